/*
 * Stand-in for the Tencent short-video SDK (outside code, com.tencent.ugc): the video information
 * that TXVideoInfoReader reads from a file.
 */
package com.tencent.ugc;

public class TXVideoEditConstants {

    /** Length (ms) and frame size of a video file. */
    public static class TXVideoInfo {
        public long duration;
        public int width;
        public int height;
    }
}
