/*
 * Connects player callbacks to the Spark screen and its shared menuState. onPlaybackStateChanged
 * handles the end of on-demand playback by playing the next episode or finishing, and arms a start
 * timeout. onPlayerError either shows a message or moves lastEventTime forward. onTracksChanged
 * rebuilds the subtitle and audio lists only while menuState.tracksPending is set, and leaves a
 * PendingSubtitleSelection. onRenderedFirstFrame then applies that selection and clears it, so
 * track handling must come before the first frame. Most of the other overrides only log or forward
 * to the Player.Listener defaults.
 */
package app.playback;

import static androidx.media3.common.C.TRACK_TYPE_AUDIO;
import static androidx.media3.common.C.TRACK_TYPE_TEXT;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import com.p2serv.android.ds.R;
import com.tencent.mars.xlog.Log;

import java.util.Arrays;
import java.util.List;

import channels.ChannelStore;
import menu.MenuState;
import strings.StringDecoder;
import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.SubtitleMenu;
import org.bitspark.android.utils.LogUtils;
import org.bitspark.android.utils.MenuUtils;

/**
 * Listens for playback events and updates Spark UI accordingly.
 */
public final class PlayerEventListener implements Player.Listener {
    /**
     * This is the screen whose views, player, track selector and menuState every callback reads
     * and changes.
     */
    public final Spark spark;

    public PlayerEventListener(Spark context) {
        this.spark = context;
    }

    /**
     * This runs for every player state. Only STATE_ENDED gets end-of-media handling, but the
     * control refresh and the start-timeout check below run on each state change.
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        String str = "";
        String tag = StringDecoder.decode(str, "");
        String message = StringDecoder.decode(str, "") + state;
        boolean logEnabled = LogUtils.logEnabled;
        Log.i(tag, message);
        Spark spark = this.spark;

        if (state == Player.STATE_ENDED) {
            Log.i(StringDecoder.decode(str, ""), StringDecoder.decode(str, ""));
            spark.lastEventTime = System.currentTimeMillis();

            // For live streams, the end of media only records the time; no stop or next-episode
            // logic runs.
            if (spark.isLive()) {
                spark.lastEventTime = System.currentTimeMillis();
            } else {
                Constants.VIDEO_TYPE videoType = spark.videoType;
                // These three types are the on-demand kinds that can end. Any other non-live type
                // falls through to the shared steps below.
                if (videoType == Constants.VIDEO_TYPE.BSPALYBACK ||
                        videoType == Constants.VIDEO_TYPE.BSVOD ||
                        videoType == Constants.VIDEO_TYPE.STATIC) {

                    Log.i(StringDecoder.decode(str, ""), StringDecoder.decode(str, "") + spark.videoType);

                    // Playback is wrapped up, the player is stopped and the controls are refreshed
                    // before the next episode is tried, so a failed playNext leaves a stopped
                    // player for finishPlayback.
                    spark.handlePlaybackEnd();
                    spark.player.stop();
                    spark.refreshPlaybackControls();

                    // A true result from playNext returns at once, skipping both finishPlayback
                    // and the second control refresh below. Otherwise finishPlayback(true) runs
                    // and execution continues.
                    if (Spark.playNext(spark, spark.menuState.episodes)) {
                        return;
                    }

                    spark.finishPlayback(true);
                }
            }
        }

        // For the same three on-demand types, controls are refreshed on every state change such as
        // buffering or ready, not only at the end.
        Constants.VIDEO_TYPE videoType = spark.videoType;
        if (videoType == Constants.VIDEO_TYPE.BSPALYBACK ||
                videoType == Constants.VIDEO_TYPE.BSVOD ||
                videoType == Constants.VIDEO_TYPE.STATIC) {
            spark.refreshPlaybackControls();
        }

        // The start timeout is armed only for non-live content that should be playing, has not yet
        // rendered a frame, and has no menus shown. Once onRenderedFirstFrame sets
        // firstFrameRendered, later state changes stop arming it.
        if (spark.player.getPlayWhenReady()) {
            Log.i(StringDecoder.decode(str, ""),
                    StringDecoder.decode(str, "") + spark.isLive()
                    + StringDecoder.decode(str, "") + spark.firstFrameRendered);
            if (!spark.isLive()) {
                if (!spark.firstFrameRendered && !Spark.menusShown) {
                    spark.scheduleStartTimeout(5000);
                }
            }
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        String str = "";
        String tag = StringDecoder.decode(str, "");
        String message = StringDecoder.decode(str, "") + isPlaying;
        boolean logEnabled = LogUtils.logEnabled;
        Log.i(tag, message);
    }

    /**
     * There are three outcomes. Errors of type 1 show a fixed message. Errors on STATIC content
     * show a shortened error text. All other errors only push lastEventTime ahead.
     */
    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        String str = "";
        String tag = StringDecoder.decode(str, "");
        String message = StringDecoder.decode(str, "") + error;
        boolean logEnabled = LogUtils.logEnabled;
        Log.i(tag, message);
        Log.i(StringDecoder.decode(str, ""), StringDecoder.decode(str, "") + Arrays.toString(error.getStackTrace()));
        Spark spark = this.spark;

