package ctrip.base.ui.videoeditorv2.player;

/**
 * Told by the editor's player as its video plays: the current position and the total length (ms).
 */
public interface EditorPlayerCallback {

    void onProgressChanged(long currentTime, long totalTime);
}
