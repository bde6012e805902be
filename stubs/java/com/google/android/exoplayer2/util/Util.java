/*
 * Stand-in for ExoPlayer 2 (outside code, com.google.android.exoplayer2), reduced to what the
 * video editor's player calls. Playback is done by Android's MediaPlayer in SimpleExoPlayer.
 */
package com.google.android.exoplayer2.util;

import android.os.Looper;

public class Util {
    /** The calling thread's looper, else the main looper. */
    public static Looper getLooper() {
        Looper looper = Looper.myLooper();
        return looper != null ? looper : Looper.getMainLooper();
    }
}
