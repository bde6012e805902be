/*
 * Thin facade the editor activity uses to drive an EditorPlayerView: every method forwards to that
 * view. Activity pause maps to pausing playback, resume to the view's own resume handler and
 * destroy to releasing the view's player. setVideoParam is the entry point that loads the assets
 * and starts playback.
 */
package ctrip.base.ui.videoeditorv2.player;

import ctrip.base.ui.videoeditorv2.CTMultipleVideoEditorActivity;
import ctrip.base.ui.videoeditorv2.model.CTMultipleVideoEditorAssetItem;

import java.util.List;

public class EditorPlayerController {
    private CTMultipleVideoEditorActivity mEditorActivity;
    private EditorPlayerView mPlayerView;


    public EditorPlayerController(CTMultipleVideoEditorActivity activity, EditorPlayerView playerView) {
        mEditorActivity = activity;
        mPlayerView = playerView;
    }

    public void setVideoParam(List<CTMultipleVideoEditorAssetItem> assetItems) {
        // Loads the assets, then shows the seek bar, turns looping on and starts playback, so each
        // call begins playing with the controls visible.
        mPlayerView.setVideoPlayerParams(assetItems, true);
        mPlayerView.setSeekBarVisible(true);
        mPlayerView.setLooping(true);
        mPlayerView.play();
    }

    public void setOnPlayerStateCallback(EditorPlayerView.OnPlayerStateCallback onPlayerStateCallback) {
        mPlayerView.setOnPlayerStateCallback(onPlayerStateCallback);
    }

    /**
     * 播放器配置
     */
    public void setPlayerViewSeekBarVisible(boolean show) {
        // Looping is tied to the same flag, so hiding the seek bar also turns looping off.
        mPlayerView.setSeekBarVisible(show);
        mPlayerView.setLooping(show);
    }

    public EditorPlayerView.State getCurrentState() {
        return mPlayerView.getCurrentState();
    }

    public void setPlayRange(long start, long end) {
        mPlayerView.setPlayRange(start, end);
    }

    public void lazySeek(long pos) {
        mPlayerView.lazySeek(pos);
    }

    public void seek(long pos) {
        mPlayerView.seek(pos);
    }

    /**
     * 出参为总时长和当前播放的时刻
     */
    public long[] getProgressTimes() {
        // Index 0 holds the total time and index 1 the current time, both read from the view at
        // call time.
        return new long[]{
                mPlayerView.getTotalTime(),
                mPlayerView.getCurrentTime()
        };
    }

    public void play() {
        mPlayerView.play();
    }

    public void pause() {
        mPlayerView.pause();
    }

    public void addEditorPlayerCallback(EditorPlayerCallback callback) {
        mPlayerView.addEditorPlayerCallback(callback);
    }

    public void onDestroy() {
        mPlayerView.release();
    }

    public void onPause() {
        // Does the same as pause(); it serves as the lifecycle hook.
        mPlayerView.pause();
    }

    public void onResume() {
        mPlayerView.onResume();
    }
}
