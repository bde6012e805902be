/*
 * Gathers tracker issues and uploads event batches. Issues are handed to a background
 * HandlerThread as IssuseTask jobs over a shared IssuseCache. Event arrays are wrapped with the
 * common device and app parameters, then uploaded through LogUploader on the handler of the
 * constructing thread. Each method first checks the static $flashChange hook: when it is set, the
 * call goes to _access$dispatch and the body below is skipped.
 */
package com.syvero.libs.tracker.log;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.tracker.Tracker;
import com.syvero.libs.tracker.bean.CParam;

import app.upload.IssuseCache;
import app.upload.IssuseTask;

import logupload.LogUploader;

import trackerutil.Logger;
import trackerutil.NetworkUtils;
import trackerutil.ThreadUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackerLogController {
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = -6241241733469869134L;
  /**
   * Capacity and interval are only stored here and read back through getCapacity and getInterval.
   */
  private int capacity;
  private CParam commonParam;
  private Context context;
  private Handler mainHandler;
  private int interval;
  private LogUploader store;
  /**
   * The cache receives this controller in its constructor; each IssuseTask posted to the worker
   * uses it.
   */
  private IssuseCache sender;
  private HandlerThread workerThread;
  private Handler workerHandler;

  // Accessor used by the runnable posted from uploadData
  public static LogUploader getStore(TrackerLogController controller) {
    // The method is static and takes the controller as an argument, so the anonymous runnable in
    // uploadData reaches the private store through it.
    FlashChange change = $flashChange;
    return (change == null) ? controller.store
        : (LogUploader) change._access$dispatch("a.(Lcom/syvero/libs/tracker/log/b;)Lfl/a;", controller);
  }

  public TrackerLogController(Context context, CParam commonParam, int capacity,
      int interval) {
    this.context = context;
    this.sender = new IssuseCache(context, this);
    this.capacity = capacity;
    this.interval = interval;
    this.commonParam = commonParam;
    this.workerThread = ThreadUtils.getHandlerThread("TrackerLogCache");
    // A null thread leaves workerHandler null, and enqueueIssue then drops every issue.
    if (this.workerThread != null) {
      // getLooper only returns a looper once the thread is alive, so the thread is started first.
      // A thread that is already running is not started again, because that would throw.
      if (!this.workerThread.isAlive())
        this.workerThread.start();
      this.workerHandler = new Handler(this.workerThread.getLooper());
    }
    // The handler is bound to the looper of the thread that builds the controller, so uploads run
    // on that thread and not on the worker.
    this.mainHandler = new Handler(Looper.myLooper());
    this.store = new LogUploader(context);
  }

  /**
   * Runs under the controller's lock. The enabled flag is read on every call, so turning the
   * tracker off stops later issues but not tasks already posted.
   */
  public synchronized void enqueueIssue(Issuse issuse) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Lcom/syvero/libs/tracker/log/Issuse;)V", this, issuse);
      return;
    }
    // Posts only when the worker exists and the tracker is enabled; in every other case the
    // issue is dropped without notice.
    boolean shouldPost = false;
    if (null != this.workerThread && null != this.workerHandler) {
      if (Tracker.peekInstance().enabled) {
        shouldPost = true;
      } else {
        shouldPost = false;
      }
    } else {
      shouldPost = false;
    }
    if (shouldPost)
      this.workerHandler.post(new IssuseTask(this.sender, issuse));
  }

  /**
   * Returns true once the upload is scheduled, not when it finishes. It returns false for a null
   * or empty array, with no network, or on a JSON error, and in each of those cases the events are
   * not kept.
   */
  public boolean uploadData(JSONArray events) {
    FlashChange change = $flashChange;
    if (change != null)
      return (Boolean) change._access$dispatch("a.(Lorg/json/JSONArray;)Z", this, events);
    if (events == null)
      return false;
    if (events.length() <= 0)
      return false;
    if (NetworkUtils.isConnected(this.context)) {
      // The posted body has the shape {"cParam": {uid, model, cid, ..., apiLevel}, "events":
      // [...]}, where the events array is embedded as given.
      final JSONObject root = new JSONObject();
      JSONObject cParam = new JSONObject();
      try {
        // org.json drops the key when put receives a null value, so any getter that returns null
        // leaves its field out of cParam.
        cParam.put("uid", this.commonParam.getUid());
        cParam.put("model", this.commonParam.getModel());
        cParam.put("cid", this.commonParam.getCid());
        cParam.put("osVersion", this.commonParam.getOsVersion());
        cParam.put("appVersion", this.commonParam.getAppVersion());
        cParam.put("BUILD_TAG", this.commonParam.getBUILD_TAG());
        cParam.put("UserDeviceTypeEnum", this.commonParam.getUserDeviceTypeEnum());
        cParam.put("pid", this.commonParam.getPid());
        cParam.put("brand", this.commonParam.getBrand());
        cParam.put("apiLevel", this.commonParam.getApiLevel());
        root.put("cParam", cParam);
        root.put("events", events);
        // root is final so the runnable can capture it. It is turned into a string only when the
        // runnable runs on the main handler.
        this.mainHandler.post(new Runnable() {
              public static transient volatile FlashChange $flashChange;
              public static final long serialVersionUID = 4540001344117429007L;

              @Override
              public void run() {
                FlashChange runChange = $flashChange;
                if (runChange != null) {
                  runChange._access$dispatch("run.()V", this);
                  return;
                }
                TrackerLogController.getStore(TrackerLogController.this).upload(root.toString());
              }
            });
        return true;
      } catch (JSONException e) {
        e.printStackTrace();
        Logger.log("Tracker.TrackerLogController", "uploadData Error : " + e.getMessage());
        return false;
      }
    }
    // With no connection the method only logs a line and returns false.
    Logger.log("Tracker.TrackerLogController", "无网络");
    return false;
  }

  public int getCapacity() {
    FlashChange change = $flashChange;
    return (change == null) ? this.capacity
        : ((Number) change._access$dispatch("a.()I", this)).intValue();
  }

  public int getInterval() {
    FlashChange change = $flashChange;
    return (change == null) ? this.interval
        : ((Number) change._access$dispatch("b.()I", this)).intValue();
  }
}
