/*
 * Builds the lookup entries for the media picker, camera and image and video editor texts. Each
 * static method returns a new ComponentLanguageModel that pairs a localization key with the
 * Chinese text to use when lookup yields nothing. ComponentLanguageManager.getLanguageText takes
 * one of these models, asks for the key and falls back to the second constructor argument. Nothing
 * is cached or shared: every call allocates a fresh model, so callers should not compare results
 * by identity.
 */
package ctrip.base.commoncomponent.language;

/**
 * Holds no state; every member is a static factory for one UI string, so callers never need an
 * instance.
 */
public class ComponentLanguageData {
    public static ComponentLanguageModel getVideoTitleData() {
        return new ComponentLanguageModel("key.platform.image.select.text.video", "视频");
    }

    public static ComponentLanguageModel getPicTitleData() {
        return new ComponentLanguageModel("key.platform.image.select.text.image", "图片");
    }

    /**
     * The album labels go with the video and image tab titles above; each key is matched as an
     * exact string, so its spelling must stay as written here.
     */
    public static ComponentLanguageModel getAllVideoData() {
        return new ComponentLanguageModel("key.platform.image.select.text.all.videos", "所有视频");
    }

    public static ComponentLanguageModel getAllPicData() {
        return new ComponentLanguageModel("key.platform.image.select.text.all.imags", "所有照片");
    }

    public static ComponentLanguageModel getCompleteData() {
        return new ComponentLanguageModel("key.platform.image.select.text.done", "完成");
    }

    public static ComponentLanguageModel getNextStepData() {
        return new ComponentLanguageModel("key.platform.image.select.text.next", "下一步");
    }

    /**
     * The confirm and retake button texts below are separate keys from this toast, so each can be
     * localized on its own.
     */
    public static ComponentLanguageModel getSelectImageToastData() {
        return new ComponentLanguageModel("key.platform.image.select.toast.please", "请选择图片");
    }

    public static ComponentLanguageModel getSelectImageConfirmData() {
        return new ComponentLanguageModel("key.platform.image.select.button.title.confirm", "确认");
    }

    public static ComponentLanguageModel getSelectImageRetakeData() {
        return new ComponentLanguageModel("key.platform.image.select.button.title.retake", "重拍");
    }

    /**
     * The three flash toasts share the camera.flash key prefix and differ only in their last
     * segment.
     */
    public static ComponentLanguageModel getFlashCloseData() {
        return new ComponentLanguageModel("key.platform.image.select.toast.camera.flash.close", "闪光灯关闭");
    }

    public static ComponentLanguageModel getFlashAutoData() {
        return new ComponentLanguageModel("key.platform.image.select.toast.camera.flash.auto", "闪光灯自动");
    }

    public static ComponentLanguageModel getFlashOpenData() {
        return new ComponentLanguageModel("key.platform.image.select.toast.camera.flash.open", "闪光灯打开");
    }

    /**
     * The text gives the string for a camera start failure; the next entry covers a capture
     * failure.
     */
    public static ComponentLanguageModel getCameraLaunchFailData() {
        return new ComponentLanguageModel("key.platform.image.select.toast.camera.launch.fail", "启动相机失败，请重试");
    }

    public static ComponentLanguageModel getCameraTakeFail() {
        return new ComponentLanguageModel("key.platform.image.select.toast.camera.take.fail", "拍照失败");
    }

    public static ComponentLanguageModel getUnspportVideoData() {
        return new ComponentLanguageModel("key.platform.image.select.toast.unspport.video", "不支持该格式的视频，请选择其他视频");
    }

    /**
     * The default carries a %1$s positional placeholder for the size in megabytes, and neither
     * this method nor the manager fills it: a caller passing the text and 100 to String.format
     * gets 100 in place of the placeholder, just before the M.
     */
    public static ComponentLanguageModel getLimitVideoSizeToastData() {
        return new ComponentLanguageModel("", "视频文件超过%1$sM最大限制，请压缩后重试");
    }

    public static ComponentLanguageModel getUnspportImageData() {
        return new ComponentLanguageModel("key.platform.image.select.toast.unspport.image", "不支持该格式的图片，请选择其他图片");
    }

    /**
     * %1$s receives the image limit; formatting the text with 9 puts 9 where the placeholder
     * stands.
     */
    public static ComponentLanguageModel getSpportMaxNumData() {
        return new ComponentLanguageModel("key.platform.image.select.toast.max.num", "最多只能选择%1$s张图片");
    }

    public static ComponentLanguageModel getFetchImageFailData() {
        return new ComponentLanguageModel("key.platform.image.select.toast.fetch.fail", "获取图片失败");
    }

    public static ComponentLanguageModel getFetchVideoFailData() {
        return new ComponentLanguageModel("key.platform.image.select.toast.fetch.video.fail", "获取视频失败");
    }

    /**
     * The seconds value goes into %1$s; the text returned by the manager still holds the
     * placeholder and must be formatted by the caller.
     */
    public static ComponentLanguageModel getSpportMinVideoTimeData() {
        return new ComponentLanguageModel("key.platform.image.select.toast.video.min.s", "视频不能少于%1$s秒哦");
    }

    /**
     * The maximum clip length in seconds goes into %1$s, as with the minimum above.
     */
    public static ComponentLanguageModel getSelectedVideoMaxData() {
        return new ComponentLanguageModel("key.platform.image.select.toast.video.max.time", "选择的短片不能超过%1$s秒哦");
    }

