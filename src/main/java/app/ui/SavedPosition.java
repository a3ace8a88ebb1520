/*
 * Scroll position of a list as an adapter index plus a top value, with value equality: two
 * positions are equal exactly when both fields match.
 */
package app.ui;

public final class SavedPosition {
    private int index;
    private int top;

    public SavedPosition(int index, int top) {
        this.index = index;
        this.top = top;
    }

    // Default-argument constructor: each set bit in the mask selects the default for that argument
    public SavedPosition(int index, int top, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Mask bit 1 zeroes index and bit 2 zeroes top, so mask 3 gives (0, 0).
        this((mask & 1) != 0 ? 0 : index, (mask & 2) != 0 ? 0 : top);
    }

    public SavedPosition() {
        this(0, 0, 3, null);
    }

    public final int getIndex() {
        return this.index;
    }

    public final int getTop() {
        return this.top;
    }

    @Override
    public boolean equals(Object other) {
        // This is a reference check before comparing fields; the instanceof test below also
        // rejects null.
        if (this == other) {
            return true;
        } else if (!(other instanceof SavedPosition)) {
            return false;
        } else {
            SavedPosition position = (SavedPosition) other;
            if (this.index != position.index) {
                return false;
            } else {
                return this.top == position.top;
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares; for example (2, 5) hashes to 2 * 31 + 5 =
        // 67.
        return this.index * 31 + this.top;
    }

    @Override
    public String toString() {
        return "SavedPosition(index=" + this.index + ", top=" + this.top + ")";
    }
}
