/*
 * Serializes one crash report to JSON, moves the JSON held in the custom data's cParam string up
 * into the custom data itself, lets Acra.reportTransformer rewrite the text, and posts it
 * gzip-compressed to the TRACE_LOG host's /appCrashLog path. The response code decides between
 * logging and failing, and every exception raised inside send reaches the caller as a
 * ReportSenderException. When the report names a native crash file, that file is deleted once the
 * connection is closed, whichever way the post ended.
 */
package org.acra.sender;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

import com.syvero.project.config.HostUrlConfig;

import org.acra.Acra;
import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.config.ACRAConfiguration;
import org.acra.util.AcraUtils;
import org.json.JSONObject;

/**
 * Posts one report as JSON to the crash-log endpoint of the app's environment. It throws only for
 * 4xx and 5xx codes without a dedicated case.
 */
public class HttpReportSender implements ReportSender {


    /**
     * Holds no state, so one instance can serve repeated send calls; each call opens its own
     * connection.
     */
    public HttpReportSender() {

    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void send(@NonNull Context context, @NonNull CrashReportData errorContent, @NonNull ACRAConfiguration config, @NonNull
            File reportmsg, @NonNull String filePath, int environment) throws ReportSenderException {

        String crashNativeFile = errorContent.getProperty(ReportField.NATIVE_CRASH);
        // Computed before the try so the finally block can still decide on deleting the native
        // crash file when sending throws.
        final boolean isNativeCrash = crashNativeFile != null && !TextUtils.isEmpty(crashNativeFile);


        URL url = null;
        HttpURLConnection sendUrlConnection = null;
        try {

            JSONObject jsonObject = errorContent.toJSON();
            Log.e(Acra.LOG_TAG, "sender report = " + jsonObject.toString());
            Log.e(Acra.LOG_TAG, "sender report size = " + jsonObject.toString().length());
            /*
             * Merge the JSON held in cParam into the custom data
             */
            JSONObject customData = jsonObject.optJSONObject("CUSTOM_DATA");
            // optJSONObject returns the object stored inside jsonObject, so the puts below change
            // the report serialized later; a freshly made object is not attached, but then cParam
            // is empty and the merge is skipped.
            if (customData == null) customData = new JSONObject();

            final String cParamsStr = customData.optString("cParam");
            if (!TextUtils.isEmpty(cParamsStr)) {
                try {
                    // cParam is removed before parsing, so text that is not valid JSON is caught,
                    // leaves the key removed and merges nothing; cParam keys overwrite custom-data
                    // keys of the same name, e.g. {"a":1} over a=0 leaves a=1.
                    customData.remove("cParam");
                    final JSONObject cParamJson = new JSONObject(cParamsStr);
                    Iterator<String> keysIterator = cParamJson.keys();
                    while (keysIterator.hasNext()) {
                        String key = keysIterator.next();
                        customData.put(key, cParamJson.get(key));
                    }
                } catch (Exception e) {

                }
            }

            // Serialized only after the merge so the posted text carries the flattened cParam
            // keys.
            String reportStr = jsonObject.toString();

            // The trace-log host of the app's current environment, as the other trace-log senders
            // post to.
            String https_url = HostUrlConfig.getHost("TRACE_LOG") + "/appCrashLog";
            url = new URL(https_url);
            sendUrlConnection = (HttpURLConnection) url.openConnection();
            // Connect and read each wait at most 10 000 ms before throwing, which ends up as a
            // ReportSenderException.
            sendUrlConnection.setConnectTimeout(10 * 1000);
            sendUrlConnection.setReadTimeout(10 * 1000);
            sendUrlConnection.setRequestMethod("POST");
            sendUrlConnection.setDoInput(true);
            sendUrlConnection.setDoOutput(true);
            // The gzip header must match the GZIPOutputStream used for the body below.
            sendUrlConnection.addRequestProperty("Content-Encoding", "gzip");
            sendUrlConnection.addRequestProperty("Content-Type", "application/json");
            // This property is JVM-wide, so it also applies to HTTP connections opened elsewhere
            // in the process after this call.
            System.setProperty("http.keepAlive","false");

            // Let an optional transformer rewrite the payload before sending
            if (Acra.reportTransformer != null) {
                String data = Acra.reportTransformer.transform(reportStr);
                // TextUtils.isEmpty is also true for null, so a null result keeps the merged JSON
                // text as well.
                if (!TextUtils.isEmpty(data)) {
                    reportStr = data;
                }
            }

            sendUrlConnection.connect();
            DeflaterOutputStream dos = new GZIPOutputStream(sendUrlConnection.getOutputStream());
            try {
                // The body is encoded as UTF-8; the gzip trailer is written only when the stream
                // is finished, so the close in finally must run before the response code is read
                // below.
                dos.write(reportStr.getBytes("UTF-8"));
                dos.flush();
            } finally {
                AcraUtils.close(dos);
            }

            Acra.logger.info(Acra.LOG_TAG, "Sending request to " + url);

            Acra.logger.info(Acra.LOG_TAG, reportStr);
            int responseCode = sendUrlConnection.getResponseCode();
            Acra.logger.info(Acra.LOG_TAG, "Request response : " + responseCode + " : " + sendUrlConnection.getResponseMessage());
            // Codes 200 through 299 count as success. 401, 403, 405 and 409 are logged and dropped
            // without an exception; for example 404 or 503 reach the throw, while a 302 or a 1xx
            // code is only logged.
            if (responseCode >= HttpURLConnection.HTTP_OK && responseCode < HttpURLConnection.HTTP_MULT_CHOICE) {
                Acra.logger.debug(Acra.LOG_TAG, "Request received by server");
            } else {
                if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    Acra.logger.warn(Acra.LOG_TAG, "401: Login validation error on server - request will be discarded");

                } else if (responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
                    Acra.logger.warn(Acra.LOG_TAG, "403: Data validation error on server - request will be discarded");
                } else if (responseCode == HttpURLConnection.HTTP_BAD_METHOD) {
                    Acra.logger.warn(Acra.LOG_TAG, "405: Server rejected Http POST - request will be discarded");
                } else if (responseCode == HttpURLConnection.HTTP_CONFLICT) {
                    Acra.logger.warn(Acra.LOG_TAG, "409: Server has already received this post - request will be discarded");
                } else if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST && responseCode < 600) {
                    Acra.logger.warn(Acra.LOG_TAG, "Could not send ACRA Post responseCode=" + responseCode + " message=" + sendUrlConnection.getResponseMessage());

                    // Caught by the outer handler and rewrapped, so callers only ever see
                    // ReportSenderException.
                    throw new IOException("Host returned error code " + responseCode);
                } else {
                    Acra.logger.warn(Acra.LOG_TAG, "Could not send ACRA Post - request will be discarded. responseCode=" + responseCode + " message=" + sendUrlConnection.getResponseMessage());
                }
            }

        } catch (Exception e) {
            // Covers JSON, URL, connection, timeout and stream errors as well as the error-code
            // IOException above.
            throw new ReportSenderException("Error while sending by DefaultSender", e);
        } finally {
            // Deletion sits inside this null check, so a failure before openConnection leaves the
            // native crash file in place; once a connection exists the file is deleted even when
            // the post failed.
            if(sendUrlConnection != null){
                sendUrlConnection.disconnect();
                if (isNativeCrash){
                    ReportDispatcher.deleteFile(new File(errorContent.getProperty(ReportField.NATIVE_CRASH)));
                }
            }
        }
    }


}
