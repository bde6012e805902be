/*
 * Sends a reverse-geocoding request for one coordinate pair and acts on the outcome. geocode sends
 * latitude and longitude as strings. The network callback stores either the GeocoderModel with
 * succeeded set to true, or the TJError with succeeded set to false. In both cases it calls
 * StepDispatcher.finish with this task and its callback. execute branches on succeeded: on
 * success, postResult saves the model and posts message 7 to a main-looper handler that sends a
 * GetedGpsMessage to Analytics; otherwise, handleLoginExpired may clear the user. The fields
 * geocoderModel, error and succeeded carry the result from the callback to execute.
 */
package app.startup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.stats.StatsLog;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.GsonProvider;
import com.syvero.hotel.common.net.request.GeocoderRequestParams;
import com.syvero.hotel.common.net.response.GeocoderResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumAPIErrorCode;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.GeocoderModel;
import com.syvero.hotel.model.GetedGpsMessage;

import task.AsyncTask;
import task.StepDispatcher;
import util.Analytics;
import util.GeocodeRecorder;
import util.RequestHeaders;

import java.lang.reflect.Type;

public class ReverseGeocodeTask extends AsyncTask {
    /**
     * Static hook. When it is non-null, each method below hands its call to it through
     * _access$dispatch and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 9199934305060290011L;
    private StepDispatcher.TaskCallback callback;
    private Context context;
    /**
     * Null until an error response arrives, and only the error callback sets it.
     */
    private TJError error;
    private GeocoderModel geocoderModel;
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 3908889927944098327L;

