package ctrip.base.ui.videoeditorv2.player;

/**
 * What the editor reads from a video file: its path, length in milliseconds and frame size.
 */
public class EditorPlayerVideoMetaInfo {
    public String videoPath;
    public long videoLength;
    public int width;
    public int height;
}
