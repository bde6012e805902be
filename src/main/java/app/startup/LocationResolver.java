/*
 * Obtains a device location and chains it into reverse geocoding. requestLocation starts a
 * LocationClient whose listener stores the received TjLocation and calls StepDispatcher.finish
 * with this task and its callback. execute runs dispatchLocation, which records the coordinates in
 * SyveRoApplication and, if they are valid, posts message 1 to a main-looper handler. The handler
 * builds a ReverseGeocodeTask with the same context and callback and starts geocode with the
 * stored latitude and longitude. The location field is the state shared by the listener, execute
 * and the handler.
 */
package app.startup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.mapsdk.location.entity.TjLocation;

import location.LocationClient;
import locationcallback.LocationListener;
import task.AsyncTask;
import task.StepDispatcher;

public class LocationResolver extends AsyncTask {
    /**
     * Static hook. When it is set, the methods below forward their call to it and skip their own
     * body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2428818238187371570L;
    /**
     * Passed on unchanged to the ReverseGeocodeTask, so that step reports to the same callback.
     */
    private StepDispatcher.TaskCallback callback;
    private Context context;
    /**
     * Null until the listener fires. dispatchLocation and the handler both skip their work while
     * it is null.
     */
    private TjLocation location;
    private LocationClient locationClient;
    private final int REQ_TYPE = 1;
    /**
     * Bound to the main looper, so the geocode request is started on the main thread regardless of
     * which thread execute runs on.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 8232425852301009487L;

        @Override
        public void handleMessage(Message msg) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("handleMessage.(Landroid/os/Message;)V", this, msg);
                return;
            }
            super.handleMessage(msg);
            // Only message 1 triggers geocoding. The message is handled later than it was posted,
            // so the location is read again here and checked for null a second time before use.
            if (msg.what == 1 && LocationResolver.getLocation(LocationResolver.this) != null) {
                new ReverseGeocodeTask(LocationResolver.getContext(LocationResolver.this), LocationResolver.getCallback(LocationResolver.this))
                        .geocode(LocationResolver.getLocation(LocationResolver.this).getLatitude(), LocationResolver.getLocation(LocationResolver.this).getLongitude());
            }
        }

        public void super$handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public LocationResolver(Context context, StepDispatcher.TaskCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public AsyncTask execute() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (AsyncTask) change._access$dispatch("a.()Lia/a;", this);
        }
        dispatchLocation();
        return this;
    }

    public void requestLocation() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        // The client is created once and reused. A repeated call replaces the listener on the same
        // client and starts it again.
        if (this.locationClient == null) {
            this.locationClient = new LocationClient(this.context);
        }
        this.locationClient.setListener(new LocationListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6196912437165332508L;

            @Override
            public void onReceiveLocation(TjLocation location) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onReceiveLocation.(Lcom/syvero/mapsdk/location/entity/TjLocation;)V", this, location);
                    return;
                }
                // The location is stored before finish is called, so code running after finish
                // finds it set.
                LocationResolver.setLocation(LocationResolver.this, location);
                StepDispatcher.getInstance().finish(LocationResolver.this, LocationResolver.getCallback(LocationResolver.this));
            }
        });
        this.locationClient.start();
    }

    // Stores the last location and, when it is valid, starts reverse geocoding on the main thread.
    private void dispatchLocation() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("f.()V", this);
            return;
        }
        // Nothing is posted when no location was received, or when isLatLonValid rejects the
        // coordinates just set.
        if (this.location != null) {
            SyveRoApplication.setLatLon(this.location.getLatitude(), this.location.getLongitude());
            if (SyveRoApplication.isLatLonValid()) {
                Message message = new Message();
                message.what = 1;
                this.handler.sendMessage(message);
            }
        }
    }

    /**
     * These static accessors let the anonymous listener and handler read and write private fields
     * through an explicit instance argument.
     */
    public static TjLocation getLocation(LocationResolver locationResolver) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TjLocation) change._access$dispatch("a.(Ldh/s;)Lcom/syvero/mapsdk/location/entity/TjLocation;", locationResolver);
        }
        return locationResolver.location;
    }

    public static TjLocation setLocation(LocationResolver locationResolver, TjLocation tjLocation) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TjLocation) change._access$dispatch("a.(Ldh/s;Lcom/syvero/mapsdk/location/entity/TjLocation;)Lcom/syvero/mapsdk/location/entity/TjLocation;",
                    locationResolver, tjLocation);
        }
        locationResolver.location = tjLocation;
        return tjLocation;
    }

    public static Context getContext(LocationResolver locationResolver) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Context) change._access$dispatch("b.(Ldh/s;)Landroid/content/Context;", locationResolver);
        }
        return locationResolver.context;
    }

    public static StepDispatcher.TaskCallback getCallback(LocationResolver locationResolver) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (StepDispatcher.TaskCallback) change._access$dispatch("c.(Ldh/s;)Lia/b$a;", locationResolver);
        }
        return locationResolver.callback;
    }
}
