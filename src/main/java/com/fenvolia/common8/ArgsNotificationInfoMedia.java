/*
 * Holds the data for a media notification: track, album and artist names, an icon URL, four
 * command strings, a function that sends commands, and playback state, position and duration.
 * getExtender wraps a NotificationInfo in a MediaNotificationExtender. The constructors mimic
 * Kotlin default arguments. Each shorter overload passes a bitmask to the mask constructor, which
 * swaps in defaults and then calls the full constructor that stores the values.
 */
package com.fenvolia.common8;

import android.media.session.PlaybackState;

public final class ArgsNotificationInfoMedia extends NotificationArgs {
    private String trackName;
    private String albumName;
    private String artistName;
    private String iconUrl;
    private String playCommand;
    private String pauseCommand;
    private String previousCommand;
    private String nextCommand;

    /**
     * Marked transient, so Java serialization and serializers that honor transient skip it. By
     * default it holds AutoAppsCommandSender.INSTANCE.
     */
    private transient kotlin.jvm.functions.Function1<? super String, kotlin.Unit> sendCommand;

    /**
     * Defaults to PlaybackState.STATE_PLAYING, which is what isPlaying compares against.
     */
    private int playbackState;
    private long playbackPosition;
    /**
     * Boxed so that null, its default, can stand for no known duration.
     */
    private Long playbackDuration;

    @Override
    public MediaNotificationExtender getExtender(final NotificationInfo notificationInfo) {
        // Builds a new extender on every call. Nothing is cached here.
        return new MediaNotificationExtender(notificationInfo);
    }

    public ArgsNotificationInfoMedia() {
        // 4095 is 0xFFF, so all twelve mask bits are set and every argument takes its default. The
        // strings become null, the sender becomes AutoAppsCommandSender, the state becomes
        // STATE_PLAYING, the position becomes 0 and the duration becomes null.
        this(null, null, null, null, null, null, null, null, null, 0, 0L, null, 4095, null);
    }

    public ArgsNotificationInfoMedia(String trackName) {
        // 4094 is 0xFFE, which clears only bit 1 so trackName is kept. Each longer overload clears
        // one more low bit: 4092 keeps two arguments, 4088 keeps three, and so on down to 2048.
        this(trackName, null, null, null, null, null, null, null, null, 0, 0L, null, 4094, null);
    }

    public ArgsNotificationInfoMedia(String trackName, String albumName) {
        this(trackName, albumName, null, null, null, null, null, null, null, 0, 0L, null, 4092, null);
    }

    public ArgsNotificationInfoMedia(String trackName, String albumName, String artistName) {
        this(trackName, albumName, artistName, null, null, null, null, null, null, 0, 0L, null, 4088, null);
    }

    public ArgsNotificationInfoMedia(String trackName, String albumName, String artistName, String iconUrl) {
        this(trackName, albumName, artistName, iconUrl, null, null, null, null, null, 0, 0L, null, 4080, null);
    }

    public ArgsNotificationInfoMedia(String trackName, String albumName, String artistName, String iconUrl, String playCommand) {
        this(trackName, albumName, artistName, iconUrl, playCommand, null, null, null, null, 0, 0L, null, 4064, null);
    }

    public ArgsNotificationInfoMedia(String trackName, String albumName, String artistName, String iconUrl, String playCommand, String pauseCommand) {
        this(trackName, albumName, artistName, iconUrl, playCommand, pauseCommand, null, null, null, 0, 0L, null, 4032, null);
    }

    public ArgsNotificationInfoMedia(String trackName, String albumName, String artistName, String iconUrl, String playCommand, String pauseCommand, String previousCommand) {
        this(trackName, albumName, artistName, iconUrl, playCommand, pauseCommand, previousCommand, null, null, 0, 0L, null, 3968, null);
    }

    public ArgsNotificationInfoMedia(String trackName, String albumName, String artistName, String iconUrl, String playCommand, String pauseCommand, String previousCommand, String nextCommand) {
        this(trackName, albumName, artistName, iconUrl, playCommand, pauseCommand, previousCommand, nextCommand, null, 0, 0L, null, 3840, null);
    }

    public ArgsNotificationInfoMedia(String trackName, String albumName, String artistName, String iconUrl, String playCommand, String pauseCommand, String previousCommand, String nextCommand, kotlin.jvm.functions.Function1<? super String, kotlin.Unit> sendCommand) {
        // 3584 is 0xE00, so only the 0x200, 0x400 and 0x800 bits stay set. Playback state,
        // position and duration take their defaults.
        this(trackName, albumName, artistName, iconUrl, playCommand, pauseCommand, previousCommand, nextCommand, sendCommand, 0, 0L, null, 3584, null);
    }

    public ArgsNotificationInfoMedia(String trackName, String albumName, String artistName, String iconUrl, String playCommand, String pauseCommand, String previousCommand, String nextCommand, kotlin.jvm.functions.Function1<? super String, kotlin.Unit> sendCommand, int playbackState) {
        this(trackName, albumName, artistName, iconUrl, playCommand, pauseCommand, previousCommand, nextCommand, sendCommand, playbackState, 0L, null, 3072, null);
    }

