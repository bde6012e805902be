/*
 * Holds one parameter producer and one listener for the whole process and forwards each tracked
 * Flutter event to that listener. initialize() sets both references and unregister() clears both.
 * tracker() forwards only while the producer is non-null, so events sent before initialize or
 * after unregister are dropped without notice. Each method first hands its call to $flashChange
 * when that field is set.
 */
package com.syvero.hotel.flutter.service;

import androidx.annotation.NonNull;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.tracker.bean.FlutterTrackerModel;
import com.syvero.libs.tracker.log.CommonParamsProvider;

public class FlutterTracker {

    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = -2772792291644454965L;
    private CommonParamsProvider mCommonParamsProducer;
    private FlutterMonitorPlugin.OnFlutterMonitorPluginListener mListener;

    public static class SingleInstance {

        public static transient volatile FlashChange $flashChange = null;
        public static final long serialVersionUID = 3496289627500473672L;
        /**
         * Created when SingleInstance is first initialized, which is on the first getInstance()
         * call. JVM class initialization runs this only once, with no explicit locking.
         */
        private static FlutterTracker mInstance = new FlutterTracker();

        private SingleInstance() {}
    }

    public static FlutterTracker getInstance() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (FlutterTracker) change._access$dispatch("getInstance.()Lcom/syvero/hotel/flutter/service/FlutterTracker;");
        }

        return SingleInstance.mInstance;
    }

    public void initialize(CommonParamsProvider commonParamsProducer, FlutterMonitorPlugin.OnFlutterMonitorPluginListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initialize.(Lcom/syvero/libs/tracker/log/a;Lcom/syvero/hotel/flutter/service/FlutterMonitorPlugin$OnFlutterMonitorPluginListener;)V", this, commonParamsProducer, listener);
            return;
        }
        // A later call replaces both references, so only the most recent registration receives
        // events.
        this.mCommonParamsProducer = commonParamsProducer;
        mListener = listener;
    }

    public void unregister() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("unregister.()V", this);
            return;
        }
        mCommonParamsProducer = null;
        mListener = null;
    }

    public void tracker(@NonNull FlutterTrackerModel trackerModel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("tracker.(Lcom/syvero/libs/tracker/bean/FlutterTrackerModel;)V", this, trackerModel);
            return;
        }
        // The producer, not the listener, decides whether events are forwarded: a listener
        // registered with a null producer never receives anything.
        if (mCommonParamsProducer == null) return;

        // Reads the field once, so the null check and the call use the same reference even if
        // unregister runs between them.
        FlutterMonitorPlugin.OnFlutterMonitorPluginListener listener = this.mListener;
        if (listener != null) {
            listener.onFlutterMonitorEvent(trackerModel);
        }

    }
}
