package app.message;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The unread counts behind the home's tab badges. The base count (unread chats) and the threshold
 * (unread notices with a number) make the message tab's number, the limit the notices that only
 * show a dot; the total is what the user center shows: the group count (own comments to write)
 * plus the group extra (other comments to write). Each change is told to the listeners on the
 * main thread.
 */
public class MessageCountManager {

    public interface OnMessageCountChangeListener {
        void onMessageCountChange(int addCount, int baseCount, int limitCount, int totalCount);
    }

    /** The name the merchant home implements. */
    public interface MessageCountListener extends OnMessageCountChangeListener {
    }

    private static final MessageCountManager INSTANCE = new MessageCountManager();
    private final List<OnMessageCountChangeListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int baseCount;
    private int threshold;
    private int limit;
    private int groupCount;
    private int groupExtra;

    public static MessageCountManager getInstance() {
        return INSTANCE;
    }

    public void addListener(OnMessageCountChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnMessageCountChangeListener listener) {
        listeners.remove(listener);
    }

    public int getBaseCount() {
        return baseCount;
    }

    public int getThreshold() {
        return threshold;
    }

    public int getLimit() {
        return limit;
    }

    public int getTotal() {
        return groupCount + groupExtra;
    }

    public int getPrimaryTotal() {
        return baseCount + threshold + getTotal();
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = Math.max(0, groupCount);
        notifyChanged();
    }

    public void setGroupExtra(int groupExtra) {
        this.groupExtra = Math.max(0, groupExtra);
        notifyChanged();
    }

    private void notifyChanged() {
        Runnable notify = new Runnable() {
            @Override
            public void run() {
                for (OnMessageCountChangeListener listener : listeners) {
                    listener.onMessageCountChange(threshold, baseCount, limit, getPrimaryTotal());
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notify.run();
        } else {
            mainHandler.post(notify);
        }
    }
}
