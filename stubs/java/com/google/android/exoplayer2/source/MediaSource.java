/*
 * Stand-in for ExoPlayer 2 (outside code, com.google.android.exoplayer2), reduced to what the
 * video editor's player calls. Playback is done by Android's MediaPlayer in SimpleExoPlayer.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

/** A media to play: here always one file or URL, and whoever listens to its reading. */
public interface MediaSource {

    void addEventListener(Handler handler, MediaSourceEventListener eventListener);

    void removeEventListener(MediaSourceEventListener eventListener);

    /** The media's location (stand-in only: what SimpleExoPlayer hands to MediaPlayer). */
    Uri getUri();

    /** Tells the listeners that reading started (stand-in only: called by SimpleExoPlayer). */
    void dispatchReadingStarted();

    class MediaPeriodId {
        public final Object periodUid;

        public MediaPeriodId(Object periodUid) {
            this.periodUid = periodUid;
        }
    }
}
