/*
 * setVideoPlayerParams keeps the assets not marked deleted, fetches their lengths into mLengths in
 * the same order, and opens index 0. onCompletion then opens each next index. The whole timeline
 * is the sum of mLengths, and seek and getCurrentTime convert between a timeline time and a pair
 * of video index and offset within it. setState alone starts and stops the progress runnable on
 * the main looper. That runnable moves the seek bar, enforces the range end and notifies
 * callbacks.
 */
package ctrip.base.ui.videoeditorv2.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import ctrip.base.ui.videoeditorv2.model.CTMultipleVideoEditorAssetItem;
import ctrip.base.ui.videoeditorv2.util.FetchVideoInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The video editor's player: plays the editor's videos one after another (deleted ones are
 * skipped) through an EditorPlayerCore drawing into an EditorPlayerTextureView, with a seek bar
 * over the whole length. A play range limits playback to a part of the current video. While it
 * plays it tells its callbacks the position every PROGRESS_INTERVAL_MS.
 */
public class EditorPlayerView extends FrameLayout implements EditorPlayerCore.PlayerEventListener {

    public enum State {
        IDLE, PREPARING, PLAYING, PAUSED, COMPLETED, ERROR
    }

    public interface OnPlayerStateCallback {
        void onPlayerStateChanged(State state);
    }

