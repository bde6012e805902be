package unnamed;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.syvero.project.upload.FileUploader;
import com.syvero.publishhouse.model.response.UploadResponse;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one photo of the house photos screen to the file host ("UPLOAD" +
 * /MobileFileUpload.ashx): the given form fields and the file as Filedata. Run on its own thread;
 * the handler gets the uploaded url in obj (what 0), or what 1 when the upload failed, so that
 * the screen tries again.
 */
public class UploadTask implements Runnable {

    private final String path;
    private final Map<String, String> params;
    private final Handler handler;

    public UploadTask(String path, Map<String, String> params, Handler handler) {
        this.path = path;
        this.params = params;
        this.handler = handler;
    }

    @Override
    public void run() {
        String url = upload();
        Message msg = handler.obtainMessage();
        if (url == null || url.isEmpty()) {
            msg.what = 1;
        } else {
            msg.what = 0;
            msg.obj = url;
        }
        handler.sendMessage(msg);
    }

    private String upload() {
        File file = new File(path);
        String fileName = params.containsKey("Filename") ? params.get("Filename") : file.getName();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.addFormDataPart(e.getKey(), e.getValue());
        }
        builder.addFormDataPart("Filedata", fileName, RequestBody.create(MediaType.parse("image/jpeg"), file));
        Request request = new Request.Builder().url(HostConfig2.getHost("UPLOAD") + "/MobileFileUpload.ashx")
                .post(builder.build()).build();
        try (Response response = FileUploader.CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            UploadResponse data = new Gson().fromJson(response.body().string(), UploadResponse.class);
            if (data == null || (data.getErr() != null && !data.getErr().isEmpty()) || data.getMsg() == null) {
                return null;
            }
            return data.getMsg().getUrl();
        } catch (Exception e) {
            return null;
        }
    }
}
