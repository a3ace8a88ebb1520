/*
 * Owns at most one MediaSession on the application instance. createSession releases any existing
 * session before making a new one, getSession creates one on first use, and releaseSession
 * deactivates, releases and clears it.
 */
package com.fenvolia.common8;

import android.media.session.MediaSession;

import com.fenvolia.common.CommonApplication;

final class MediaSessionHolder {
    private MediaSession session;

    public final MediaSession createSession() {
        releaseSession();
                return this.session = new MediaSession(CommonApplication.getInstance(), "AutoAppsMediaInfo");

    }

    public final MediaSession getSession() {
        MediaSession session = this.session;
        return session == null ? this.createSession() : session;
    }

    public final void releaseSession() {
        MediaSession session = this.session;
        if (session != null) {
            session.setActive(false);
            session.release();
        }

        this.session = null;
    }
}
