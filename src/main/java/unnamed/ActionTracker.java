package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The merchant side's in-app events on the app's message bus (EventBusHelper): a push or a screen
 * reports that something changed (an event code, such as 41 when an order's rooms changed), and
 * every registered page gets it in its public {@code onEvent(ActionTracker.Event)} on the main
 * thread. It also times the merchant pages' loads (onPageStart / onPageLoaded / onPageEnd).
 */
public class ActionTracker extends EventBusHelper {

    public static class Event extends EventMessage {
        public Event(int code) {
            this(code, null);
        }

        public Event(int code, Bundle bundle) {
            super(code, bundle);
        }
    }

    private static final ActionTracker TRACKER = new ActionTracker();

    /** Start time (elapsed ms) of each page position, and the page name of each action key. */
    private final Map<String, Long> pageStarts = new HashMap<>();
    private final Map<String, String> pageNames = new HashMap<>();

    public static ActionTracker getInstance() {
        return TRACKER;
    }

    /** A page (its position in the app, its name) starts loading. */
    public void onPageStart(String pos, String name) {
        pageStarts.put(pos, SystemClock.elapsedRealtime());
        MobclickAgent.onPageStart(name);
    }

    /** The page's data arrived; the action key then names it until onPageEnd. Returns the load time in ms. */
    public long onPageLoaded(String pos, String name, String actionKey) {
        Long start = pageStarts.remove(pos);
        if (actionKey != null) {
            pageNames.put(actionKey, name);
        }
        return start == null ? 0 : SystemClock.elapsedRealtime() - start;
    }

    /** The page of the action key is left (a null key: no page was loaded). */
    public void onPageEnd(String actionKey) {
        String name = actionKey == null ? null : pageNames.remove(actionKey);
        if (name != null) {
            MobclickAgent.onPageEnd(name);
        }
    }

    public void beginTrace(String pos, String name) {
        onPageStart(pos, name);
    }

    public long traceLoaded(String pos, String name, String actionKey) {
        return onPageLoaded(pos, name, actionKey);
    }

    public void endTrace(String actionKey) {
        onPageEnd(actionKey);
    }

    /** Sends the event with the code to every registered page, on the main thread. */
    public static void track(final int code) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                post(code);
            }
        });
    }

    /**
     * What a request fetched is out of date (e.g. queryhouseview after a part of the house was
     * saved): the screens that show it load it again (EnumRequestRouter.refresh).
     */
    public static void invalidate(Enum<?> requestType) {
        EnumRequestRouter.refresh(requestType);
    }

    public static void markDirty(Enum<?> requestType) {
        invalidate(requestType);
    }

    public static void record(Enum<?> requestType) {
        invalidate(requestType);
    }
}
