/*
 * Null-tolerant helpers around EventRecorder: createMark returns null without a recorder, and
 * recordEvent returns false when the recorder or the mark is null. Otherwise both pass straight
 * through.
 */
package com.google.android.gms.internal;

@RuntimeRetained
public final class AdUtils
{

    public static EventMark createMark(EventRecorder recorder) {
        if (recorder == null) {
            return null;
        }
        return recorder.createMark();
    }

    public static boolean recordEvent(EventRecorder recorder, EventMark mark, String... labels) {
        if (recorder == null || mark == null) {
            return false;
        }
        return recorder.recordEvent(mark, labels);
    }
}
