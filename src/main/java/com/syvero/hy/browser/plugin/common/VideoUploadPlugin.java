/*
 * Uploads a local video chosen by the page and reports the outcome back as an upload-state
 * message. execute resolves the given URI to a file path and rejects missing files and files
 * inside the app's own data directory. It then fills the account, user token and optional code
 * parameters and hands the file to VideoUploader. Every outcome goes through sendUploadState,
 * which builds the message model, serializes it with Gson and sends it; this class itself never
 * sends state 1.
 */
package com.syvero.hy.browser.plugin.common;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.hy.browser.model.UploadVideoMessageModel;
import com.syvero.hy.browser.model.VideoUploadModel;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.hy.plugin.PluginMethod;
import com.syvero.hy.utils.StatusCode;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.upload.VideoUploadCallback;
import com.syvero.project.upload.VideoUploader;
import com.syvero.project.utils.GsonUtil;
import com.syvero.project.utils.UriUtil;
import com.syvero.publishhouse.model.business.UploadVideoModel;
import plugin.base.JsBridgeHandler;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe: 上传视频文件
 */
public class VideoUploadPlugin extends JsBridgeHandler<VideoUploadModel, Object> {

    @Override
    @PluginMethod(name = "upload_video_file")
    public void execute(final PluginContext p, VideoUploadModel m, String cb) throws JSONException {
        if (m == null || TextUtils.isEmpty(m.videoFileUrl)) {
            replyObject(p, StatusCode.ERROR_PARAMS_NULL);
            return;
        }
        // An empty subfolder falls back to "unittruth", which is then sent as the account
        // parameter.
        if (TextUtils.isEmpty(m.subfolder)) {
            m.subfolder = "unittruth";
        }
        String path = m.videoFileUrl;
        // If resolving the URI throws, the raw videoFileUrl string is kept and tried as a file
        // path.
        try {
            path = UriUtil.getPath(p.webView.getContext(), Uri.parse(m.videoFileUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
        File videoFile = new File(path);
        // Both rejections send state 2 with an empty error message and never start an upload.
        if (!videoFile.exists() || isInsideAppDataDir(p.webView.getContext(), videoFile)) {
            sendUploadState(p, 2, 0, null, "");
            return;
        }
        String fileName = "upload_video_" + System.currentTimeMillis() + ".mp4";
        Map<String, String> paramsMap = new HashMap<>();
        // A missing token is taken from the current app user.
        if (TextUtils.isEmpty(m.userToken)) {
            m.userToken = AppInsntance.getInstance().getUser().userToken;
        }
        paramsMap.put("account", m.subfolder);
        paramsMap.put("userToken", m.userToken);
        if (!TextUtils.isEmpty(m.code)) {
            paramsMap.put("code", m.code);
        }
        VideoUploader.upload(videoFile, fileName, m.attribute, paramsMap, new VideoUploadCallback() {
            @Override
            public void onSuccessCallback(UploadVideoModel uploadVideoModel) {
                // Success needs a non-null model, errcode 0 and non-null data. sendUploadState
                // still checks data.url and downgrades to failure if it is empty.
                if (uploadVideoModel != null && uploadVideoModel.errcode == 0 && uploadVideoModel.data != null) {
                    sendUploadState(p, 0, 1, uploadVideoModel, "");
                } else {
                    sendUploadState(p, 2, 0, null, uploadVideoModel != null ? uploadVideoModel.errmsg : "");
                }
            }

            @Override
            public void onFailureCallback(String code, String msg) {
                // An empty failure message is replaced by a fixed prompt about the network.
                String failMsg = !TextUtils.isEmpty(msg) ? msg : "当前网络状态不好，请尝试切换网络";
                sendUploadState(p, 2, 0, null, failMsg);
            }

            @Override
            public void onProgressCallback(float p) {

            }
        });
    }

    /**
     * Compares canonical paths, so symbolic links and .. segments are resolved first. The
     * separator check stops a sibling from matching by prefix: with a data dir of /data/data/app,
     * /data/data/app/files/v.mp4 matches but /data/data/app2/v.mp4 does not. If either path cannot
     * be resolved, the file counts as inside and is rejected.
     */
    private static boolean isInsideAppDataDir(Context context, File file) {
        try {
            String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * uploadState: 0 success, 1 uploading, 2 failed.
     */
    public void sendUploadState(PluginContext p, int uploadState, double progress, UploadVideoModel uploadVideoModel, String errorMsg) {
        UploadVideoMessageModel uploadVideoMessageModel = new UploadVideoMessageModel();
        uploadVideoMessageModel.uploadState = uploadState;
        switch (uploadState) {
            case 0:
                // State 0 without a video URL is resent as state 2, keeping the server's errmsg
                // when a model exists.
                if (uploadVideoModel == null || uploadVideoModel.data == null || TextUtils.isEmpty(uploadVideoModel.data.url)) {
                    sendUploadState(p, 2, 0, null, uploadVideoModel != null ? uploadVideoModel.errmsg : "");
                    return;
                } else {
                    uploadVideoMessageModel.frontCoverUrl = uploadVideoModel.data.imgUrl;
                    // Progress is fixed at 1.0 on success; the progress argument is used only for
                    // state 1.
                    uploadVideoMessageModel.progress = "1.0";
                    uploadVideoMessageModel.videoUrl = uploadVideoModel.data.url;
                    uploadVideoMessageModel.duration = uploadVideoModel.data.duration + "";
                    uploadVideoMessageModel.height = uploadVideoModel.data.ratioHeight;
                    uploadVideoMessageModel.width = uploadVideoModel.data.ratioWidth;
                    uploadVideoMessageModel.previewImgUrl = uploadVideoModel.data.previewImgUrl;
                    uploadVideoMessageModel.previewVideoUrl = uploadVideoModel.data.previewVideoUrl;
                    uploadVideoMessageModel.length = uploadVideoModel.data.length;
                    uploadVideoMessageModel.captureTime = uploadVideoModel.data.captureTime;
                }
                break;
            case 1:
                uploadVideoMessageModel.progress = progress + "";
                break;
            case 2:
                uploadVideoMessageModel.errorMsg = errorMsg;
                break;
        }

        try {
            sendJson(p, new JSONObject(GsonUtil.getGson().toJson(uploadVideoMessageModel)));
        } catch (Exception e) {
            // A serialization or send failure is reported through a recursive call as state 2 with
            // an empty message.
            sendUploadState(p, 2, 0, null, "");
        }

    }
}