    public ArgsNotificationInfoMedia(String trackName, String albumName, String artistName, String iconUrl, String playCommand, String pauseCommand, String previousCommand, String nextCommand, kotlin.jvm.functions.Function1<? super String, kotlin.Unit> sendCommand, int playbackState, long playbackPosition) {
        // 2048 leaves only bit 0x800 set, so the duration is the one argument that falls back to
        // null.
        this(trackName, albumName, artistName, iconUrl, playCommand, pauseCommand, previousCommand, nextCommand, sendCommand, playbackState, playbackPosition, null, 2048, null);
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public ArgsNotificationInfoMedia(String trackName, String albumName, String artistName, String iconUrl, String playCommand, String pauseCommand, String previousCommand, String nextCommand, kotlin.jvm.functions.Function1 sendCommand, int playbackState, long playbackPosition, Long playbackDuration, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Bit n of the mask guards argument n. For example, mask 4088 (0xFF8) clears bits 1, 2 and
        // 4, so track, album and artist are kept. It sets bit 8, so iconUrl becomes null, and bit
        // 0x100, so sendCommand becomes AutoAppsCommandSender.INSTANCE. The duration test is
        // written the other way round with == 0 but keeps the same meaning. The marker argument is
        // never read.
        this((mask & 1) != 0 ? null : trackName, (mask & 2) != 0 ? null : albumName, (mask & 4) != 0 ? null : artistName, (mask & 8) != 0 ? null : iconUrl,
                (mask & 0x10) != 0 ? null : playCommand, (mask & 0x20) != 0 ? null : pauseCommand, (mask & 0x40) != 0 ? null : previousCommand,
                (mask & 0x80) != 0 ? null : nextCommand, (mask & 0x100) != 0 ? AutoAppsCommandSender.INSTANCE : sendCommand,
                (mask & 0x200) != 0 ? PlaybackState.STATE_PLAYING : playbackState, (mask & 0x400) != 0 ? 0L : playbackPosition, (mask & 0x800) == 0 ? playbackDuration : null);
    }

    /**
     * Stores the values as given, with no null checks. A null sendCommand passed here stays null,
     * unlike through setSendCommand.
     */
    public ArgsNotificationInfoMedia(String trackName, String albumName, String artistName, String iconUrl, String playCommand, String pauseCommand, String previousCommand, String nextCommand, kotlin.jvm.functions.Function1<? super String, kotlin.Unit> sendCommand, int playbackState, long playbackPosition, Long playbackDuration) {
        this.trackName = trackName;
        this.albumName = albumName;
        this.artistName = artistName;
        this.iconUrl = iconUrl;
        this.playCommand = playCommand;
        this.pauseCommand = pauseCommand;
        this.previousCommand = previousCommand;
        this.nextCommand = nextCommand;
        this.sendCommand = sendCommand;
        this.playbackState = playbackState;
        this.playbackPosition = playbackPosition;
        this.playbackDuration = playbackDuration;
    }

    public final String getTrackName() {
        return this.trackName;
    }

    public final void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public final String getAlbumName() {
        return this.albumName;
    }

    public final void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public final String getArtistName() {
        return this.artistName;
    }

    public final void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final String getPlayCommand() {
        return this.playCommand;
    }

    public final void setPlayCommand(String playCommand) {
        this.playCommand = playCommand;
    }

    public final String getPauseCommand() {
        return this.pauseCommand;
    }

    public final void setPauseCommand(String pauseCommand) {
        this.pauseCommand = pauseCommand;
    }

    public final String getPreviousCommand() {
        return this.previousCommand;
    }

    public final void setPreviousCommand(String previousCommand) {
        this.previousCommand = previousCommand;
    }

    public final String getNextCommand() {
        return this.nextCommand;
    }

    public final void setNextCommand(String nextCommand) {
        this.nextCommand = nextCommand;
    }

    public final kotlin.jvm.functions.Function1<String, kotlin.Unit> getSendCommand() {
        // The cast narrows the stored Function1 of ? super String to Function1 of String, which
        // any such function accepts.
        return (kotlin.jvm.functions.Function1<String, kotlin.Unit>) this.sendCommand;
    }

    public final void setSendCommand(kotlin.jvm.functions.Function1<? super String, kotlin.Unit> command) {
        // Rejects null with an exception before storing.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(command, "<set-?>");
        this.sendCommand = command;
    }

    public final int getPlaybackState() {
        return this.playbackState;
    }

    public final void setPlaybackState(int playbackState) {
        this.playbackState = playbackState;
    }

    public final long getPlaybackPosition() {
        return this.playbackPosition;
    }

    public final void setPlaybackPosition(long playbackPosition) {
        this.playbackPosition = playbackPosition;
    }

    public final Long getPlaybackDuration() {
        return this.playbackDuration;
    }

    public final void setPlaybackDuration(Long playbackDuration) {
        this.playbackDuration = playbackDuration;
    }

    public final boolean isPlaying() {
        // True only for exactly STATE_PLAYING. Every other state, including buffering, counts as
        // not playing.
        return this.playbackState == PlaybackState.STATE_PLAYING;
    }
}