        // A missing playback position is logged as 0.
        PlaybackPosition position = spark.playbackPosition;
        long posMs = (position != null) ? position.positionMs : 0L;

        Log.i(StringDecoder.decode(str, ""), StringDecoder.decode(str, "") + posMs);

        // The cast requires the player to report ExoPlaybackException. Type 1 is
        // ExoPlaybackException.TYPE_RENDERER, which gets a fixed message with no error detail.
        int errorType = ((ExoPlaybackException) error).type;
        if (errorType == 1) {
            Spark.showMessage(1, StringDecoder.decode(str, ""));
            return;
        }

        String fullError = error.toString();

        // The error text is cut to its tail after the last colon, or after the second-to-last
        // colon when the last piece is short. For "Ex: Source error: 404", the tail " 404" is
        // under 20 characters, so the text from after the first colon is kept and trimmed: "Source
        // error: 404".
        if (spark.videoType == Constants.VIDEO_TYPE.STATIC) {
            int lastColon = fullError.lastIndexOf(':');
            if (lastColon != -1) {
                String afterColon = fullError.substring(lastColon + 1);
                if (afterColon.length() < 20) {
                    String beforeColon = fullError.substring(0, lastColon);
                    int secondColon = beforeColon.lastIndexOf(':');
                    if (secondColon != -1) {
                        fullError = fullError.substring(secondColon + 1).trim();
                    } else {
                        fullError = afterColon;
                    }
                } else {
                    // When the last piece is 20 characters or longer, only that piece is kept,
                    // including any leading space.
                    fullError = afterColon;
                }
            }

            // At most the last 20 characters are shown. A 35-character message with no colon keeps
            // characters 15 to 34.
            if (fullError.length() > 20) {
                fullError = fullError.substring(fullError.length() - 20);
            }

            Spark.showMessage(1, StringDecoder.decode(str, "") + fullError);
            return;
        }
        // currentTimeMillis is in milliseconds, so this sets lastEventTime 4 seconds ahead of the
        // error for other non-renderer errors.
        spark.lastEventTime = System.currentTimeMillis() + 4000L;
    }


    /**
     * This marks the start of actual playback and applies any subtitle choice that onTracksChanged
     * left pending.
     */
    @Override
    public void onRenderedFirstFrame() {
        String str = "";
        Spark spark = this.spark;

        PlaybackPosition position = spark.playbackPosition;
        long posMs = (position != null) ? position.positionMs : 0L;
        String tag = StringDecoder.decode(str, "");
        String message = StringDecoder.decode(str, "") + posMs;
        boolean logEnabled = LogUtils.logEnabled;
        Log.i(tag, message);

        // Setting this flag stops onPlaybackStateChanged from arming the start timeout again for
        // this playback.
        spark.firstFrameRendered = true;
        spark.lastEventTime = System.currentTimeMillis();

        // The volume is set to 0.9 only while menus are shown; otherwise the current volume is
        // left alone.
        if (Spark.menusShown) {
            spark.applyVolume(0.9f);
        }

        spark.loadingView.setVisibility(View.GONE);
        spark.onVideoStarted();

        // Apply the subtitle selection that was prepared when the tracks changed
        PendingSubtitleSelection fragment = spark.pendingSubtitleSelection;
        if (fragment != null) {
            // onTracksChanged creates kind 1 for live channels and kind 0 for on-demand content,
            // so the index is resolved against the list it was computed from. Subtitles are
            // disabled first, then the chosen entry is selected.
            if (fragment.kind != 0) {
                Spark spark1 = fragment.spark;
                spark1.disableSubtitles();
                spark1.selectSubtitle(fragment.index, spark1.menuState.liveSubtitleTracks);
            } else if (fragment.kind == 0) {
                Spark spark1 = fragment.spark;
                spark1.disableSubtitles();
                spark1.selectSubtitle(fragment.index, spark1.menuState.subtitleTracks);
            }
            // Clearing the field means the selection is applied once, on the first rendered frame
            // after the tracks were listed.
            spark.pendingSubtitleSelection = null;
        }

        Log.i(StringDecoder.decode(str, ""), StringDecoder.decode(str, ""));
    }

    /**
     * From here, overrides that only call super keep the Player.Listener default behaviour and
     * change no Spark state.
     */
    @Override
    public void onAvailableCommandsChanged(@NonNull Player.Commands available) {
        Player.Listener.super.onAvailableCommandsChanged(available);
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long max) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(max);
    }

    @Override
    public void onMediaItemTransition(@Nullable MediaItem mediaItem, int transition) {
        Player.Listener.super.onMediaItemTransition(mediaItem, transition);
    }

    @Override
    public void onMediaMetadataChanged(@NonNull MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onMetadata(@NonNull Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPlaybackParametersChanged(@NonNull PlaybackParameters parameters) {
        Player.Listener.super.onPlaybackParametersChanged(parameters);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int reason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(reason);
    }

    @Override
    public void onPlayerErrorChanged(@Nullable PlaybackException error) {
        Player.Listener.super.onPlayerErrorChanged(error);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onPlaylistMetadataChanged(@NonNull MediaMetadata playlistMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(playlistMetadata);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    /**
     * Load state changes are ignored here. onIsLoadingChanged below forwards to the default.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    /**
     * The repeat mode, shuffle flag and timeline callbacks only log the new value.
     */
    @Override
    public void onRepeatModeChanged(int repeatMode) {
        String str = "";
        String tag = StringDecoder.decode(str, "");
        String message = StringDecoder.decode(str, "") + repeatMode;
        boolean logEnabled = LogUtils.logEnabled;
        Log.i(tag, message);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        String str = "";
        String tag = StringDecoder.decode(str, "");
        String message = StringDecoder.decode(str, "") + shuffleModeEnabled;
        boolean logEnabled = LogUtils.logEnabled;
        Log.i(tag, message);
    }

    @Override
    public void onTimelineChanged(@NonNull Timeline timeline, int reason) {
        String str = "";
        String tag = StringDecoder.decode(str, "");
        String message = StringDecoder.decode(str, "") + reason;
        boolean logEnabled = LogUtils.logEnabled;
        Log.i(tag, message);
    }

    /**
     * Track selection parameter changes are deliberately ignored.
     */
    @Override
    public void onTrackSelectionParametersChanged(@NonNull TrackSelectionParameters parameters) {

    }

    /**
     * This does nothing unless menuState.tracksPending is set. The live path and the on-demand
     * path each decide whether to clear the flag or keep it so a later call retries.
     */
    @Override
    public void onTracksChanged(@NonNull Tracks tracks) {
        String str = "";
        final Spark spark = this.spark;
        String tag = StringDecoder.decode(str, "");
        String message = StringDecoder.decode(str, "") + spark.menuState.tracksPending
                + StringDecoder.decode(str, "") + spark.isLive();
        boolean logEnabled = LogUtils.logEnabled;
        Log.i(tag, message);
        if (spark.menuState.tracksPending) {
            // In the live path, tracks are collected only when playerType is 1 and a current
            // channel exists. Other player types only log the current live list size.
            if (spark.isLive()) {
                ChannelBean channelBean;
                if (Spark.playerType != 1) {
                    logEnabled = LogUtils.logEnabled;
                    Log.i(spark.logTag,
                          StringDecoder.decode(str, "") + spark.menuState.liveSubtitleTracks.size());
                } else if ((channelBean = ChannelStore.getInstance().currentChannel) != null) {
                    int chid = channelBean.getChid();
                    // The per-channel subtitle choice is looked up by the channel id as a string.
                    // It may be missing, which sends the selection to the global default below.
                    String savedLanguage = ChannelStore.getInstance().subtitleLanguages.get(String.valueOf(chid));
                    // The list is emptied before collecting, so a retry does not duplicate
                    // entries.
                    spark.menuState.liveSubtitleTracks.clear();
                    MappingTrackSelector.MappedTrackInfo mappedTrackInfo = spark.trackSelector.getCurrentMappedTrackInfo();
                    // Without mapped track info, the method returns with an emptied list and
                    // tracksPending still set, so the next tracks change tries again.
                    if (mappedTrackInfo == null) {
                        return;
                    }
                    for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                        if (mappedTrackInfo.getRendererType(i) == TRACK_TYPE_TEXT) {
                            Spark.collectTracks(i, mappedTrackInfo, spark.menuState.liveSubtitleTracks);
                        }
                    }
                    int selectedIndex = -1;
                    // The "close" entry is appended only when at least one real track exists, so
                    // it always sits last. With 2 tracks it is index 2.
                    if (!spark.menuState.liveSubtitleTracks.isEmpty()) {
                        String closeLabel = spark.getResources().getString(R.string.close);
                        SubtitleMenu closeItem = new SubtitleMenu(closeLabel, closeLabel, 0, 0, 0, false);

                        spark.menuState.liveSubtitleTracks.add(closeItem);
                        if (!TextUtils.isEmpty(savedLanguage)) {
                            // A saved choice equal to the close label means subtitles were turned
                            // off for this channel. They are disabled now and the close entry is
                            // marked selected.
                            if (savedLanguage.equals(closeItem.getLanguage()) && savedLanguage.equals(spark.getString(R.string.close))) {
                                spark.disableSubtitles();
                                selectedIndex = spark.menuState.liveSubtitleTracks.size() - 1;
                            } else {
                                // Look up the language saved for this channel
                                for (int i3 = 0; i3 < spark.menuState.liveSubtitleTracks.size(); i3++) {
                                    // The match ignores case, and the first matching language
                                    // wins. With no match, selectedIndex stays -1 and the global
                                    // default below applies.
                                    if (savedLanguage.equalsIgnoreCase(spark.menuState.liveSubtitleTracks.get(i3).getLanguage())) {
                                        selectedIndex = i3;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // The fallback uses the global setting. An empty setting selects the close
                    // entry, meaning off; otherwise MenuUtils.indexOfLanguage picks the index.
                    if (!spark.menuState.liveSubtitleTracks.isEmpty() && selectedIndex == -1) {
                        if (TextUtils.isEmpty(AppConstants.subtitleLanguage)) {
                            selectedIndex = spark.menuState.liveSubtitleTracks.size() - 1;
                        } else {
                            selectedIndex = MenuUtils.indexOfLanguage(spark.menuState.liveSubtitleTracks, AppConstants.subtitleLanguage);
                        }
                    }
                    // Only the chosen entry is marked selected; when the index is -1, none is.
                    for (int i = 0; i < spark.menuState.liveSubtitleTracks.size(); i++) {
                        spark.menuState.liveSubtitleTracks.get(i).setSelected(i == selectedIndex);
                    }
                    spark.menuState.selectedSubtitle = selectedIndex;
                    // Kind 1 makes onRenderedFirstFrame resolve the index against
                    // liveSubtitleTracks.
                    spark.pendingSubtitleSelection = new PendingSubtitleSelection(spark, selectedIndex, 1);
                    logEnabled = LogUtils.logEnabled;
                    Log.i(spark.logTag,
                          StringDecoder.decode(str, "") + spark.menuState.liveSubtitleTracks.size());
                }
                // The live path clears tracksPending only when subtitle entries exist. Both
                // branches return, so the on-demand code below never runs for live streams.
                if (!spark.menuState.liveSubtitleTracks.isEmpty()) {
                    spark.menuState.tracksPending = false;
                    return;
                }
                return;
            }
            // The on-demand path clears the flag and empties both lists up front. Later steps set
            // the flag again when a retry is needed.
            MenuState menuState = spark.menuState;
            menuState.tracksPending = false;
            menuState.subtitleTracks.clear();
            spark.menuState.audioTracks.clear();
            boolean noSubtitles = false;
            // Without track info the menus are left as they are
            boolean tracksListed = true;
            // Tracks are read only for playerType 1. Other player types just hand the emptied
            // lists to the adapters.
            if (Spark.playerType == 1) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = spark.trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo == null) {
                    // Missing track info restores tracksPending and skips the menu enabling below,
                    // but refreshMenus still runs.
                    spark.menuState.tracksPending = true;
                    tracksListed = false;
                } else {
                    // Text renderers fill the subtitle list and audio renderers fill the audio
                    // list. Other renderer types are skipped.
                    for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {
                        if (mappedTrackInfo.getRendererType(rendererIndex) == TRACK_TYPE_TEXT) {
                            Spark.collectTracks(rendererIndex, mappedTrackInfo, spark.menuState.subtitleTracks);
                        } else if (mappedTrackInfo.getRendererType(rendererIndex) == TRACK_TYPE_AUDIO) {
                            Spark.collectTracks(rendererIndex, mappedTrackInfo, spark.menuState.audioTracks);
                        }
                    }
                    boolean isEmpty = spark.menuState.subtitleTracks.isEmpty();
                    if (!isEmpty) {
                        String closeLabel = spark.getResources().getString(R.string.close);
                        // As in the live path, the close entry is last, so size() - 1 is the "off"
                        // choice.
                        spark.menuState.subtitleTracks.add(new SubtitleMenu(closeLabel, closeLabel, 0, 0, 0, false));
                    }
                    spark.subtitleAdapter.setItems(spark.menuState.subtitleTracks);
                    spark.audioAdapter.setItems(spark.menuState.audioTracks);
                    int subtitleIndex;
                    // With no global subtitle language, the last entry is chosen. When there are
                    // no subtitles this gives 0 - 1 = -1, meaning nothing is selected.
                    if (TextUtils.isEmpty(AppConstants.subtitleLanguage)) {
                        subtitleIndex = spark.menuState.subtitleTracks.size() - 1;
                    } else {
                        subtitleIndex = MenuUtils.indexOfLanguage(spark.menuState.subtitleTracks, AppConstants.subtitleLanguage);
                    }
                    spark.menuState.selectedSubtitle = subtitleIndex;
                    spark.subtitleAdapter.selectedIndex = subtitleIndex;
                    // The audio choice comes only from the global audio language. There is no
                    // per-channel lookup here.
                    int audioIndex = MenuUtils.indexOfLanguage(spark.menuState.audioTracks, AppConstants.audioLanguage);
                    spark.menuState.audioIndex = audioIndex;
                    spark.audioAdapter.selectedIndex = audioIndex;
                    // A pending selection is stored only when subtitles exist, so
                    // onRenderedFirstFrame skips selection for media without text tracks.
                    if (!isEmpty) {
                        spark.pendingSubtitleSelection = new PendingSubtitleSelection(spark, subtitleIndex, 0);
                    }
                    noSubtitles = isEmpty;
                }
            } else {
                spark.subtitleAdapter.setItems(spark.menuState.subtitleTracks);
                spark.audioAdapter.setItems(spark.menuState.audioTracks);
            }
            if (tracksListed) {
                if (noSubtitles) {
                    // A missing subtitle list keeps the flag set here, but the check at the end
                    // clears it again if any audio track was found. So a retry stays pending only
                    // when both lists are empty.
                    spark.menuState.tracksPending = true;
                }
                // Menu 2 (subtitles) and menu 1 (audio) are enabled only with tracks present and
                // playerType 1.
                spark.menuState.vodMenus.get(2).setEnable(!noSubtitles && Spark.playerType == 1);
                spark.menuState.vodMenus.get(1).setEnable(!spark.menuState.audioTracks.isEmpty() && Spark.playerType == 1);
                logEnabled = LogUtils.logEnabled;
                Log.i(spark.logTag,
                      StringDecoder.decode(str, "") + spark.menuState.subtitleTracks.size());
                Log.i(spark.logTag,
                      StringDecoder.decode(str, "") + spark.menuState.audioTracks.size());
            }
            // This runs in every on-demand path, including when track info was missing.
            spark.refreshMenus();
            // Any collected track, audio or subtitle, ends the retry cycle.
            if (!spark.menuState.audioTracks.isEmpty() || !spark.menuState.subtitleTracks.isEmpty()) {
                spark.menuState.tracksPending = false;
            }
        }
    }

    /**
     * The audio, cue, device, event, seek-increment and video-size overrides below also forward
     * unchanged to the defaults.
     */
    @Override
    public void onAudioAttributesChanged(@NonNull AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public void onCues(@NonNull CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    @Override
    public void onDeviceInfoChanged(@NonNull DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public void onEvents(@NonNull Player player, @NonNull Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
    }

    @Override
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    /**
     * The raw List overload of onCues forwards to the default, just as the CueGroup overload does.
     */
    @Override
    public void onCues(@NonNull List list) {
        Player.Listener.super.onCues(list);
    }
}
