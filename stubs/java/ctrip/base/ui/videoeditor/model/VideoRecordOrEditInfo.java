/*
 * Stand-in for the ctrip video editor's result (outside code): the recorded or edited video file.
 */
package ctrip.base.ui.videoeditor.model;

public class VideoRecordOrEditInfo {
    public String videoPath;
}
