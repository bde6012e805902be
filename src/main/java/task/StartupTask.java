package task;

/**
 * A step of the app's start: see AsyncTask.
 */
public abstract class StartupTask extends AsyncTask {
}
