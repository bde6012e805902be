/*
 * Uploads a local image file for the page. onParsed checks the path and builds a multipart form
 * holding the file and four text fields, then posts it with OkHttp to the UPLOAD host's
 * /MobileFileUpload.ashx without waiting for the result. The enqueued Callback reads the body,
 * parses it with Gson into PhotoEntity and replies on the same PluginContext with UploadResult as
 * JSON. A success gives status 1 with url, name and thumbs. The failure paths shown reply with
 * failedResult's status -1. OkHttp runs these callbacks on a background thread, so replies do not
 * come on the calling thread.
 */
package com.syvero.hy.browser.plugin.common;

import android.text.TextUtils;

import com.syvero.hy.plugin.JsMethod;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.project.config.HostUrlConfig;
import com.syvero.project.utils.JsonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.tracker.InterceptorRegistry;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import plugin.base.JsBridgeHandler;

public class NewUploadImagePlugin extends JsBridgeHandler<NewUploadImagePlugin.UploadPicOption, Boolean> {

    @Override
    @JsMethod(name = "appUploadPicture")
    public void onParsed(PluginContext pluginContext, UploadPicOption value, String callbackId) throws JSONException {
        // A null or empty photoUrl is answered with status -1 at once, and no request is made.
        if (TextUtils.isEmpty(value.photoUrl)) {
            respond(pluginContext, failedResult());
            return;
        }
        // A new client is built for each call, with 60-second connect, read and write timeouts,
        // and the builder first goes through InterceptorRegistry.withNetworkInterceptors.
        OkHttpClient client = InterceptorRegistry.withNetworkInterceptors(new OkHttpClient.Builder()
                .connectTimeout(60000, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .writeTimeout(60000, TimeUnit.MILLISECONDS))
                .build();
        // "discoveryimage" is the subfolder unless the request gives a non-empty one.
        String subfolder = "discoveryimage";
        if (!TextUtils.isEmpty(value.subfolder))
            subfolder = value.subfolder;
        // A null thumbs is replaced by "" so that the form field always carries a string. This
        // change is written back into the request object.
        if (TextUtils.isEmpty(value.thumbs))
            value.thumbs = "";
        String thumbs = value.thumbs;
        String upload = "Submit Query";
        Map<String, String> params = new HashMap<>();
        // The name is the fixed prefix plus the current time in milliseconds, as in
        // house_img_<millis>.jpg. The same name is sent both as the Filename field and as the file
        // part's filename.
        String filename = "house_img_" + System.currentTimeMillis() + ".jpg";
        params.put("Filename", filename);
        params.put("subfolder", subfolder);
        params.put("thumbs", thumbs);
        params.put("Upload", upload);
        // form 表达
        File file = new File(value.photoUrl);
        // A path that does not exist is answered with status -1 before any network work starts.
        if (!file.exists()) {
            respond(pluginContext, failedResult());
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        //表单类型
        builder.setType(MultipartBody.FORM);
        // The file part is named "Filedata" and is always typed application/octet-stream, whatever
        // the image format.
        builder.addFormDataPart("Filedata", filename, RequestBody.create(MediaType.parse("application/octet-stream"), file));
        if (!params.isEmpty()) {
            // The fields come from a HashMap, so their order in the form is not fixed.
            for (String key : params.keySet()) {
                builder.addFormDataPart(key, params.get(key));
            }
        }
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(HostUrlConfig.getHost("UPLOAD") + "/MobileFileUpload.ashx")
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            public static final long serialVersionUID = 8739062498017446905L;

            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    respond(pluginContext, failedResult());
                } catch (JSONException e1) {

                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp reports success only for HTTP codes 200 to 299, and any other code
                // answers status -1.
                if (!response.isSuccessful()) {
                    try {
                        respond(pluginContext, failedResult());
                    } catch (JSONException e1) {

                    }
                    return;
                }
                StringBuilder resultBuilder = new StringBuilder();
                InputStream in = response.body().byteStream();
                // Lines are joined without separators, which still leaves valid JSON. The response
                // is closed in finally even if reading throws.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        resultBuilder.append(line);
                    }
                } finally {
                    response.close();
                }
                String result = resultBuilder.toString();
                PhotoEntity entity = JsonUtils.getGson().fromJson(result, PhotoEntity.class);
                // Gson returns null for an empty body, and a body without "msg" leaves msg null.
                // In both cases the reply is status -1.
                if (entity == null || entity.msg == null) {
                    try {
                        respond(pluginContext, failedResult());
                    } catch (JSONException e) {

                    }
                    return;
                }
                try {
                    // The server's fileName becomes name. For example, msg {url:u, thumbs:t,
                    // fileName:f} gives {"status":1,"url":u,"thumbs":t,"name":f}.
                    UploadResult upload = new UploadResult();
                    upload.status = 1;
                    upload.url = entity.msg.url;
                    upload.name = entity.msg.fileName;
                    upload.thumbs = entity.msg.thumbs;
                    JSONObject resp = new JSONObject(JsonUtils.getGson().toJson(upload));
                    respond(pluginContext, resp);
                } catch (JSONException e) {

                }
            }
        });
    }

    @Override
    public void onResult(PluginContext pluginContext, String callbackId, Boolean result) {
    }

    /**
     * Builds {"status": -1}. The null url, thumbs and name do not appear because Gson leaves out
     * null fields by default.
     */
    private JSONObject failedResult() throws JSONException {
        UploadResult upload = new UploadResult();
        upload.status = -1;
        return new JSONObject(JsonUtils.getGson().toJson(upload));
    }

    public static class UploadPicOption implements Serializable {
        public static final long serialVersionUID = -777589085545947769L;
        public String photoUrl;
        public String thumbs;
        public String subfolder;
    }

    /**
     * The shape Gson reads from the server reply. Only msg is used, and err is not read here.
     */
    private class PhotoEntity implements Serializable {
        public static final long serialVersionUID = -7062286753448972893L;
        public PhotoMessage msg;
        public String err;

        public class PhotoMessage {
            public static final long serialVersionUID = -3742806315059656295L;
            public String url;
            public String thumbs;
            public String fileName;
        }
    }

    /**
     * The shape of the reply sent to the page, turned into JSON through Gson.
     */
    private class UploadResult {
        public static final long serialVersionUID = -3696618784460021290L;
        public int status;
        public String url;
        public String thumbs;
        public String name;
    }
}
