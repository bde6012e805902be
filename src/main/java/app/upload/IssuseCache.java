/*
 * Turns tracker issues into JSON records, keeps them as a string set in private SharedPreferences,
 * and hands them to a TrackerLogController for upload once enough have built up. saveIssuse picks
 * the sub-model for the issue's type code and builds the record. saveRecord stores it and checks
 * the count, and flush uploads everything loadRecords reads back, deleting the stored set only
 * after a successful upload. cachedCount mirrors the number of stored records and is seeded from
 * storage at construction. Each method hands off to $flashChange when that hook is set.
 */
package app.upload;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import app.json.TrackerJsonUtil;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.tracker.bean.ApiTrackerModel;
import com.syvero.libs.tracker.bean.AppTrackerModel;
import com.syvero.libs.tracker.bean.FPSTrackerModel;
import com.syvero.libs.tracker.bean.FlutterTrackerModel;
import com.syvero.libs.tracker.bean.HybridTrackerModel;
import com.syvero.libs.tracker.bean.ImgTrackerModel;
import com.syvero.libs.tracker.bean.PageInteractiveTrackerModel;
import com.syvero.libs.tracker.bean.PageTrackerModel;
import com.syvero.libs.tracker.bean.StuckTrackerModel;
import com.syvero.libs.tracker.bean.TrackerModel;
import com.syvero.libs.tracker.log.Issuse;
import com.syvero.libs.tracker.log.TrackerLogController;

