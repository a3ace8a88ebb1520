/*
 * Turns media playback arguments into a media-style notification backed by one shared
 * MediaSession, and announces playback changes to other apps through music broadcasts.
 * extendWithArgs fills the session's metadata and playback state and installs a callback that
 * routes transport controls back through the arguments' send-command function. It then attaches
 * the session token to the builder's MediaStyle. prepare sends two broadcasts built by
 * broadcastMediaEvent. Because the session comes from SharedInstanceHolder, each notification
 * built here reuses and overwrites the same session.
 */
package com.fenvolia.common8;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;

import com.fenvolia.common.IconIds;
import com.fenvolia.common.web.ImageManager;

import kotlin.jvm.functions.Function0;

import app.rx.RxUtilsKt;

import java.util.Arrays;
import java.util.Random;

public final class MediaNotificationExtender extends NotificationExtender<ArgsNotificationInfoMedia> {
    /**
     * Set to 21 in the constructor; the base class's extend skips this extender on devices below
     * that API level.
     */
    private final int minSdk;

    @Override
    public int getMinSdk() {
        return this.minSdk;
    }

    public final String getPlayStateChangedAction() {
        return "com.android.music.playstatechanged";
    }

    public final String getMetaChangedAction() {
        return "com.android.music.metachanged";
    }

    public final String getPlaybackCompleteAction() {
        return "com.android.music.playbackcomplete";
    }

    @Override
    protected FlagHolder extendWithArgs(Notification.Builder builder, ArgsNotificationInfoMedia argsNotificationInfoMedia) {
        // When media style will not be used, no session state is touched and a false flag is
        // returned.
        if (!this.getNotificationInfo().willUseMediaStyle()) {
            return new FlagHolder(false);
        }
        int[] showInMediaTemplate = this.getNotificationInfo().getActionsToShowInMediaNotification();
        Bitmap imageBitmap = ImageManager.getImage(this.getContext(), argsNotificationInfoMedia.getIconUrl());
        // The album name is written to both ALBUM and ALBUM_ARTIST, the artist name only to
        // ARTIST, and one fetched bitmap fills both art keys.
        MediaMetadata.Builder metaDataBuilder = (new MediaMetadata.Builder())
                .putText("android.media.metadata.TITLE", argsNotificationInfoMedia.getTrackName())
                .putText("android.media.metadata.ALBUM", argsNotificationInfoMedia.getAlbumName())
                .putText("android.media.metadata.ALBUM_ARTIST", argsNotificationInfoMedia.getAlbumName())
                .putText("android.media.metadata.ARTIST", argsNotificationInfoMedia.getArtistName())
                .putBitmap("android.media.metadata.ART", imageBitmap)
                .putBitmap("android.media.metadata.ALBUM_ART", imageBitmap);
        Number durationNumber = argsNotificationInfoMedia.getPlaybackDuration();
        // Duration is optional: when null, the DURATION key is left unset rather than written as
        // zero.
        if (durationNumber != null) {
            metaDataBuilder.putLong("android.media.metadata.DURATION", durationNumber.longValue());
        }

        int state = argsNotificationInfoMedia.getPlaybackState();
        long position = argsNotificationInfoMedia.getPlaybackPosition();
        PlaybackState.Builder playBackStateBuilder = (new PlaybackState.Builder());
        // stop, pause, play, skip to previous, skip to next and play/pause
        playBackStateBuilder.setActions(567L);
        // The action mask set above is the sum of the PlaybackState action bits 1, 2, 4, 16, 32
        // and 512, giving 567; position is reported at normal speed 1.0.
        playBackStateBuilder.setState(state, position, 1.0F);
        playBackStateBuilder.addCustomAction(
                new PlaybackState.CustomAction.Builder("blblal", "Blal", IconIds.customAction).build());

        MediaSession session = SharedInstanceHolder.getInstance().getSession();
        // blockingGet holds this thread until the Single from flatMapMain emits or fails, and
        // rethrows a failure here; only after that are metadata, state, active and flags set.
        RxUtilsKt.flatMapMain(new MediaSessionInitializer(session, argsNotificationInfoMedia)).blockingGet();
        session.setMetadata(metaDataBuilder.build());
        session.setPlaybackState(playBackStateBuilder.build());
        session.setActive(true);
        session.setFlags(3);
        // The notification info's indices choose which actions appear in the compact view; a copy
        // of the array is passed, so later changes to the original do not reach the style.
        Notification.MediaStyle mediaStyle = (new Notification.MediaStyle()).setShowActionsInCompactView(Arrays.copyOf(showInMediaTemplate, showInMediaTemplate.length)).setMediaSession(session.getSessionToken());
        builder.setStyle(mediaStyle);
        // Reached only after the style is attached, so the delete action changes only when media
        // style applies.
        this.getNotificationInfo().setActionDelete(new GenericActionStopMediaSession());
        return new FlagHolder(true);
    }

