/*
 * Base class for tracker plugins: it holds the Application, the common-params provider and the
 * PluginListener passed to initialize, and reports lifecycle steps to that listener. Every method
 * first checks the static $flashChange hook. When the hook is set, the call and its arguments go
 * to _access$dispatch with a method descriptor string, and the local body is skipped. initialize
 * has to run before start or stop, because those only notify a listener that initialize stored.
 */
package app.plugin;

import android.app.Application;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.tracker.Tracker.PluginListener;
import com.syvero.libs.tracker.log.CommonParamsProvider;

public abstract class TrackerPlugin {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -1242954791921243392L;
    public Application mApplication;
    public PluginListener mPluginListener;
    public CommonParamsProvider mCommonParamsProducer;

    public void initialize(Application application, CommonParamsProvider provider, PluginListener pluginListener) {
        // Reads the volatile field once into a local, so the null check and the dispatch use the
        // same value.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initialize.(Landroid/app/Application;Lcom/syvero/libs/tracker/log/a;Lcom/syvero/libs/tracker/a$b;)V",
                    this, application, provider, pluginListener);
            return;
        }
        mApplication = application;
        mPluginListener = pluginListener;
        mCommonParamsProducer = provider;
        if (null != mPluginListener) {
            // The listener is notified only after all three fields are set, so it can read them
            // back through the getters.
            mPluginListener.onPluginInitialized(this);
        }
    }

    public void start() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("start.()V", this);
            return;
        }
        if (null != mPluginListener) {
            mPluginListener.onPluginStarted(this);
        }
    }

    public void stop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("stop.()V", this);
            return;
        }
        if (null != mPluginListener) {
            mPluginListener.onPluginStopped(this);
        }
    }

    public CommonParamsProvider getCommonParamsProducer() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CommonParamsProvider) change._access$dispatch("getCommonParamsProducer.()Lcom/syvero/libs/tracker/log/a;", this);
        }
        return mCommonParamsProducer;
    }

    public Application getApplication() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Application) change._access$dispatch("getApplication.()Landroid/app/Application;", this);
        }
        return mApplication;
    }

    public PluginListener getOnPluginListener() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (PluginListener) change._access$dispatch("getOnPluginListener.()Lcom/syvero/libs/tracker/a$b;", this);
        }
        return mPluginListener;
    }

    public String getTag() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getTag.()Ljava/lang/String;", this);
        }
        // Falls back to the runtime class name, so each subclass gets its own tag unless it
        // overrides this method.
        return getClass().getName();
    }
}
