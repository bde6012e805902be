package trackerutil;

import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;

/** One shared HandlerThread per name; the caller starts it when it is not alive yet. */
public class ThreadUtils {

    private static final Map<String, HandlerThread> THREADS = new HashMap<>();

    public static synchronized HandlerThread getHandlerThread(String name) {
        HandlerThread thread = THREADS.get(name);
        if (thread == null || (thread.getState() == Thread.State.TERMINATED)) {
            thread = new HandlerThread(name);
            THREADS.put(name, thread);
        }
        return thread;
    }
}
