/*
 * Stand-in for ExoPlayer 2 (outside code, com.google.android.exoplayer2), reduced to what the
 * video editor's player calls. Playback is done by Android's MediaPlayer: prepare() loads the
 * source, and the MediaPlayer's callbacks become the player's state changes, errors, video size
 * and first-frame events.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays through Android's MediaPlayer instead of ExoPlayer's renderers: prepare releases any
 * earlier player, opens the source's Uri, prepares asynchronously and turns MediaPlayer callbacks
 * into listener state, error, size and first-frame events.
 */
public class SimpleExoPlayer {

    private final Context context;
    private final CopyOnWriteArrayList<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private boolean playWhenReady;
    private int playbackState = Player.STATE_IDLE;
    private int repeatMode = Player.REPEAT_MODE_OFF;
    private float volume = 1f;
    private ExoPlaybackException playbackError;

    private SimpleExoPlayer(Context context) {
        this.context = context;
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void removeVideoListener(VideoListener listener) {
        videoListeners.remove(listener);
    }

    /**
     * The argument is ignored here, unlike ExoPlayer, which applies it to later seeks.
     */
    public void setSeekParameters(SeekParameters seekParameters) {
    }

    public void prepare(final MediaSource mediaSource) {
        stop(true);
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setDataSource(context, mediaSource.getUri());
        } catch (Exception e) {
            fail("cannot open " + mediaSource.getUri() + ": " + e.getMessage());
            return;
        }
        player.setSurface(surface);
        player.setVolume(volume, volume);
        player.setLooping(repeatMode == Player.REPEAT_MODE_ALL);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaSource.dispatchReadingStarted();
                changeState(Player.STATE_READY);
                if (playWhenReady) {
                    mp.start();
                }
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                for (VideoListener listener : videoListeners) {
                    // Rotation 0 and pixel ratio 1 are always passed, whereas ExoPlayer passes the
                    // stream's values.
                    listener.onVideoSizeChanged(width, height, 0, 1f);
                }
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    for (VideoListener listener : videoListeners) {
                        listener.onRenderedFirstFrame();
                    }
                }
                return false;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                changeState(Player.STATE_ENDED);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                fail("playback error " + what + "/" + extra);
                return true;
            }
        });
        changeState(Player.STATE_BUFFERING);
        try {
            player.prepareAsync();
        } catch (Exception e) {
            fail("cannot prepare: " + e.getMessage());
        }
    }

    private void fail(String message) {
        playbackError = new ExoPlaybackException(message);
        for (Player.EventListener listener : listeners) {
            listener.onPlayerError(playbackError);
        }
        changeState(Player.STATE_IDLE);
    }

    private void changeState(int state) {
        playbackState = state;
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (mediaPlayer != null && playbackState == Player.STATE_READY) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public ExoPlaybackException getPlaybackError() {
        return playbackError;
    }

    public void seekTo(long positionMs) {
        if (mediaPlayer != null && playbackState != Player.STATE_IDLE) {
            mediaPlayer.seekTo((int) positionMs);
        }
    }

    public long getCurrentPosition() {
        return mediaPlayer != null && playbackState != Player.STATE_IDLE ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mediaPlayer != null && playbackState != Player.STATE_IDLE ? mediaPlayer.getDuration() : 0;
    }

    public int getBufferedPercentage() {
        // A fixed 100 once ready or ended and 0 otherwise, unlike ExoPlayer, which reports what is
        // actually buffered.
        return playbackState == Player.STATE_READY || playbackState == Player.STATE_ENDED ? 100 : 0;
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(repeatMode == Player.REPEAT_MODE_ALL);
        }
    }

    /**
     * The reset flag is ignored and the MediaPlayer is always released; unlike ExoPlayer, no
     * listener hears the change to idle.
     */
    public void stop(boolean reset) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playbackError = null;
        playbackState = Player.STATE_IDLE;
    }

    public void release() {
        stop(true);
        listeners.clear();
        videoListeners.clear();
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context, DefaultRenderersFactory renderersFactory, DefaultTrackSelector trackSelector,
                       DefaultLoadControl loadControl, DefaultBandwidthMeter bandwidthMeter, Looper looper,
                       AnalyticsCollector analyticsCollector, boolean useLazyPreparation, Clock clock) {
            // All arguments but the context are ignored, unlike ExoPlayer, which builds the player
            // from them.
            this.context = context;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context);
        }
    }
}
