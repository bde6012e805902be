package task;

import android.os.Handler;
import android.os.Looper;

/**
 * A step of the app's start (app.startup). A step first sends its request; when the answer is in,
 * it hands itself to StepDispatcher, which runs the step's work off the main thread and then
 * tells the step's TaskCallback on the main thread. The work is the one method that the step
 * overrides, under whichever of the names execute, proceed, finish or run it uses.
 */
public abstract class AsyncTask {

    /** Posts to the main thread, for the work that must happen there. */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected final Handler taskHandler = mainHandler;

    public AsyncTask execute() {
        return proceed();
    }

    public AsyncTask proceed() {
        return finish();
    }

    public AsyncTask finish() {
        return run();
    }

    public AsyncTask run() {
        return this;
    }
}
