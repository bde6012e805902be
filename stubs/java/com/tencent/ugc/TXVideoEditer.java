/*
 * Stand-in for the Tencent short-video SDK's editor (outside code, com.tencent.ugc), reduced to
 * what the video editor calls: thumbnails of a video at given times, taken with Android's
 * MediaMetadataRetriever on a background thread and scaled to the asked size.
 */
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.ArrayList;
import java.util.List;

public class TXVideoEditer {

    private String videoPath;
    private volatile boolean released;

    public TXVideoEditer(Context context) {
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * The rotation is ignored in this stub, so thumbnails come out as the file decodes them; the
     * real editor rotates its rendered picture by the value set here.
     */
    public void setRenderRotation(int rotation) {
    }

    public void getThumbnail(List<Long> timesMs, final int width, final int height, boolean fast,
                             final TXThumbnailListener listener) {
        final List<Long> times = new ArrayList<>(timesMs);
        final String path = videoPath;
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    for (int i = 0; i < times.size() && !released; i++) {
                        Bitmap frame = retriever.getFrameAtTime(times.get(i) * 1000,
                                MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (frame != null && width > 0 && height > 0) {
                            frame = Bitmap.createScaledBitmap(frame, width, height, true);
                        }
                        listener.onThumbnail(i, times.get(i), frame);
                    }
                } catch (RuntimeException ignored) {
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        }, "TXVideoEditer-thumbnail").start();
    }

    public void release() {
        released = true;
    }

    public interface TXThumbnailListener {
        void onThumbnail(int index, long timeMs, Bitmap bitmap);
    }
}
