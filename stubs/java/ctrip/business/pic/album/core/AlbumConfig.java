/*
 * Stand-in for the ctrip album's settings (outside code). The system picker that stands in for the
 * album reads the view mode (what may be picked), the most pictures, upload mode and its channel;
 * the other settings (theme, editing, crop, filters, camera, video limits) are kept as the page
 * sent them.
 */
package ctrip.business.pic.album.core;

import ctrip.business.plugin.model.SelectAlbumParams;

public class AlbumConfig {
    public enum ViewMode {
        IMG, MULTI, VIDEO
    }

    public enum AlbumTheme {
        BLUE, GREEN
    }

    private int maxCount;
    private String buChannel;
    private String source;
    private String ext;
    private String maskImageUrl;
    private String finishText;
    private ViewMode viewMode = ViewMode.IMG;
    private AlbumTheme albumTheme = AlbumTheme.BLUE;
    private boolean canEdit;
    private boolean canEditImage;
    private boolean forceUpload;
    private boolean canClickSelect;
    private AlbumCutConfig cutConfig;
    private AlbumFilterConfig filterConfig;
    private ImageTakePreConfig imageTakePreConfig;
    private boolean hideTakePhoto;
    private boolean hideTakeVideo;
    private boolean showGif;
    private int selectVideoLessTime;
    private int selectVideoLongTime;
    private double videoLimitSize;
    private SelectAlbumParams.VideoEditConfigParams videoEditConfig;
    private SelectAlbumParams.VideoRecordConfigParams videoRecordConfig;
    private boolean needVideoCoverImage;
    private long maxReturnImageFileSize;

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setBUChannel(String buChannel) {
        this.buChannel = buChannel;
    }

    public String getBUChannel() {
        return buChannel;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setMaskImageUrl(String maskImageUrl) {
        this.maskImageUrl = maskImageUrl;
    }

    public void setFinishText(String finishText) {
        this.finishText = finishText;
    }

    public void showViewMode(ViewMode viewMode) {
        this.viewMode = viewMode;
    }

    public ViewMode getViewMode() {
        return viewMode;
    }

    public void setAlbumTheme(AlbumTheme albumTheme) {
        this.albumTheme = albumTheme;
    }

    public void canEdit() {
        canEdit = true;
    }

    public void canEditImage() {
        canEditImage = true;
    }

    public void forceUpload() {
        forceUpload = true;
    }

    public boolean isForceUpload() {
        return forceUpload;
    }

    public void canClickSelect() {
        canClickSelect = true;
    }

    public void setCutConfig(AlbumCutConfig cutConfig) {
        this.cutConfig = cutConfig;
    }

    public void setFilterConfig(AlbumFilterConfig filterConfig) {
        this.filterConfig = filterConfig;
    }

    public void setImageTakePreConfig(ImageTakePreConfig imageTakePreConfig) {
        this.imageTakePreConfig = imageTakePreConfig;
    }

    public void hideTakePhoto(boolean hide) {
        hideTakePhoto = hide;
    }

    public void hideTakeVideo(boolean hide) {
        hideTakeVideo = hide;
    }

    public void setIsShowGif(boolean showGif) {
        this.showGif = showGif;
    }

    public void setSelectVideoLessTime(int seconds) {
        selectVideoLessTime = seconds;
    }

    public void setSelectVideoLongTime(int seconds) {
        selectVideoLongTime = seconds;
    }

    public void setVideoLimitSize(double size) {
        videoLimitSize = size;
    }

    public void setVideoEditConfig(SelectAlbumParams.VideoEditConfigParams videoEditConfig) {
        this.videoEditConfig = videoEditConfig;
    }

    public void setVideoRecordConfig(SelectAlbumParams.VideoRecordConfigParams videoRecordConfig) {
        this.videoRecordConfig = videoRecordConfig;
    }

    public void setNeedVideoCoverImage(boolean needVideoCoverImage) {
        this.needVideoCoverImage = needVideoCoverImage;
    }

    public void setMaxReturnImageFileSize(long maxReturnImageFileSize) {
        this.maxReturnImageFileSize = maxReturnImageFileSize;
    }
}
