package task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the work of the start's steps once their answers are in: one step after the other on a
 * worker thread, then the step's callback on the main thread. finishTask, onTaskDone, dispatch
 * and finish are the names its callers use for this one call.
 */
public class StepDispatcher {

    /** Told on the main thread when a step's work is done. */
    public interface TaskCallback {
        void onTaskDone(AsyncTask task);
    }

    private static final StepDispatcher INSTANCE = new StepDispatcher();

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static StepDispatcher getInstance() {
        return INSTANCE;
    }

    public static StepDispatcher get() {
        return INSTANCE;
    }

    public void dispatch(final AsyncTask task, final TaskCallback callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.execute();
                } finally {
                    if (callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onTaskDone(task);
                            }
                        });
                    }
                }
            }
        });
    }

    public void finishTask(AsyncTask task, TaskCallback callback) {
        dispatch(task, callback);
    }

    public void onTaskDone(AsyncTask task, TaskCallback callback) {
        dispatch(task, callback);
    }

    public void finish(AsyncTask task, TaskCallback callback) {
        dispatch(task, callback);
    }
}
