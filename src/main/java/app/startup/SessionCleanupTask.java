/*
 * Clears the stored session when run: run() passes the context given at construction to
 * SessionManager and returns this task without reporting any result.
 */
package app.startup;

import android.content.Context;

import com.syvero.hotel.session.SessionManager;

import task.AsyncTask;

/**
 * 会话清理任务
 */
public class SessionCleanupTask extends AsyncTask {

    private Context context;

    public SessionCleanupTask(Context context) {
        this.context = context;
    }

    @Override
    public AsyncTask run() {
        doClear();
        return this;
    }

    private void doClear() {
        clearSession();
    }

    private void clearSession() {
        SessionManager.getInstance(context).clear();
    }
}
