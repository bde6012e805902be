/*
 * Lets H5 pages upload images and videos and read a local file as Base64, and offers static
 * helpers that convert uploader results. uploadImages binds the arguments to Params, turns them
 * into CtripFileUploader options with parseOptions and parseExtraConfig, and starts the upload.
 * Each progress result is both broadcast on CtripEventCenter under UPLOAD_FILE_PROCESS_MSG_TAG and
 * sent to H5 under the fixed name "upload_image". The final list goes to the caller's callback
 * tag. translateImageResult maps each uploader result into ImageResult, which is the object
 * serialized for H5.
 */
package ctrip.business.plugin.h5;

import android.util.Base64;
import android.webkit.JavascriptInterface;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.view.h5.plugin.H5Plugin;
import ctrip.android.view.h5.plugin.H5URLCommand;
import ctrip.business.pic.picupload.CtripFileUploader;
import ctrip.business.plugin.InvokFromPlatform;
import ctrip.business.plugin.task.BaseImagePluginTask;
import ctrip.business.plugin.task.UploadVideoPluginTask;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class H5BaseImagePlugin extends H5Plugin {
    /**
     * Progress messages are sent on CtripEventCenter under this tag, so listeners must subscribe
     * with the same string.
     */
    public static final String UPLOAD_FILE_PROCESS_MSG_TAG = "upload_file_process_msg_tag";
    public String TAG = "Image_a";

    /**
     * 多图片上传（用于H5调用）
     * input example:
     * {
     * "images": [
     * {   "channelName": "tttt",
     * "imagePath": "/test/ttt100.png",
     * "isPublic": 1,
     * "urlSuffix": "exx.png",
     * "params":{
     * "maxSize":1.2, //MB
     * "isNeedOriginalImage":true
     * }
     * },
     * {   "channelName": "tttt",
     * "imagePath": "/test/ttt102.png",
     * "isPublic": 1,
     * "urlSuffix": "exx.png",
     * "params":{
     * "maxSize":1.2, //MB
     * "isNeedOriginalImage":true
     * }
     * }
     * ],
     * "callbackTag": "sssss"
     * }
     *
     * @param jsonText info
     */
    @JavascriptInterface
    public void uploadImages(String jsonText) {
        final H5URLCommand urlCommand = new H5URLCommand(jsonText);

        JSONObject json = urlCommand.getArgumentsDict();
        // When the arguments cannot be read, no upload starts and H5 gets no callback.
        if (json != null) {
            // Params is bound by field name, so the argument keys shown in the Javadoc must match
            // the fields of Params, ImageItem and ItemParams.
            final Params params = JsonUtils.parse(json.toString(), Params.class);

            CtripFileUploader uploader = new CtripFileUploader();
            uploader.uploadImageFileList(params.parseOptions(), params.parseExtraConfig(), new CtripFileUploader.UploadFileListCallBack() {
                @Override
                public void process(CtripFileUploader.UploadResultInfo uploadResultInfo) {
                    // Each progress event is reported twice: once as an app-wide event and once as
                    // a direct H5 callback.
                    sendImageUploadProcessMessage(uploadResultInfo);
                    final ImageResult result = translateImageResult(uploadResultInfo);
                    final JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.putOpt("image", new JSONObject(JsonUtils.toJson(result)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Progress goes to the fixed name "upload_image" rather than the
                            // caller's tag, so the page tells progress apart from completion by
                            // callback name.
                            H5BaseImagePlugin.this.callBackToH5("upload_image", jsonObject);
                        }
                    });
                }

                @Override
                public void complete(final ArrayList<CtripFileUploader.UploadResultInfo> uploadResultInfoList) {
                    List<ImageResult> resultList = new ArrayList<>();
                    // A null result list still produces a reply, with an empty images array.
                    if (uploadResultInfoList != null) {
                        for (CtripFileUploader.UploadResultInfo uploadResultInfo : uploadResultInfoList) {
                            ImageResult imageResult = translateImageResult(uploadResultInfo);
                            resultList.add(imageResult);
                        }
                    }

                    final JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.putOpt("images", new JSONArray(JsonUtils.toJson(resultList)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            H5BaseImagePlugin.this.callBackToH5(urlCommand.getCallbackTagName(), jsonObject);
                        }
                    });
                }
            });
        }

    }

    @JavascriptInterface
    public void uploadVideos(String uploadVideoJson) {
        final H5URLCommand urlCommand = new H5URLCommand(uploadVideoJson);
        JSONObject argumentsDict = urlCommand.getArgumentsDict();
        // Missing arguments end the call without any callback to H5.
        if (argumentsDict == null) {
            return;
        }

        UploadVideoPluginTask.VideoUploadParams videoUploadParams = JsonUtils.parse(argumentsDict.toString(), UploadVideoPluginTask.VideoUploadParams.class);
        InvokFromPlatform platform = InvokFromPlatform.HYBRID;
        // The HYBRID platform value is passed to the shared upload task, and its result object is
        // forwarded to H5 unchanged.
        UploadVideoPluginTask.uploadVideoWork(videoUploadParams, platform, new UploadVideoPluginTask.UploadVideoCallback() {
            @Override
            public void onUploadVideoResult(final JSONObject uploadVideoResult) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        H5BaseImagePlugin.this.callBackToH5(urlCommand.getCallbackTagName(), uploadVideoResult);
                    }
                });
            }
        });
    }

    /**
     * H5传递的图片地址转换为base64
     *
     * @param imgInfo info
     */
    @JavascriptInterface
    public void imageToBase64(String imgInfo) {
        final H5URLCommand urlCommand = new H5URLCommand(imgInfo);
        JSONObject jsonResult = null;
        JSONObject json = urlCommand.getArgumentsDict();

        try {
            // With no arguments, null is passed as the file path. If a JSONException occurs,
            // jsonResult stays null and is still sent.
            jsonResult = BaseImagePluginTask.getImageToBase64JSONObject(json != null ? json.getString("filePath") : null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the upload callbacks, this reply is made directly on the calling thread rather
        // than through mHandler.
        callBackToH5(urlCommand.getCallbackTagName(), jsonResult);
    }

    /**
     * 将图片上传进度消息发送
     */
    public static void sendImageUploadProcessMessage(CtripFileUploader.UploadResultInfo object) {
        // A null result sends no progress message.
        if (object == null) {
            return;
        }
        ImageResult result = translateImageResult(object);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("image", new JSONObject(JsonUtils.toJson(result)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CtripEventCenter.getInstance().sendMessage(UPLOAD_FILE_PROCESS_MSG_TAG, jsonObject);
    }

    /**
     * 将图片转换成Base64编码的字符串
     */
    public static String imageToBase64Str(String path) {
        // This returns null when the file cannot be read or encoding throws. NO_WRAP keeps the
        // output on one line.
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
     * 将图片上传结果转换成H5要求定义的对象数据结构
     */
    public static ImageResult translateImageResult(CtripFileUploader.UploadResultInfo info) {
        ImageResult result = new ImageResult();
        // A null input yields default values: success false, null strings and 0.0 coordinates.
        // Coordinates and imageBase64 are never set by this method.
        if (info == null) {
            return result;
        }
        result.success = info.uploadResult;
        result.remoteUrl = info.remoteFilePath;
        result.localPath = info.localFilePath;
        result.uploadedFileName = info.remoteFileName;
        return result;
    }

    /**
     * Params is filled by JsonUtils.parse from the H5 arguments, and its methods produce the
     * uploader's inputs.
     */
    @ProguardKeep
    public static class Params {
        public List<ImageItem> images;
        public ImageOptions options;

        /**
         * This builds one upload option per ImageItem, in order. A null images list gives an empty
         * option list, and an item without params leaves maxSize, needExif and isNeedOriginalImage
         * at the option's own defaults.
         */
        public List<CtripFileUploader.ImageUploadOption> parseOptions() {
            List<CtripFileUploader.ImageUploadOption> optionList = new ArrayList<>();
            if (images != null) {
                for (ImageItem item : images) {
                    CtripFileUploader.ImageUploadOption option = new CtripFileUploader.ImageUploadOption();
                    option.channel = item.channelName;
                    option.filePath = item.imagePath;
                    option.isPublic = item.isPublic;
                    option.urlSuffix = item.urlSuffix;
                    if (item.params != null) {
                        // The long maxSize is narrowed to an int by the cast, and reserveExif is
                        // carried over as needExif.
                        option.maxSize = (int) item.params.maxSize;
                        option.needExif = item.params.reserveExif;
                        option.isNeedOriginalImage = item.params.isNeedOriginalImage;
                    }
                    optionList.add(option);
                }
            }
            return optionList;
        }

        public CtripFileUploader.ExtraConfig parseExtraConfig() {
            CtripFileUploader.ExtraConfig extraConfig = new CtripFileUploader.ExtraConfig();
            // Only isConcurrent is copied, and with no options object the ExtraConfig keeps its
            // defaults.
            if (options != null) {
                extraConfig.isConcurrent = options.isConcurrent;
            }
            return extraConfig;
        }
    }

    @ProguardKeep
    public static class ItemParams {
        public boolean reserveExif;
        public long maxSize;
        public boolean isNeedOriginalImage;
    }

    @ProguardKeep
    public static class ImageOptions {
        public boolean stopAfterSingleFailed;
        public boolean isConcurrent;
    }

    @ProguardKeep
    public static class ImageItem {
        public String channelName;
        public String imagePath;
        public boolean isPublic;
        public String urlSuffix;
        public ItemParams params;
    }

    @ProguardKeep
    public static class ImageResult {
        public boolean success;
        public String remoteUrl;
        public String localPath;
        public String uploadedFileName;
        public double longitude;
        public double latitude;
        public String imageBase64;
    }
}