    private static final long PROGRESS_INTERVAL_MS = 100;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<EditorPlayerCallback> mCallbacks = new ArrayList<>();
    private final List<CTMultipleVideoEditorAssetItem> mAssets = new ArrayList<>();
    /**
     * Lengths in ms, indexed like mAssets.
     */
    private final List<Long> mLengths = new ArrayList<>();
    private EditorPlayerCore mPlayerCore;
    private EditorPlayerTextureView mRenderView;
    private SeekBar mSeekBar;
    private OnPlayerStateCallback mStateCallback;
    private State mState = State.IDLE;
    private int mIndex;
    private boolean mLooping;
    /**
     * The wish to play, kept across reopening each video so the next one starts playing or paused
     * to match. play and pause set it, and onResume reads it.
     */
    private boolean mPlayWhenReady;
    /**
     * -1 means no range. The start is applied only when above 0, and the end checked only when
     * above 0.
     */
    private long mRangeStart = -1;
    private long mRangeEnd = -1;

    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mState != State.PLAYING || mPlayerCore == null) {
                return;
            }
            long position = mPlayerCore.getCurrentPosition();
            // The range end is checked once per tick, so playback can run up to
            // PROGRESS_INTERVAL_MS past it before looping to the range start or pausing. pause
            // stops the ticks through setState.
            if (mRangeEnd > 0 && position >= mRangeEnd) {
                if (mLooping) {
                    mPlayerCore.seekTo(Math.max(mRangeStart, 0));
                } else {
                    pause();
                    return;
                }
            }
            long total = getTotalTime();
            long current = getCurrentTime();
            if (mSeekBar != null && total > 0) {
                // Scaled to the seek bar max of 1000, with the multiplication done in long. For
                // example, 30000 ms of a 120000 ms total gives 30000*1000/120000 = 250.
                mSeekBar.setProgress((int) (current * mSeekBar.getMax() / total));
            }
            // Iterates a copy so a callback can register others during notification without a
            // ConcurrentModificationException.
            for (EditorPlayerCallback callback : new ArrayList<>(mCallbacks)) {
                callback.onProgressChanged(current, total);
            }
            mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public EditorPlayerView(Context context) {
        super(context);
        init();
    }

    public EditorPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mRenderView = new EditorPlayerTextureView(getContext());
        addView(mRenderView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mSeekBar = new SeekBar(getContext());
        mSeekBar.setMax(1000);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only user drags seek. The runnable's setProgress calls report fromUser
                    // false, so they cause no seek loop.
                    seek(getTotalTime() * progress / seekBar.getMax());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        addView(mSeekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setVideoPlayerParams(List<CTMultipleVideoEditorAssetItem> assetItems, boolean playWhenReady) {
        mAssets.clear();
        mLengths.clear();
        if (assetItems != null) {
            for (CTMultipleVideoEditorAssetItem item : assetItems) {
                // innerAttribute() creates the attribute when absent, so items without one count
                // as not deleted.
                if (!item.innerAttribute().isDeleted) {
                    mAssets.add(item);
                }
            }
        }
        List<EditorPlayerVideoMetaInfo> infos = FetchVideoInfoUtil.getVideosInfo(mAssets);
        for (EditorPlayerVideoMetaInfo info : infos) {
            mLengths.add(info.videoLength);
        }
        mPlayWhenReady = playWhenReady;
        mIndex = 0;
        if (mPlayerCore == null) {
            mPlayerCore = new EditorPlayerCore(getContext());
            mPlayerCore.setPlayerEventListener(this);
            mRenderView.attachToPlayer(mPlayerCore);
        }
        openCurrent();
    }

    private void openCurrent() {
        if (mPlayerCore == null || mIndex >= mAssets.size()) {
            return;
        }
        mPlayerCore.reset();
        mPlayerCore.setDataSource(mAssets.get(mIndex).getAssetPath(), null);
        // The core loops by itself only when there is a single video. With several, onCompletion
        // wraps back to index 0 instead.
        mPlayerCore.setLooping(mLooping && mAssets.size() == 1);
        setState(State.PREPARING);
        mPlayerCore.prepareAsync();
        mPlayerCore.setPlayWhenReady(mPlayWhenReady);
        // A range start is re-applied each time a video is opened, whatever its index.
        if (mRangeStart > 0) {
            mPlayerCore.seekTo(mRangeStart);
        }
    }

    public void setSeekBarVisible(boolean visible) {
        mSeekBar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mPlayerCore != null) {
            mPlayerCore.setLooping(looping && mAssets.size() == 1);
        }
    }

    public void play() {
        mPlayWhenReady = true;
        if (mPlayerCore == null) {
            return;
        }
        // After the last video has completed, play restarts from the first video instead of
        // resuming.
        if (mState == State.COMPLETED) {
            mIndex = 0;
            openCurrent();
            return;
        }
        mPlayerCore.setPlayWhenReady(true);
        // From PREPARING the state is left alone; onPrepared then moves it to PLAYING, since
        // mPlayWhenReady is now true.
        if (mState == State.PAUSED) {
            setState(State.PLAYING);
        }
    }

    public void pause() {
        mPlayWhenReady = false;
        if (mPlayerCore != null) {
            mPlayerCore.setPlayWhenReady(false);
        }
        if (mState == State.PLAYING) {
            setState(State.PAUSED);
        }
    }

    public void onResume() {
        if (mPlayWhenReady) {
            play();
        }
    }

    public void release() {
        mHandler.removeCallbacks(mProgressRunnable);
        if (mPlayerCore != null) {
            mPlayerCore.release();
            mPlayerCore = null;
        }
        mRenderView.release();
        setState(State.IDLE);
    }

    public State getCurrentState() {
        return mState;
    }

    public void setOnPlayerStateCallback(OnPlayerStateCallback callback) {
        mStateCallback = callback;
    }

    public void addEditorPlayerCallback(EditorPlayerCallback callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void setPlayRange(long start, long end) {
        mRangeStart = start;
        mRangeEnd = end;
        lazySeek(Math.max(start, 0));
    }

    /** Seeks once the video can show the frame: the core keeps the position until then. */
    public void lazySeek(long position) {
        if (mPlayerCore != null) {
            mPlayerCore.seekTo(position);
        }
    }

    /** Seeks to a time of the whole length, opening the video that holds it. */
    public void seek(long position) {
        if (mPlayerCore == null) {
            return;
        }
        int index = 0;
        long offset = position;
        // Subtracts each whole video the position passes over, stopping at the last one or at a
        // zero length. Lengths 10000 and 5000 with position 12000 give index 1 and offset 2000. A
        // position beyond the total seeks past the last video's start.
        while (index < mLengths.size() - 1 && offset >= mLengths.get(index) && mLengths.get(index) > 0) {
            offset -= mLengths.get(index);
            index++;
        }
        // The video is reopened only when the target lies in a different one; inside the current
        // video this is a plain seek.
        if (index != mIndex) {
            mIndex = index;
            openCurrent();
        }
        mPlayerCore.seekTo(offset);
    }

    public long getTotalTime() {
        long total = 0;
        for (Long length : mLengths) {
            total += length;
        }
        return total;
    }

    public long getCurrentTime() {
        long time = 0;
        for (int i = 0; i < mIndex && i < mLengths.size(); i++) {
            time += mLengths.get(i);
        }
        // Sum of the lengths before the current index plus the position in the current video. At
        // index 1 and 2000 ms, with a first length of 10000, this gives 12000.
        return mPlayerCore == null ? time : time + mPlayerCore.getCurrentPosition();
    }

    private void setState(State state) {
        // Repeated states are dropped, so the callback hears each change once.
        if (mState == state) {
            return;
        }
        mState = state;
        // A pending tick is removed first, so at most one progress loop runs; the loop restarts
        // only on entering PLAYING.
        mHandler.removeCallbacks(mProgressRunnable);
        if (state == State.PLAYING) {
            mHandler.post(mProgressRunnable);
        }
        if (mStateCallback != null) {
            mStateCallback.onPlayerStateChanged(state);
        }
    }

    @Override
    public void onPrepared() {
        setState(mPlayWhenReady ? State.PLAYING : State.PAUSED);
    }

    @Override
    public void onError() {
        setState(State.ERROR);
    }

    @Override
    public void onCompletion() {
        // Advances to the next video. After the last one it wraps to the first when looping;
        // otherwise it ends in COMPLETED, which play treats as a restart.
        if (mIndex < mAssets.size() - 1) {
            mIndex++;
            openCurrent();
        } else if (mLooping) {
            mIndex = 0;
            openCurrent();
        } else {
            setState(State.COMPLETED);
        }
    }

    @Override
    public void onBufferReady() {
    }

    @Override
    public void onStateBuffering() {
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int rotation) {
        mRenderView.setVideoSize(width, height, rotation);
    }

    @Override
    public void onRenderedFirstFrame() {
        mRenderView.updateTextureViewLayer();
    }
}