    @Override
    public void prepare(ArgsNotificationInfoMedia args) {
        this.broadcastMediaEvent(this.getPlayStateChangedAction(), args);
        // The play-state broadcast always goes first; the second is metachanged while playing and
        // playbackcomplete otherwise.
        this.broadcastMediaEvent(args.isPlaying() ? this.getMetaChangedAction() : this.getPlaybackCompleteAction(), args);
    }

    final class MediaSessionInitializer implements Function0<io.reactivex.Single<String>> {
        final MediaSession session;
        final ArgsNotificationInfoMedia media;

        @Override
        public final io.reactivex.Single<String> invoke() {
            // new Handler() binds to the Looper of the thread running invoke, so session callbacks
            // are delivered on that thread, and that thread must have a Looper.
            this.session.setCallback(new MediaSessionCallback(media), new Handler());
            return io.reactivex.Single.just("");
        }

        MediaSessionInitializer(MediaSession session, ArgsNotificationInfoMedia media) {
            this.session = session;
            this.media = media;
        }

        /**
         * Maps each transport callback to one command string from the arguments; custom actions
         * forward their action string unchanged, so the string given to CustomAction.Builder is
         * the command sent.
         */
        final class MediaSessionCallback extends MediaSession.Callback {
            final ArgsNotificationInfoMedia media;

            MediaSessionCallback(ArgsNotificationInfoMedia media) {
                this.media = media;
            }

            @Override
            public void onPlay() {
                this.media.getSendCommand().invoke(this.media.getPlayCommand());
            }

            @Override
            public void onPause() {
                this.media.getSendCommand().invoke(this.media.getPauseCommand());
            }

            @Override
            public void onSkipToNext() {
                this.media.getSendCommand().invoke(this.media.getNextCommand());
            }

            @Override
            public void onSkipToPrevious() {
                this.media.getSendCommand().invoke(this.media.getPreviousCommand());
            }

            @Override
            public void onCustomAction(String action, Bundle extras) {
                this.media.getSendCommand().invoke(action);
            }
        }
    }

    public MediaNotificationExtender(NotificationInfo notificationInfo) {
        super(notificationInfo);
        this.minSdk = 21;
    }

    private final void broadcastMediaEvent(String action, ArgsNotificationInfoMedia args) {
        Intent intent = new Intent(action);
        // A fresh random id goes on each broadcast, so two broadcasts for the same track still
        // differ.
        intent.putExtra("id", new Random().nextInt());
        intent.putExtra("artist", args.getArtistName());
        intent.putExtra("album", args.getAlbumName());
        intent.putExtra("track", args.getTrackName());
        intent.putExtra("playing", args.isPlaying());
        intent.putExtra("ListSize", 1);
        // getPlaybackDuration returns a Number, which selects the Serializable overload of
        // putExtra, so this extra may be null.
        intent.putExtra("duration", args.getPlaybackDuration());
        intent.putExtra("position", args.getPlaybackPosition());
        this.getContext().sendBroadcast(intent);
    }
}
