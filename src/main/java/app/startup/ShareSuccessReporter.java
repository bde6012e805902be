/*
 * Reports a completed share to the server and handles a login-expired failure. reportShareSuccess
 * reads the shared URL and channel from the Bundle carried in a Message and, when the URL is
 * non-empty, sends a ShareSuccess request. Only the error callback records the TJError and calls
 * StepDispatcher.finish with this task and its callback. execute runs handleLoginExpired, which
 * acts on that stored error.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.ShareSuccessRequstParams;
import com.syvero.hotel.common.net.response.ShareSuccessResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumAPIErrorCode;
import com.syvero.hotel.dal.EnumRequestType;

import task.AsyncTask;
import task.StepDispatcher;
import util.RequestHeaders;
import util.StringUtils;

import java.lang.reflect.Type;

public class ShareSuccessReporter extends AsyncTask {
    /**
     * Static hook. When it is non-null, each method below forwards its call to it and skips its
     * own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6752340253052547953L;
    private StepDispatcher.TaskCallback callback;
    private Context context;
    /**
     * Null until the request fails, and handleLoginExpired does nothing while it stays null.
     */
    private TJError error;

    public ShareSuccessReporter(Context context, StepDispatcher.TaskCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public AsyncTask execute() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (AsyncTask) change._access$dispatch("a.()Lia/a;", this);
        }
        handleLoginExpired();
        return this;
    }

    public void reportShareSuccess(Message msg) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/os/Message;)V", this, msg);
            return;
        }
        // msg.obj must be a Bundle or null. A null Bundle ends the method without sending
        // anything.
        Bundle bundleData = (Bundle) msg.obj;
        if (bundleData != null) {
            String url = bundleData.getString("shareUrl");
            // Bundle.getInt returns 0 when shareChannel is absent, so a missing channel is sent as
            // 0.
            int shareChannel = bundleData.getInt("shareChannel");
            // A null or empty URL sends no request and leaves error unchanged.
            if (StringUtils.isNotEmpty((CharSequence) url)) {
                ShareSuccessRequstParams requstParams = new ShareSuccessRequstParams();
                requstParams.parameter.url = url;
                requstParams.parameter.shareChannel = shareChannel;
                // The TypeToken subclass keeps the generic type ShareSuccessResponse available at
                // runtime for parsing the reply.
                Type responseType = new TypeToken<ShareSuccessResponse>() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -7233333164358364570L;
                }.getType();
                // Headers come from RequestHeaders for this context, and the URL comes from
                // ApiHelper for the ShareSuccess request type. The outcome arrives only through
                // the callback.
                new RequestConfig.Builder<>().addHeader(RequestHeaders.create(this.context)).setParams(requstParams).setResponseType(responseType).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.ShareSuccess)).create(this.context, new NetCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 6533723897572381272L;

                    // Apart from the hook check, this callback does nothing, so a successful
                    // report neither stores state nor calls finish.
                    @Override
                    public void onNetSuccess(Object result, Object anObject) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, anObject);
                            return;
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object anObject) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, anObject);
                            return;
                        }
                        // The error is stored before finish, so execute can read its code when it
                        // runs.
                        ShareSuccessReporter.setError(ShareSuccessReporter.this, error);
                        StepDispatcher.getInstance().finish(ShareSuccessReporter.this, ShareSuccessReporter.getCallback(ShareSuccessReporter.this));
                    }
                });
            }
        }
    }

    // Clears the signed-in user when the report failed because the login expired.
    private void handleLoginExpired() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        // Either LoginExpired code triggers the reset. Any other code, or a null error, leaves the
        // user unchanged.
        if (this.error != null && (this.error.errorCode == EnumAPIErrorCode.LoginExpired.getValue() || this.error.errorCode == EnumAPIErrorCode.LoginExpired1.getValue())) {
            // The reset is posted to mainHandler instead of running on the current thread.
            mainHandler.post(new Runnable() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -3977825618164009290L;

                @Override
                public void run() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("run.()V", this);
                        return;
                    }
                    SyveRoApplication.getInstance().setUser(null);
                }
            });
        }
    }

    /**
     * Static accessors let the anonymous callback reach private fields, and setError returns the
     * error it stored.
     */
    public static TJError setError(ShareSuccessReporter shareSuccessReporter, TJError tJError) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJError) change._access$dispatch("a.(Ldh/v;Lcom/syvero/base/net/TJError;)Lcom/syvero/base/net/TJError;",
                    shareSuccessReporter, tJError);
        }
        shareSuccessReporter.error = tJError;
        return tJError;
    }

    public static StepDispatcher.TaskCallback getCallback(ShareSuccessReporter shareSuccessReporter) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (StepDispatcher.TaskCallback) change._access$dispatch("a.(Ldh/v;)Lia/b$a;", shareSuccessReporter);
        }
        return shareSuccessReporter.callback;
    }
}