        @Override
        public void handleMessage(Message msg) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("handleMessage.(Landroid/os/Message;)V", this, msg);
                return;
            }
            super.handleMessage(msg);
            // Only message 7, sent by postResult, produces the analytics event. It runs on the
            // main thread because the handler is bound to the main looper.
            if (msg.what == 7) {
                Analytics.send(GetedGpsMessage.obtain());
            }
        }

        public void super$handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private final int REQ_TYPE = 7;
    /**
     * Starts false, so calling execute before any response arrives takes the handleLoginExpired
     * branch, which does nothing while error is still null.
     */
    private boolean succeeded = false;

    public ReverseGeocodeTask(Context context, StepDispatcher.TaskCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public AsyncTask execute() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (AsyncTask) change._access$dispatch("a.()Lia/a;", this);
        }
        // The flag alone decides the branch. error is not consulted on success, so an error left
        // from an earlier failure is ignored once a later response succeeds.
        if (this.succeeded) {
            postResult();
        } else {
            handleLoginExpired();
        }
        return this;
    }

    public void geocode(double lat, double lon) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(DD)V", this, new Double(lat), new Double(lon));
            return;
        }
        GeocoderRequestParams requestParams = new GeocoderRequestParams();
        // Coordinates are sent as decimal strings; for example, 31.2304 becomes "31.2304" through
        // String.valueOf.
        requestParams.parameter.latitude = String.valueOf(lat);
        requestParams.parameter.longitude = String.valueOf(lon);
        // The anonymous TypeToken subclass captures the generic type GeocoderResponse at runtime,
        // so the request can declare what to parse the reply into.
        Type responseType = new TypeToken<GeocoderResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2834811920699786282L;
        }.getType();
        // Headers come from RequestHeaders for this context, and the URL comes from ApiHelper for
        // the geocoder request type. The result arrives through the callback below, not as a
        // return value.
        new RequestConfig.Builder<>().addHeader(RequestHeaders.create(this.context)).setParams(requestParams).setResponseType(responseType).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.geocoder)).create(this.context, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -520157936776779079L;

            @Override
            public void onNetSuccess(Object result, Object anObject) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, anObject);
                    return;
                }
                // The model and the flag are set before finish is called, so execute sees the
                // outcome of this response.
                ReverseGeocodeTask.setGeocoderModel(ReverseGeocodeTask.this, (GeocoderModel) result);
                ReverseGeocodeTask.setSucceeded(ReverseGeocodeTask.this, true);
                // Logs the model as JSON through the shared Gson instance before handing control
                // to the dispatcher.
                StatsLog.record(GsonProvider.get().toJson(ReverseGeocodeTask.getGeocoderModel(ReverseGeocodeTask.this)));
                StepDispatcher.getInstance().finish(ReverseGeocodeTask.this, ReverseGeocodeTask.getCallback(ReverseGeocodeTask.this));
            }

            @Override
            public void onNetError(TJError error, Object anObject) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, anObject);
                    return;
                }
                // Keeps the error so handleLoginExpired can inspect its code. succeeded is cleared
                // so execute takes the failure branch.
                ReverseGeocodeTask.setError(ReverseGeocodeTask.this, error);
                ReverseGeocodeTask.setSucceeded(ReverseGeocodeTask.this, false);
                StepDispatcher.getInstance().finish(ReverseGeocodeTask.this, ReverseGeocodeTask.getCallback(ReverseGeocodeTask.this));
            }
        });
    }

    private void postResult() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        // The model is saved on the calling thread; only the analytics send is moved to the main
        // looper.
        GeocodeRecorder.save(this.geocoderModel);
        Message message = new Message();
        message.what = 7;
        this.handler.sendMessage(message);
    }

    // Clears the signed-in user when the request failed because the login expired.
    private void handleLoginExpired() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("f.()V", this);
            return;
        }
        // Both the LoginExpired and LoginExpired1 codes count as an expired login. Any other code,
        // or no error, leaves the user untouched.
        if (this.error != null && (this.error.errorCode == EnumAPIErrorCode.LoginExpired.getValue() || this.error.errorCode == EnumAPIErrorCode.LoginExpired1.getValue())) {
            // The user reset runs on mainHandler rather than inline.
            mainHandler.post(new Runnable() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 1832137809556255308L;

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
     * These static accessors give the anonymous callback access to private fields, and each setter
     * returns the value it stored.
     */
    public static TJError setError(ReverseGeocodeTask reverseGeocodeTask, TJError tJError) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJError) change._access$dispatch("a.(Ldh/t;Lcom/syvero/base/net/TJError;)Lcom/syvero/base/net/TJError;",
                    reverseGeocodeTask, tJError);
        }
        reverseGeocodeTask.error = tJError;
        return tJError;
    }

    public static GeocoderModel getGeocoderModel(ReverseGeocodeTask reverseGeocodeTask) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (GeocoderModel) change._access$dispatch("a.(Ldh/t;)Lcom/syvero/hotel/model/GeocoderModel;", reverseGeocodeTask);
        }
        return reverseGeocodeTask.geocoderModel;
    }

    public static GeocoderModel setGeocoderModel(ReverseGeocodeTask reverseGeocodeTask, GeocoderModel geocoderModel) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (GeocoderModel) change._access$dispatch("a.(Ldh/t;Lcom/syvero/hotel/model/GeocoderModel;)Lcom/syvero/hotel/model/GeocoderModel;",
                    reverseGeocodeTask, geocoderModel);
        }
        reverseGeocodeTask.geocoderModel = geocoderModel;
        return geocoderModel;
    }

    public static boolean setSucceeded(ReverseGeocodeTask reverseGeocodeTask, boolean succeeded) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The flag is boxed because the hook receives its arguments as objects.
            return (Boolean) change._access$dispatch("a.(Ldh/t;Z)Z", reverseGeocodeTask, new Boolean(succeeded));
        }
        reverseGeocodeTask.succeeded = succeeded;
        return succeeded;
    }

    public static StepDispatcher.TaskCallback getCallback(ReverseGeocodeTask reverseGeocodeTask) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (StepDispatcher.TaskCallback) change._access$dispatch("b.(Ldh/t;)Lia/b$a;", reverseGeocodeTask);
        }
        return reverseGeocodeTask.callback;
    }
}
