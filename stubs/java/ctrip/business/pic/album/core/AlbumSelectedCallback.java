/*
 * Stand-in for the ctrip album's result listener (outside code).
 */
package ctrip.business.pic.album.core;

import ctrip.base.ui.videoeditor.model.VideoRecordOrEditInfo;
import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.model.VideoInfo;

import java.util.ArrayList;

public interface AlbumSelectedCallback {
    void imageSelected(ArrayList<ImagePickerImageInfo> imagePickerImageInfoList);

    void imageSelectedCancel();

    void videoSelectedCancel();

    void videoSelectedRecord();

    void videoRecordOrEditSelected(VideoRecordOrEditInfo videoInfo);

    void videoSelected(VideoInfo videoInfo);

    void imageFilterSelected(ImagePickerImageInfo originInfo, ImagePickerImageInfo filterInfo);
}
