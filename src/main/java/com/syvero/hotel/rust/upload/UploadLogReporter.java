/*
 * Sends an upload-result record to the log-saving endpoint on the host looked up under the key
 * CRM, and only logs whether that request succeeded. report turns the request object into request
 * parameters and builds a network request that expects a VideoUploadLogDataResponse. It then hands
 * that request a callback whose two methods each write a single success or failure line. Nothing
 * is returned to the caller, and a null request or an exception while building the request ends
 * the call silently.
 */
package com.syvero.hotel.rust.upload;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.config.HostUrlConfig;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.tools.AppLogger;

import java.lang.reflect.Type;

public class UploadLogReporter {
  public static final long serialVersionUID = -9038617198830913742L;
  public static transient volatile FlashChange $flashChange;

  public static void report(Context context, UploadResultLogRequest request) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/hotel/rust/upload/UploadResultLogRequest;)V", context, request);
      return;
    }
    // A null request is dropped before any parameters are built.
    if (request == null) {
      return;
    }
    try {
      ParamRequest paramRequest = RequestParams.getRequestParams(request);
      // The anonymous TypeToken subclass keeps the generic type at runtime, so the network layer
      // is told to parse the response as VideoUploadLogDataResponse.
      Type responseType = new TypeToken<VideoUploadLogDataResponse>() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6540076869676873065L;
      }.getType();
      // The URL is the CRM host followed by a fixed path. The outcome is seen only through the
      // callback passed to create.
      new RequestConfig.Builder<>().setParams(paramRequest).setResponseType(responseType)
          .setUrl(HostUrlConfig.getHost("CRM") + "/merchant-web/bcapp/log/saveLog")
          .create(context, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6422594072257226867L;

            @Override
            public void onNetSuccess(Object result, Object extra) {
              FlashChange change = $flashChange;
              if (change != null) {
                change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, extra);
                return;
              }
              // The result object is never inspected, so any response that reaches onNetSuccess
              // counts as saved.
              AppLogger.log("writeUploadLog", "log/saveLog success");
            }

            @Override
            public void onNetError(TJError tjError, Object msg) {
              FlashChange change = $flashChange;
              if (change != null) {
                change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, msg);
                return;
              }
              // tjError and msg are not logged, only a fixed failure line.
              AppLogger.log("writeUploadLog", "log/saveLog fail");
            }
          });
    } catch (Exception e) {
      // reporting the upload log is best effort
    }
  }
}
