/*
 * Stand-in for ExoPlayer 2 (outside code, com.google.android.exoplayer2), reduced to what the
 * video editor's player calls. Playback is done by Android's MediaPlayer in SimpleExoPlayer.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.upstream.DataSource;

import java.util.ArrayList;
import java.util.List;

/** One progressive file or URL. */
public class ProgressiveMediaSource implements MediaSource {

    private final Uri uri;
    private final List<Object[]> listeners = new ArrayList<>();

    private ProgressiveMediaSource(Uri uri) {
        this.uri = uri;
    }

    @Override
    public synchronized void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
        listeners.add(new Object[]{handler, eventListener});
    }

    @Override
    public synchronized void removeEventListener(MediaSourceEventListener eventListener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i)[1] == eventListener) {
                listeners.remove(i);
            }
        }
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public synchronized void dispatchReadingStarted() {
        final MediaPeriodId periodId = new MediaPeriodId(uri);
        for (Object[] entry : listeners) {
            final MediaSourceEventListener listener = (MediaSourceEventListener) entry[1];
            ((Handler) entry[0]).post(new Runnable() {
                @Override
                public void run() {
                    // The window index passed on is always 0 in this stub, while ExoPlayer reports
                    // the index of the window being read.
                    listener.onReadingStarted(0, periodId);
                }
            });
        }
    }

    public static class Factory {
        /**
         * The data source factory is ignored in this stub, whereas ExoPlayer's factory reads the
         * media through it.
         */
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public ProgressiveMediaSource createMediaSource(Uri uri) {
            return new ProgressiveMediaSource(uri);
        }
    }
}