    /**
     * The default text describes a minimum recording length, whatever the key says; %1$s takes the
     * number of seconds.
     */
    public static ComponentLanguageModel getVideoRecordMinData() {
        return new ComponentLanguageModel("key.platform.video.edit.toast.record.max.num", "视频最少拍%1$s秒哦");
    }

    /**
     * The edit minimum and maximum use separate keys, so each bound can be worded on its own; both
     * need the seconds formatted into %1$s.
     */
    public static ComponentLanguageModel getVideoEditMinData() {
        return new ComponentLanguageModel("key.platform.video.edit.toast.edit.min.num", "视频最短需%1$s秒哦");
    }

    public static ComponentLanguageModel getVideoEditMaxData() {
        return new ComponentLanguageModel("key.platform.video.edit.toast.edit.max.num", "视频最长为%1$s秒哦");
    }

    public static ComponentLanguageModel getVideoEditSliderTextData() {
        return new ComponentLanguageModel("key.platform.video.edit.tips.slider.selected", "滑动选择封面图");
    }

    /**
     * These are the message and both button texts for the image editor's discard dialog. The video
     * editor has a matching set under its own keys below, so the two can be localized apart even
     * though their defaults match.
     */
    public static ComponentLanguageModel getEditGiveupAlertMessageData() {
        return new ComponentLanguageModel("key.platform.image.edit.alert.message.is.giveup", "是否放弃已编辑的内容");
    }

    public static ComponentLanguageModel getGiveupData() {
        return new ComponentLanguageModel("key.platform.image.edit.alert.text.giveup", "放弃");
    }

    public static ComponentLanguageModel getContinueEditingData() {
        return new ComponentLanguageModel("key.platform.image.edit.alert.text.editing", "继续编辑");
    }

    public static ComponentLanguageModel getVideoEditGiveupAlertMessageData() {
        return new ComponentLanguageModel("key.platform.video.edit.alert.message.is.giveup", "是否放弃对当前视频的编辑？");
    }

    public static ComponentLanguageModel getVideoGiveupData() {
        return new ComponentLanguageModel("key.platform.video.edit.alert.text.giveup", "放弃");
    }

    public static ComponentLanguageModel getVideoContinueEditingData() {
        return new ComponentLanguageModel("key.platform.video.edit.alert.text.editing", "继续编辑");
    }

    public static ComponentLanguageModel getEditTextData() {
        return new ComponentLanguageModel("key.platform.image.select.button.title.edit", "编辑");
    }

    public static ComponentLanguageModel getEditCoverData() {
        return new ComponentLanguageModel("key.platform.video.edit.text.cover", "封面");
    }

    /**
     * The default text is the same as getClipTextData, but the two keys differ, so the video trim
     * and image crop labels can be translated separately.
     */
    public static ComponentLanguageModel getEditVideoCutData() {
        return new ComponentLanguageModel("key.platform.video.edit.text.edit", "裁剪");
    }

    public static ComponentLanguageModel getEditNewwordsboxData() {
        return new ComponentLanguageModel("key.platform.image.edit.text.newwordsbox", "新增文本框");
    }

    public static ComponentLanguageModel getEditInputTextData() {
        return new ComponentLanguageModel("key.platform.image.edit.text.input.please", "请输入内容");
    }

    /**
     * Previous, reset and cancel reuse the image.select button-title key family even though they
     * serve the editor.
     */
    public static ComponentLanguageModel getEditLastStepData() {
        return new ComponentLanguageModel("key.platform.image.select.button.title.previous", "上一步");
    }

    public static ComponentLanguageModel getEditResetData() {
        return new ComponentLanguageModel("key.platform.image.select.button.title.reset", "重置");
    }

    public static ComponentLanguageModel getEditCancelData() {
        return new ComponentLanguageModel("key.platform.image.select.button.title.cancel", "取消");
    }

    /**
     * Used when a chosen video's information cannot be located; it is separate from the
     * fetch-failure toast above.
     */
    public static ComponentLanguageModel getVideoNotFindData(){
        return new ComponentLanguageModel("key.platform.image.select.toast.cannot.found.video","找不到该视频信息");
    }

    /**
     * The editor toolbar labels for crop, mosaic, doodle and text sit under the image.edit.text
     * key family.
     */
    public static ComponentLanguageModel getClipTextData(){
        return new ComponentLanguageModel("key.platform.image.edit.text.crop","裁剪");
    }

    public static ComponentLanguageModel getMosaicTextData(){
        return new ComponentLanguageModel("key.platform.image.edit.text.mosaic","马赛克");
    }

    public static ComponentLanguageModel getDoodleTextData(){
        return new ComponentLanguageModel("key.platform.image.edit.text.graffiti","涂鸦");
    }

    public static ComponentLanguageModel getTextTextData(){
        return new ComponentLanguageModel("key.platform.image.edit.text.word","文字");
    }
    public static ComponentLanguageModel getFilterTextData(){
        return new ComponentLanguageModel("","滤镜");
    }
    public static ComponentLanguageModel getTagTextData(){
        return new ComponentLanguageModel("","标签");
    }
    /**
     * The default joins two words with a middle dot and is shown as a single label.
     */
    public static ComponentLanguageModel getStickerTextData(){
        return new ComponentLanguageModel("","贴纸·文字");
    }

}
