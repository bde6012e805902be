/*
 * Stand-in for the ctrip plugin kit's video upload task (outside code): uploads the page's video
 * with CtripFileUploader and answers {"success", "remoteUrl", "localPath"}.
 */
package ctrip.business.plugin.task;

import ctrip.business.pic.picupload.CtripFileUploader;
import ctrip.business.plugin.InvokFromPlatform;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadVideoPluginTask {

    public static class VideoUploadParams {
        public String filePath;
        public String channel;
        public String biztype;
        public boolean isPublic;
    }

    public interface UploadVideoCallback {
        void onUploadVideoResult(JSONObject uploadVideoResult);
    }

    public static void uploadVideoWork(VideoUploadParams params, InvokFromPlatform platform, final UploadVideoCallback callback) {
        LogUtil.d("UploadVideoPluginTask", platform + " uploadVideo");
        if (params == null || params.filePath == null || params.filePath.length() == 0) {
            callback.onUploadVideoResult(result(null, params == null ? null : params.filePath));
            return;
        }
        CtripFileUploader.VideoUploadOption option = new CtripFileUploader.VideoUploadOption();
        option.filePath = params.filePath;
        option.channel = params.channel;
        option.biztype = params.biztype;
        option.isPublic = params.isPublic;
        ArrayList<CtripFileUploader.VideoUploadOption> list = new ArrayList<>();
        list.add(option);
        final String localPath = params.filePath;
        new CtripFileUploader().uploadVideoFileList(list, new CtripFileUploader.ExtraConfig(), new CtripFileUploader.UploadFileListCallBack() {
            @Override
            public void process(CtripFileUploader.UploadResultInfo info) {
            }

            @Override
            public void complete(ArrayList<CtripFileUploader.UploadResultInfo> resultList) {
                CtripFileUploader.UploadResultInfo info = resultList == null || resultList.isEmpty() ? null : resultList.get(0);
                callback.onUploadVideoResult(result(info, localPath));
            }
        });
    }

    private static JSONObject result(CtripFileUploader.UploadResultInfo info, String localPath) {
        JSONObject json = new JSONObject();
        try {
            json.put("success", info != null && info.uploadResult);
            json.put("remoteUrl", info == null ? "" : info.remoteFilePath);
            json.put("localPath", localPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