import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IssuseCache {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3246960602890484456L;
    private Context context;
    private final AtomicInteger counter = new AtomicInteger(0);
    private TrackerLogController uploader;
    private SharedPreferences prefs;
    /**
     * Holds -1 until the constructor reads the stored set, and is reset to 0 after each successful
     * flush.
     */
    private int cachedCount = -1;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public IssuseCache(Context context, TrackerLogController uploader) {
        this.context = context;
        this.uploader = uploader;
        prefs = this.context.getSharedPreferences("tracker_data_cache", Context.MODE_PRIVATE);
        Set<String> temp = prefs.getStringSet("tracker_data", new ConcurrentSkipListSet<String>());
        // Records left over from an earlier process count toward the upload threshold from the
        // start.
        cachedCount = temp.size();
    }

    public synchronized void saveIssuse(Issuse issuse) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/libs/tracker/log/Issuse;)V", this, issuse);
            return;
        }
        if (null == issuse || null == issuse.getTrackerModel()) {
            return;
        }
        TrackerModel trackerModel = issuse.getTrackerModel();
        JSONObject jsonObject = null;
        // Each known type code reads one sub-model field of TrackerModel and appends it to the
        // common fields from buildCommon. Any other code leaves jsonObject null, so nothing is
        // stored.
        switch (issuse.getCurretIssuse()) {
            case 512:
                AppTrackerModel appModel = trackerModel.appPerf;
                jsonObject = TrackerJsonUtil.appendModel(TrackerJsonUtil.buildCommon(trackerModel), appModel);
                break;
            case 256:
                PageTrackerModel pageModel = trackerModel.pagePerf;
                JSONObject commonJO = TrackerJsonUtil.buildCommon(trackerModel);
                try {
                    // A pageName such as "flutter/home", or the listed activity name in any letter
                    // case, gives Platform flutter. Any other name, or a null name, gives native.
                    // A failing put is ignored, so the record is still saved.
                    if (trackerModel.pageName != null && (trackerModel.pageName.startsWith("flutter/") ||
                            trackerModel.pageName.equalsIgnoreCase("FlutterBVipCenterFlutterActivity"))) {
                        commonJO.put("Platform", "flutter");
                    } else {
                        commonJO.put("Platform", "native");
                    }
                } catch (Exception e) {
                }
                jsonObject = TrackerJsonUtil.appendModel(commonJO, pageModel);
                break;
            case 32:
                ApiTrackerModel apiModel = trackerModel.apiPerf;
                jsonObject = TrackerJsonUtil.appendModel(TrackerJsonUtil.buildCommon(trackerModel), apiModel);
                break;
            case 128:
                HybridTrackerModel hybridModel = trackerModel.hybridPref;
                jsonObject = TrackerJsonUtil.appendModel(TrackerJsonUtil.buildCommon(trackerModel), hybridModel);
                break;
            case 64:
                ImgTrackerModel imgModel = trackerModel.imgPerf;
                jsonObject = TrackerJsonUtil.appendModel(TrackerJsonUtil.buildCommon(trackerModel), imgModel);
                break;
            case 1024:
                StuckTrackerModel stuckModel = trackerModel.stuckPerf;
                jsonObject = TrackerJsonUtil.appendModel(TrackerJsonUtil.buildCommon(trackerModel), stuckModel);
                break;
            case 2048:
                FPSTrackerModel fpsModel = trackerModel.fpsPerf;
                jsonObject = TrackerJsonUtil.appendModel(TrackerJsonUtil.buildCommon(trackerModel), fpsModel);
                break;
            case 4096:
                FlutterTrackerModel flutterTrackerModel = trackerModel.flutterPerf;
                jsonObject = TrackerJsonUtil.appendModel(TrackerJsonUtil.buildCommon(trackerModel), flutterTrackerModel);
                break;
            case 8192:
                PageInteractiveTrackerModel interactiveTrackerModel = trackerModel.interactivePerf;
                jsonObject = TrackerJsonUtil.appendModel(TrackerJsonUtil.buildCommon(trackerModel), interactiveTrackerModel);
                break;
            default:
                break;
        }
        if (jsonObject != null) {
            saveRecord(jsonObject);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void saveRecord(JSONObject record) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lorg/json/JSONObject;)V", this, record);
            return;
        }
        String val = record.toString();
        SharedPreferences.Editor editor = prefs.edit();
        // The set returned by getStringSet must not be modified, so a copy receives the new entry
        // and is written back. Because it is a set, an identical JSON string is kept only once.
        // apply writes asynchronously.
        Set<String> temp = prefs.getStringSet("tracker_data", new ConcurrentSkipListSet<String>());
        Set<String> copy = new ConcurrentSkipListSet<String>(temp);
        copy.add(val);
        editor.putStringSet("tracker_data", copy);
        editor.apply();
        // An upload starts once the count passes either the uploader's capacity or its interval.
        // For example, with a capacity of 10 and a larger interval, the 11th stored record calls
        // flush.
        cachedCount++;
        // 缓存条数超过上限时上传
        if (getCachedCount() > uploader.getCapacity() || getCachedCount() > uploader.getInterval()) {
            flush();
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void flush() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        JSONArray records = loadRecords();
        if (null != records) {
            // On failure the records and the count stay as they are, so the count remains over the
            // threshold and every later saveRecord calls flush again.
            boolean success = uploader.uploadData(records);
            if (success) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.remove("tracker_data");
                editor.apply();
                cachedCount = 0;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public JSONArray loadRecords() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (JSONArray) change._access$dispatch("b.()Lorg/json/JSONArray;", this);
        }
        JSONArray array = null;
        Set<String> temp = prefs.getStringSet("tracker_data", new ConcurrentSkipListSet<String>());
        Set<String> copy = new ConcurrentSkipListSet<String>(temp);
        // Returns null rather than an empty array when nothing is stored, and flush uses that to
        // skip the upload. The skip-list set iterates in string order, so records come out sorted
        // by their JSON text rather than by save time. Entries that fail to parse are left out.
        if (!temp.isEmpty()) {
            array = new JSONArray();
            for (String s : copy) {
                try {
                    array.put(new JSONObject(s));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return array;
    }

    /**
     * Synchronized on the instance, which is the same lock saveIssuse holds while it saves.
     */
    public synchronized int getCachedCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("c.()I", this)).intValue();
        }
        return cachedCount;
    }
}
