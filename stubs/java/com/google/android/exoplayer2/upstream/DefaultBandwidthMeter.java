/*
 * Stand-in for ExoPlayer 2 (outside code, com.google.android.exoplayer2), reduced to what the
 * video editor's player calls. Playback is done by Android's MediaPlayer in SimpleExoPlayer.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultBandwidthMeter {
    private static final DefaultBandwidthMeter INSTANCE = new DefaultBandwidthMeter();

    public static DefaultBandwidthMeter getSingletonInstance(Context context) {
        return INSTANCE;
    }
}
