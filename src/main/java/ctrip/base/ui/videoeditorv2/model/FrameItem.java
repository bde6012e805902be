package ctrip.base.ui.videoeditorv2.model;

import android.graphics.Bitmap;

/**
 * One thumbnail of the editor's frame strip: the picture, the video time it shows (ms), and how
 * much of a second it covers (timeRange) with showType telling a whole (0), a first partial (1) or
 * a last partial (2) frame.
 */
public class FrameItem {
    public Bitmap bitmap;
    public long videoTime;
    public int showType;
    public double timeRange;
}
