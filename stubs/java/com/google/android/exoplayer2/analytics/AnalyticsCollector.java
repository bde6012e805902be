/*
 * Stand-in for ExoPlayer 2 (outside code, com.google.android.exoplayer2), reduced to what the
 * video editor's player calls. Playback is done by Android's MediaPlayer in SimpleExoPlayer.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.Clock;

public class AnalyticsCollector {
    public AnalyticsCollector(Clock clock) {
    }
}
