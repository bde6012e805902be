/*
 * Opens the native photo and video album for H5 pages and returns the user's picks as JSON through
 * callBackToH5 under the caller's callback tag. The three JavaScript entry points differ only in
 * the mode number they pass to selectAlbum. selectAlbum copies each option from the argument
 * object into an AlbumConfig, along with optional cut, filter, camera-preview and video
 * edit/record sub-configs, and then starts the album on h5Activity. The anonymous
 * AlbumSelectedCallback builds the reply in one of two ways: directly from per-image upload fields
 * in force-upload mode, or on a background thread through getPicInfoList or getEditPicInfoList,
 * which can embed Base64 file contents. Most replies are posted to mHandler or the UI thread.
 */
package ctrip.business.plugin.h5;

import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.view.h5v2.plugin.H5Plugin;
import ctrip.android.view.h5v2.plugin.H5URLCommand;
import ctrip.base.ui.videoeditor.model.VideoRecordOrEditInfo;
import ctrip.business.pic.album.AlbumCore;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.core.AlbumCutConfig;
import ctrip.business.pic.album.core.AlbumFilterConfig;
import ctrip.business.pic.album.core.AlbumSelectedCallback;
import ctrip.business.pic.album.core.ImageTakePreConfig;
import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.model.VideoInfo;
import ctrip.business.pic.album.utils.AIbumImageUtils;
import ctrip.business.plugin.InvokFromPlatform;
import ctrip.business.plugin.crn.CRNAlbumPlugin;
import ctrip.business.plugin.model.SelectAlbumParams;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class H5AlbumPluginV2 extends H5Plugin {
    public String TAG = "Photo_a";
    //打开Hybrid层相册，限定选择图片张数
    @JavascriptInterface
    public void selectImage(String jsonText) {
        // Mode 0 has no branch of its own in selectAlbum, so it falls into the IMG view mode.
        selectAlbum(jsonText, 0);
    }

    //本地app打开相册，兼容图片、视频
    @JavascriptInterface
    public void selectImageAndVideo(String jsonText) {
        selectAlbum(jsonText, 1);
    }

    //本地app打开相册，视频
    @JavascriptInterface
    public void selectVideo(String jsonText) {
        selectAlbum(jsonText, 2);
    }


    /**
     * selectType picks the view mode: 1 gives MULTI, 2 gives VIDEO, and any other value gives IMG.
     * When the argument object cannot be read, nothing is configured and no callback reaches H5.
     */
    public void selectAlbum(String jsonText, final int selectType) {
        CRNAlbumPlugin.logAlbumInitParam(jsonText, InvokFromPlatform.HYBRID);
        final H5URLCommand urlCommand = new H5URLCommand(jsonText, "fast");
        JSONObject argumentsDict = urlCommand.getArgumentsDict2();
        if (null != argumentsDict) {
            // fastjson's getIntValue and getBooleanValue return 0 and false for absent keys, so a
            // missing option leaves its feature off and a missing maxSelectableCount becomes 0.
            final int maxSelectableCount = argumentsDict.getIntValue("maxSelectableCount");
            String buChannel = argumentsDict.getString("buChanel");
            String source = argumentsDict.getString("source");
            String ext = argumentsDict.getString("ext");
            String cameraMaskImageUrl = argumentsDict.getString("cameraMaskImageUrl");
            final String finishText = argumentsDict.getString("finishText");
            final int isCanEdit = argumentsDict.getIntValue("isCanEdit");
            final boolean isCanEditImage = argumentsDict.getBooleanValue("isCanEditImage");
            final int isForceUpload = argumentsDict.getIntValue("isForceUpload");
            final int imagePreViewModel = argumentsDict.getIntValue("imagePreViewModel");
            final int themeColorType = argumentsDict.getIntValue("themeColorType");
            JSONObject imageFilterConfig = argumentsDict.getJSONObject("imageFilterConfig");
            // needBase64 defaults to true only when the key is absent. A key that is present but
            // holds null reads as false through getBooleanValue.
            boolean needBase64Flag = true;
            if (argumentsDict.containsKey("needBase64")) {
                needBase64Flag = argumentsDict.getBooleanValue("needBase64");
            }
            // The value is copied into a final local so that the anonymous callback classes below
            // can capture it.
            final boolean needBase64 = needBase64Flag;
            JSONObject imageTakePreConfigs = argumentsDict.getJSONObject("imageTakePreConfigs");
            JSONObject videoRecordConfigs = argumentsDict.getJSONObject("videoRecordConfigs");
            JSONObject videoEditConfigs = argumentsDict.getJSONObject("videoEditConfigs");

            String biztype = "";
            int showFilter = 0;
            int isOriginImage = 0;
            ArrayList<AlbumFilterConfig.RATIO_STATE> ratioStates = null;
            // When imageFilterConfig is absent, these locals keep their defaults (empty biztype, 0
            // flags, null ratios), and they are read later only under the same null check.
            if (null != imageFilterConfig) {
                biztype = imageFilterConfig.getString("biztype");
                showFilter = imageFilterConfig.getIntValue("showFilter");
                isOriginImage = imageFilterConfig.getIntValue("isOriginImage");
                // If the "ratios" entry cannot be parsed or converted, the exception is swallowed
                // and ratioStates stays null, so the filter config gets no ratio state.
                try {
                    ratioStates = CRNAlbumPlugin.transToRatioList(JSONObject.parseArray(imageFilterConfig.getString("ratios"), Integer.class));
                } catch (Exception e) {
                    // 比例配置无法解析时不设置比例
                }
            }

            String cutFinishText = "";
            int scale = 0;
            // cutFinishText and scale are used only when imageCutConfigs is present, in the
            // cut-config block below.
            JSONObject imageCutConfigs = argumentsDict.getJSONObject("imageCutConfigs");
            if (null != imageCutConfigs) {
                cutFinishText = imageCutConfigs.getString("finishText");
                scale = imageCutConfigs.getIntValue("scale");
            }

            AlbumConfig albumConfig = new AlbumConfig();
            albumConfig.setMaxCount(maxSelectableCount);
            albumConfig.setBUChannel(buChannel);
            albumConfig.setSource(source);
            albumConfig.setExt(ext);
            albumConfig.setMaskImageUrl(cameraMaskImageUrl);
            albumConfig.setFinishText(finishText);

            if (1 == selectType) {
                albumConfig.showViewMode(AlbumConfig.ViewMode.MULTI);
            } else if (2 == selectType) {
                albumConfig.showViewMode(AlbumConfig.ViewMode.VIDEO);
            } else {
                albumConfig.showViewMode(AlbumConfig.ViewMode.IMG);
            }
            if (1 == isCanEdit) {
                albumConfig.canEdit();
            }
            if (isCanEditImage) {
                albumConfig.canEditImage();
            }
            if (null != imageCutConfigs) {
                AlbumCutConfig cutConfig = new AlbumCutConfig();
                cutConfig.setFinishText(cutFinishText);
                // A scale of 1 selects the 4:3 cut. Any other value sets no scale type here.
                if (1 == scale) {
                    cutConfig.setScaleType(AlbumCutConfig.SCALE_TYPE.RATIO_4_3);
                }
                // getDouble returns null for an absent key, so an aspect ratio is set only when
                // supplied. For example, {"aspectRatio":1.5} calls setAspectRatio(1.5).
                if (null != imageCutConfigs.getDouble("aspectRatio")) {
                    cutConfig.setAspectRatio(imageCutConfigs.getDouble("aspectRatio"));
                }
                albumConfig.setCutConfig(cutConfig);
            }
            if (1 == isForceUpload) {
                albumConfig.forceUpload();
            }
            if (imagePreViewModel == 1) {
                albumConfig.canClickSelect();
            }

            // A themeColorType of 1 gives the green theme, and any other value, including an
            // absent key (0), gives blue.
            if (1 == themeColorType) {
                albumConfig.setAlbumTheme(AlbumConfig.AlbumTheme.GREEN);
            } else {
                albumConfig.setAlbumTheme(AlbumConfig.AlbumTheme.BLUE);
            }
            if (null != imageFilterConfig) {
                AlbumFilterConfig filterConfig = new AlbumFilterConfig();
                filterConfig.setBizType(biztype);
                if (1 == showFilter) {
                    filterConfig.showFilter();
                }
                if (1 == isOriginImage) {
                    filterConfig.setReturnOrigin();
                }
                // An empty ratio list is treated the same as a missing one.
                if (null != ratioStates && ratioStates.size() > 0) {
                    filterConfig.setRatioState(ratioStates);
                }
                // The filter's camera mask URL is read from inside imageFilterConfig and is
                // separate from the top-level cameraMaskImageUrl set on albumConfig earlier.
                filterConfig.setCameraMaskImageUrl(imageFilterConfig.getString("cameraMaskImageUrl"));
                albumConfig.setFilterConfig(filterConfig);
            }

            if (null != imageTakePreConfigs) {
                ImageTakePreConfig imageTakePreConfig = new ImageTakePreConfig();
                imageTakePreConfig.setFinishText(imageTakePreConfigs.getString("finishText"));
                albumConfig.setImageTakePreConfig(imageTakePreConfig);
            }
            //是否隐藏更多中的拍摄图片
            if (argumentsDict.containsKey("isHideTakePhoto")) {
                albumConfig.hideTakePhoto(argumentsDict.getBooleanValue("isHideTakePhoto"));
            }
            //是否隐藏更多中的录制视频
            if (argumentsDict.containsKey("isHideTakeVideo")) {
                albumConfig.hideTakeVideo(argumentsDict.getBooleanValue("isHideTakeVideo"));
            }
            //是否显示gif图片
            if (argumentsDict.containsKey("isShowGif")) {
                albumConfig.setIsShowGif(argumentsDict.getBooleanValue("isShowGif"));
            }
            //选择视频时长限制
            try {
                if (argumentsDict.containsKey("lessTimeLimit")) {
                    albumConfig.setSelectVideoLessTime(argumentsDict.getIntValue("lessTimeLimit"));
                }
                if (argumentsDict.containsKey("longTimeLimit")) {
                    albumConfig.setSelectVideoLongTime(argumentsDict.getIntValue("longTimeLimit"));
                }
                if (argumentsDict.containsKey("videoLimitSize")) {
                    albumConfig.setVideoLimitSize(argumentsDict.getDouble("videoLimitSize"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //视频裁剪与视频录制的配置项
            if (null != videoEditConfigs) {
                // If the JSON cannot be bound to the params class, null is still passed on to
                // getVideoEditConfig, and the result is set either way.
                SelectAlbumParams.VideoEditConfigParams videoEditConfigParams = null;
                try {
                    videoEditConfigParams = JSONObject.parseObject(videoEditConfigs.toJSONString(), SelectAlbumParams.VideoEditConfigParams.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                albumConfig.setVideoEditConfig(CRNAlbumPlugin.getVideoEditConfig(videoEditConfigParams));
            }
            if (null != videoRecordConfigs) {
                // This follows the same pattern as the edit config: a parse failure passes null on
                // to getVideoRecordConfig.
                SelectAlbumParams.VideoRecordConfigParams videoRecordConfigParams = null;
                try {
                    videoRecordConfigParams = JSONObject.parseObject(videoRecordConfigs.toJSONString(), SelectAlbumParams.VideoRecordConfigParams.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                albumConfig.setVideoRecordConfig(CRNAlbumPlugin.getVideoRecordConfig(videoRecordConfigParams));
            }
            // An absent key gives false, so cover images are off unless requested.
            albumConfig.setNeedVideoCoverImage(argumentsDict.getBooleanValue("isNeedVideoCoverImage"));

            if (argumentsDict.containsKey("maxReturnImageFileSize")) {
                albumConfig.setMaxReturnImageFileSize(argumentsDict.getLongValue("maxReturnImageFileSize"));
            }

            // The callback captures urlCommand, so every image and video reply goes back under the
            // callback tag of this particular call.
            AlbumCore.create(albumConfig).start(h5Activity, new AlbumSelectedCallback() {

                @Override
                public void imageSelected(final ArrayList<ImagePickerImageInfo> imageList) {
                    try {
                        // In force-upload mode the result is built synchronously from each image's
                        // servicePath and nativePath, without reading file contents.
                        if (1 == isForceUpload) {
                            ArrayList<ImageResult> resultList = new ArrayList<ImageResult>();
                            ImageResult ires;
                            for (ImagePickerImageInfo imgInfo : imageList) {
                                ires = new ImageResult();
                                ires.success = true;
                                ires.remoteUrl = imgInfo.servicePath;
                                ires.localPath = imgInfo.nativePath;
                                // getImageLocation is called twice per image. Element 0 of its
                                // result is used as longitude and element 1 as latitude.
                                ires.longitude = AIbumImageUtils.getImageLocation(ires.localPath)[0];
                                ires.latitude = AIbumImageUtils.getImageLocation(ires.localPath)[1];
                                // uploadedFileName is copied only when originImagePath is
                                // non-empty and names an existing file; otherwise the field stays
                                // null.
                                if (!StringUtil.isEmpty(imgInfo.originImagePath) && new File(imgInfo.originImagePath).exists()) {
                                    ires.uploadedFileName = imgInfo.uploadedFileName;
                                }
                                resultList.add(ires);
                            }
                            final org.json.JSONObject result = new org.json.JSONObject();
                            // resultList is serialized by JsonUtils and parsed back into an
                            // org.json array, so that it can be placed into the org.json result
                            // object.
                            result.putOpt("images", new org.json.JSONArray(JsonUtils.toJson(resultList)));
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    H5AlbumPluginV2.this.callBackToH5(urlCommand.getCallbackTagName(), result);
                                }
                            });
                        } else {
                            if (null != imageList) {
                                // Base64 encoding reads whole image files, so the result is built
                                // on a background thread and handed back to the UI thread before
                                // H5 is called.
                                ThreadUtils.runOnBackgroundThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            final org.json.JSONObject result = new org.json.JSONObject();
                                            // The same isCanEditImage flag that enabled image
                                            // editing in the config also selects the reply format
                                            // with edited and pre-edit lists.
                                            if (isCanEditImage) {
                                                result.putOpt("images", getEditPicInfoList(needBase64, imageList));
                                            } else {
                                                result.putOpt("images", getPicInfoList(needBase64, imageList));
                                            }

                                            ThreadUtils.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    H5AlbumPluginV2.this.callBackToH5(urlCommand.getCallbackTagName(), result);
                                                }
                                            });
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                // A null list is answered right away, on the callback's own
                                // thread, with an empty JSON object.
                                H5AlbumPluginV2.this.callBackToH5(urlCommand.getCallbackTagName(), new org.json.JSONObject());
                            }
                        }
                    } catch (Exception e) {
                        // Any exception raised while building the force-upload result, or while
                        // scheduling the background work, is answered with an empty JSON object
                        // posted to mHandler.
                        e.printStackTrace();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                H5AlbumPluginV2.this.callBackToH5(urlCommand.getCallbackTagName(), new org.json.JSONObject());
                            }
                        });
                    }
                }

                @Override
                public void imageSelectedCancel() {
                }

                @Override
                public void imageFilterSelected(ImagePickerImageInfo originInfo, ImagePickerImageInfo filterInfo) {
                }

                @Override
                public void videoSelectedRecord() {
                }

                @Override
                public void videoSelectedCancel() {
                }

                // Both video callbacks share one conversion, so H5 receives the same shape whether
                // a video was picked, recorded or edited.
                @Override
                public void videoSelected(VideoInfo videoInfo) {
                    callbackVideoSelected(videoInfo, urlCommand.getCallbackTagName());
                }

                @Override
                public void videoRecordOrEditSelected(VideoRecordOrEditInfo videoInfo) {
                    callbackVideoSelected(videoInfo, urlCommand.getCallbackTagName());
                }
            });
        }
    }

    /**
     * This converts a VideoInfo or VideoRecordOrEditInfo through CRNAlbumPlugin and posts the
     * reply to mHandler. If the conversion throws, the exception is only printed and no reply is
     * sent.
     */
    private void callbackVideoSelected(final Object videoInfo, final String callBackName) {
        try {
            final org.json.JSONObject jsonObject = CRNAlbumPlugin.getCallbackVideosJsonObject(videoInfo);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    H5AlbumPluginV2.this.callBackToH5(callBackName, jsonObject);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This builds three keys. imagePathList holds every imagePath, imagesInfo holds one item per
     * image, and photoList, present only when needBase64 is set, holds the Base64 strings. For
     * example, three images with one unreadable file give 3 paths, 3 info items and 2 photoList
     * entries.
     */
    public static org.json.JSONObject getPicInfoList(boolean needBase64, ArrayList<ImagePickerImageInfo> imageList) {
        org.json.JSONArray picInfoList = new org.json.JSONArray();
        org.json.JSONArray picPathList = new org.json.JSONArray();
        String base64Str;
        // When h5ImageCache exists, it is deleted together with its contents and recreated empty.
        // When it is absent, nothing is created.
        String path = FoundationContextHolder.context.getCacheDir().getAbsolutePath() + "/h5ImageCache";
        File file = new File(path);
        if (file.exists()) {
            FileUtil.deleteFolderAndFile(file);
            file.mkdirs();
        }
        List imagesInfo = new ArrayList();
        for (int i = 0; i < imageList.size(); i++) {
            ImagePickerImageInfo info = imageList.get(i);
            picPathList.put(info.imagePath);
            if (needBase64) {
                base64Str = imageToBase64(info.imagePath);
            } else {
                base64Str = "";
            }
            // A null or empty Base64 result is skipped rather than stored as "", so photoList
            // positions need not match imagePathList positions.
            if (!StringUtil.emptyOrNull(base64Str)) {
                picInfoList.put(base64Str);
            }
            imagesInfo.add(CRNAlbumPlugin.buildCallbackImageInfoItem(info));
        }
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            // With needBase64 false, the photoList key is left out entirely rather than sent
            // empty.
            if (needBase64)
                json.put("photoList", picInfoList);
            json.put("imagePathList", picPathList);
            json.put("imagesInfo", new org.json.JSONArray(JsonUtils.toJson(imagesInfo)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 将图片转换成Base64编码的字符串
     */
    private static String imageToBase64(String path) {
        // This returns null when the file cannot be read or encoding throws. NO_WRAP produces a
        // single line with no line breaks.
        String result = null;
        byte[] data = FileUtil.readBinaryFromFile(path);
        if (data != null) {
            try {
                result = Base64.encodeToString(data, Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * This fills four parallel arrays with one slot per image at the same index: imagePathList
     * (beforeEditImagePath), photoList (Base64 of beforeEditImageCompressedPath),
     * editedImagePathList (originImagePath or "") and editedBase64List (Base64 of imagePath or
     * ""). Unlike getPicInfoList, empty values are kept as "" so that the indexes stay aligned.
     */
    public static org.json.JSONObject getEditPicInfoList(boolean needBase64, ArrayList<ImagePickerImageInfo> imageList) {
        JSONArray array = new JSONArray();
        JSONArray pathArray = new JSONArray();
        JSONArray editBase64Array = new JSONArray();
        JSONArray editPathArray = new JSONArray();
        String path;
        String image;
        String beforeEditImage;
        List imagesInfo = new ArrayList();
        ImagePickerImageInfo info;
        for (int i = 0; i < imageList.size(); i++) {
            info = imageList.get(i);
            pathArray.put(info.beforeEditImagePath);
            path = info.originImagePath;
            // Equal before-edit and origin paths mark an unedited image, so both edited entries
            // become "". For example, before=/a.jpg and origin=/a.jpg put "" in
            // editedImagePathList and editedBase64List.
            if (info.beforeEditImagePath.equals(info.originImagePath)) {
                path = "";
                image = "";
            } else {
                if (needBase64)
                    image = imageToBase64(info.imagePath);
                else
                    image = "";
            }
            editPathArray.put(path);
            if (needBase64)
                beforeEditImage = imageToBase64(info.beforeEditImageCompressedPath);
            else
                beforeEditImage = "";
            // A null from a failed read is normalised to "" so that the slot is still filled and
            // later indexes stay aligned.
            if (StringUtil.emptyOrNull(beforeEditImage)) {
                beforeEditImage = "";
            }
            array.put(beforeEditImage);
            if (StringUtil.emptyOrNull(image)) {
                image = "";
            }
            editBase64Array.put(image);
            imagesInfo.add(CRNAlbumPlugin.buildCallbackImageInfoItem(info));
        }
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            // The two Base64 lists are included only when needBase64 is set, while both path lists
            // and imagesInfo are always present.
            if (needBase64)
                json.put("photoList", array);
            json.put("imagePathList", pathArray);
            if (needBase64)
                json.put("editedBase64List", editBase64Array);
            json.put("editedImagePathList", editPathArray);
            json.put("imagesInfo", new org.json.JSONArray(JsonUtils.toJson(imagesInfo)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    /**
     * Each force-upload reply entry has this shape. JsonUtils serializes it by field name, so
     * these names are the JSON keys H5 receives.
     */
    public static class ImageResult {
        public boolean success;
        public String remoteUrl;
        public String localPath;
        public String uploadedFileName;
        public double longitude;
        public double latitude;
    }
}
