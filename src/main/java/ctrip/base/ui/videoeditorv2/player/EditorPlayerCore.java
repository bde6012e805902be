/*
 * Wraps an ExoPlayer SimpleExoPlayer for the editor: callers set a data source, call prepareAsync,
 * attach a surface and control play state, while player callbacks are translated into the smaller
 * PlayerEventListener. Seeks requested before the first frame has rendered are held in
 * mCacheSeekTime and replayed from onRenderedFirstFrame. reset leaves the same player unprepared
 * for reuse; release disposes of it on a background thread and nulls the reference, after which
 * the guarded methods do nothing or return 0 or STATE_IDLE.
 */
package ctrip.base.ui.videoeditorv2.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;

import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.Map;

public class EditorPlayerCore implements Player.EventListener,
        MediaSourceEventListener,
        VideoListener {
    /**
     * Set only by onRenderedFirstFrame and cleared by reset and release; seekTo reaches the player
     * only while it is true.
     */
    private boolean mHasRenderedFirstFrame;
    /**
     * Pending seek position, where -1 means none; any negative value counts as no pending seek.
     */
    private long mCacheSeekTime = -1;
    protected Context mAppContext;

    /**
     * player
     */
    protected SimpleExoPlayer mInternalPlayer;

    /**
     * media
     */
    private EditorPlayerHelper mMediaSourceHelper;
    protected MediaSource mMediaSource;
    /**
     * Set once prepareAsync hands the source to the player and cleared by reset and release.
     */
    boolean hasPrepare;

    public EditorPlayerCore(Context context) {
        // Only the application context is kept, so the player holds no reference to the activity
        // that created it.
        mAppContext = context.getApplicationContext();
        mMediaSourceHelper = new EditorPlayerHelper(mAppContext);
        initPlayer();
    }


    private void initPlayer() {

        mInternalPlayer = new SimpleExoPlayer.Builder(mAppContext,
                new DefaultRenderersFactory(mAppContext),
                new DefaultTrackSelector(mAppContext),
                new DefaultLoadControl.Builder().createDefaultLoadControl(),
                DefaultBandwidthMeter.getSingletonInstance(mAppContext),
                Util.getLooper(),
                new AnalyticsCollector(Clock.DEFAULT),
                true,
                Clock.DEFAULT).build();
        mInternalPlayer.addListener(this);
        mInternalPlayer.addVideoListener(this);
        // Playback stays paused after prepare until a caller sets playWhenReady to true.
        mInternalPlayer.setPlayWhenReady(false);
        // Seeks snap to the nearest sync frame, giving up exact position for faster seeking.
        mInternalPlayer.setSeekParameters(SeekParameters.CLOSEST_SYNC);
    }

    public void setDataSource(String path, Map<String, String> headers) {
        // Only builds and stores the source; nothing reaches the player until prepareAsync.
        mMediaSource = mMediaSourceHelper.getMediaSource(path, headers);
    }

    public void prepareAsync() {
        if (mInternalPlayer == null || mMediaSource == null) return;

        // Removing first keeps the listener from being registered twice when prepareAsync runs
        // again on the same source; the handler delivers media source events on the main thread.
        mMediaSource.removeEventListener(this);
        mMediaSource.addEventListener(new Handler(Looper.getMainLooper()), this);
        mInternalPlayer.prepare(mMediaSource);
        hasPrepare = true;
    }


    public void setPlayWhenReady(boolean playWhenReady) {
        if (mInternalPlayer != null) {
            mInternalPlayer.setPlayWhenReady(playWhenReady);
        }
    }

    public boolean getPlayWhenReady() {
        boolean playWhenReady = false;
        if (mInternalPlayer != null) {
            playWhenReady = mInternalPlayer.getPlayWhenReady();
        }
        return playWhenReady;
    }

    public int getPlaybackState() {
        int playbackState = Player.STATE_IDLE;
        if (mInternalPlayer != null) {
            playbackState = mInternalPlayer.getPlaybackState();
        }
        return playbackState;
    }

    public void seekTo(long mSeek) {
        // Example: a seek to 5000 before the first frame, after release or while the player
        // reports an error stores 5000 and returns; onRenderedFirstFrame replays it later.
        if (mInternalPlayer != null && !isErrorState() && mHasRenderedFirstFrame) {
            mInternalPlayer.seekTo(mSeek);
        } else {
            mCacheSeekTime = mSeek;
        }
    }

    public void reset() {
        if (mInternalPlayer != null) {
            // stop(true) also resets the player, and the flags below are cleared so the next seek
            // waits for a new first frame.
            mInternalPlayer.stop(true);
        }
        hasPrepare = false;
        mHasRenderedFirstFrame = false;
        mCacheSeekTime = -1;
    }

    public void release() {
        if (mInternalPlayer != null) {
            mInternalPlayer.removeListener(this);
            mInternalPlayer.removeVideoListener(this);
            // The field is cleared on the calling thread first, so later calls see null at once
            // while the real release runs in the background; exceptions from it are swallowed.
            final SimpleExoPlayer player = mInternalPlayer;
            mInternalPlayer = null;
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        player.release();
                    } catch (Exception e) {

                    }
                }
            });
        }
        mCacheSeekTime = -1;
        mHasRenderedFirstFrame = false;
        mMediaSource = null;
        hasPrepare = false;
    }

    public boolean isErrorState() {
        if (mInternalPlayer != null) {
            return mInternalPlayer.getPlaybackError() == null ? false : true;
        }
        return false;
    }

    public long getCurrentPosition() {
        return (mInternalPlayer == null) ? 0 : mInternalPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return (mInternalPlayer == null) ? 0 : mInternalPlayer.getDuration();
    }

    public int getBufferedPercentage() {
        return (mInternalPlayer == null) ? 0 : mInternalPlayer.getBufferedPercentage();
    }

    public void setSurface(Surface surface) {
        if (mInternalPlayer != null) {
            mInternalPlayer.setVideoSurface(surface);
        }
    }

    public void setVolume(float v1, float v2) {
        if (mInternalPlayer != null) {
            // The player takes a single volume, so the two channel values are averaged: 0.2 and
            // 0.6 give 0.4.
            mInternalPlayer.setVolume((v1 + v2) / 2.0f);
        }
    }

    public void setLooping(boolean isLooping) {
        if (mInternalPlayer != null) {
            mInternalPlayer.setRepeatMode(isLooping ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
        }
    }

    @Override
    public void onReadingStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        if (mPlayerEventListener != null) {
            mPlayerEventListener.onPrepared();
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        // The flag is set before the replay so that seekTo sends the seek to the player instead of
        // caching it again; in an error state the seek is re-cached and then cleared by the next
        // line, so it is dropped.
        mHasRenderedFirstFrame = true;
        if (mCacheSeekTime >= 0) {
            seekTo(mCacheSeekTime);
            mCacheSeekTime = -1;
        }
        if (mPlayerEventListener != null) {
            mPlayerEventListener.onRenderedFirstFrame();
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        if (mPlayerEventListener != null) {
            mPlayerEventListener.onError();
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        if (mPlayerEventListener != null) {
            mPlayerEventListener.onVideoSizeChanged(width, height, unappliedRotationDegrees);
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only ready, buffering and ended are forwarded; idle transitions produce no callback.
        switch (playbackState) {
            case Player.STATE_READY:
                if (mPlayerEventListener != null) {
                    mPlayerEventListener.onBufferReady();
                }
                break;
            case Player.STATE_BUFFERING:
                if (mPlayerEventListener != null) {
                    mPlayerEventListener.onStateBuffering();
                }
                break;
            case Player.STATE_ENDED:
                if (mPlayerEventListener != null) {
                    mPlayerEventListener.onCompletion();
                }
                break;
            default:
                break;
        }
    }

    /**
     * -----------------------------------------------------
     * 播放监听事件
     * -----------------------------------------------------
     */
    public interface PlayerEventListener {
        void onPrepared();

        void onError();

        void onCompletion();

        void onBufferReady();

        void onStateBuffering();

        void onVideoSizeChanged(int width, int height, int rotation);

        void onRenderedFirstFrame();
    }

    /**
     * Holds a single listener, replaced by each call to the setter; null silences all callbacks.
     */
    private PlayerEventListener mPlayerEventListener;

    public void setPlayerEventListener(PlayerEventListener playerEventListener) {
        this.mPlayerEventListener = playerEventListener;
    }
}
