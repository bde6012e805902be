/*
 * Watches main-thread frame timing through Choreographer callbacks and reports stretches of slow
 * frames. doFrame compares each frame time with the previous one, records an estimated fps for
 * every slow frame and adds up the gap times. When a normal frame follows a slow run, it posts
 * reportTask to the main looper, and reportDrops sends the first recorded fps and the total gap
 * time to the reporter given to setReporter, then clears both. start begins the callback chain and
 * stop ends it.
 */
package app.fps;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Choreographer;

import com.syvero.libs.page.tracker.PagePerfPlugin;
import com.syvero.libs.tracker.bean.FPSTrackerModel;

import java.util.ArrayList;
import java.util.List;

@TargetApi(16)
public class FpsMonitor implements Choreographer.FrameCallback {
    //正常fps的间隔时间
    private static final int FPS_INTERVAL = 16;
    private static FpsMonitor instance;
    private long lastFrameNanos = 0;
    private int currentFps = 0;
    private long totalDropMs = 0;
    private PagePerfPlugin.PerfReporter listener;
    private boolean dropping;
    private Handler handler = new Handler(Looper.getMainLooper());
    private List<Integer> fpsHistory = new ArrayList<>();
    private String tag;
    private Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            reportDrops();
        }
    };

    /**
     * Creates the shared instance on first call, without any locking.
     */
    public static FpsMonitor getInstance() {
        if (null == instance) {
            instance = new FpsMonitor();
        }
        return instance;
    }

    public void setReporter(String tag, PagePerfPlugin.PerfReporter perfTrack) {
        this.tag = tag;
        listener = perfTrack;
    }

    public void start() {
        Choreographer.getInstance().postFrameCallback(this);
    }

    public void stop() {
        Choreographer.getInstance().removeFrameCallback(this);
        handler.removeCallbacks(reportTask);
        // Clearing lastFrameNanos means the first doFrame after the next start only records a
        // baseline, rather than measuring the gap across the stopped period.
        lastFrameNanos = 0;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (lastFrameNanos == 0) {
            lastFrameNanos = frameTimeNanos;
        } else {
            // 纳秒转milliSeconds
            long milliDiff = (frameTimeNanos - lastFrameNanos) / 1000000L;
            int dropFps = (int) (milliDiff / FPS_INTERVAL);
            //计算当前 fps 的值
            int fpsValue = 60 - dropFps;
            // A frame counts as slow when fpsValue is below 50, that is dropFps 11 to 59, or a gap
            // of 176 to 959 ms. For example, 200 ms gives dropFps 12 and fpsValue 48. A gap of 960
            // ms or more gives dropFps of 60 or more, so it is treated as a normal frame and ends
            // any slow run.
            if (milliDiff > FPS_INTERVAL && dropFps < 60 && fpsValue < 50) {
                dropping = true;
                //记录总丢帧时间
                totalDropMs += milliDiff;
                //超时,FPS小于50
                currentFps = fpsValue;
                fpsHistory.add(currentFps);
                Log.i("aa", "FPS===UI线程超时(超过" + FPS_INTERVAL + "ms):" + milliDiff + "ms , 丢帧:" + dropFps + " , 丢帧FPS:" + currentFps);
            } else {
                if (dropping) {
                    //刚从丢帧恢复过来，上报本次丢帧
                    handler.post(reportTask);
                }
                dropping = false;
            }
        }
        lastFrameNanos = frameTimeNanos;
        // Choreographer frame callbacks fire only once, so re-posting keeps the measurement
        // running on every frame until stop removes it.
        Choreographer.getInstance().postFrameCallback(this);
    }

    public void reportDrops() {
        // A new slow run began before this posted task ran, so the history keeps growing until a
        // later recovery posts the report again.
        if (dropping) {
            return;
        }
        if (null == fpsHistory || fpsHistory.size() <= 0) {
            return;
        }
        Log.i("aa", "FPS===当前掉帧的FPS=" + fpsHistory.get(0) + "===累计掉帧总时长= " + totalDropMs + "ms");

        FPSTrackerModel trackerModel = new FPSTrackerModel();
        trackerModel.fps = fpsHistory.get(0);
        trackerModel.dropSumCost = totalDropMs;
        if (listener != null) {
            listener.reportFps(tag, trackerModel);
        }
        fpsHistory.clear();
        totalDropMs = 0;
    }
}
