/*
 * Stand-in for the ctrip album's picked video (outside code): the picked file.
 */
package ctrip.business.pic.album.model;

public class VideoInfo {
    public String videoPath;
}
