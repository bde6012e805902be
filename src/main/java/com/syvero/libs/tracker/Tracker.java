/*
 * Owns a set of TrackerPlugin instances and a TrackerLogController that queues the issues they
 * raise. Builder checks the application, common params, provider and plugin set, then constructs a
 * Tracker. Its constructor initializes every plugin with the shared pluginListener, and install
 * stores it as the static instance. start later starts each plugin, while the listener logs
 * lifecycle events and forwards each Issuse to the controller. commonParams, paramsProvider and
 * instance are static, so building a second Tracker replaces them for every caller. As in the
 * plugin, each method defers to a set FlashChange object.
 */
package com.syvero.libs.tracker;

import android.app.Application;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.tracker.bean.CParam;
import com.syvero.libs.tracker.log.CommonParamsProvider;
import com.syvero.libs.tracker.log.Issuse;
import com.syvero.libs.tracker.log.TrackerLogController;

import logging.Logger;
import app.plugin.TrackerPlugin;

import java.util.HashSet;

public class Tracker {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8907607508058192918L;


    public boolean enabled = true;

    /**
     * Replaces any earlier instance without a check and returns its argument unchanged.
     */
    public static Tracker install(Tracker installer) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Tracker) change._access$dispatch("a.(Lcom/syvero/libs/tracker/a;)Lcom/syvero/libs/tracker/a;", installer);
        }
        instance = installer;
        return installer;
    }

    /**
     * Static accessor through which pluginListener reaches the private controller.
     */
    public static TrackerLogController getIssuseDispatcher(Tracker tracker) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TrackerLogController) change._access$dispatch("b.(Lcom/syvero/libs/tracker/a;)Lcom/syvero/libs/tracker/log/b;",
                    tracker);
        }
        return tracker.issuseDispatcher;
    }

    /**
     * Null until a Builder has built a tracker.
     */
    public static Tracker getInstance() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Tracker) change._access$dispatch("d.()Lcom/syvero/libs/tracker/a;");
        }
        return instance;
    }

    /**
     * Private, so trackers come only from Builder. Plugins are initialized here, before install
     * assigns instance, so a plugin calling getInstance during initialize sees the previous
     * tracker or null. pluginListener is already set here, because field initializers run before
     * the constructor body.
     */
    private Tracker(Application mApplication, HashSet<TrackerPlugin> plugins,
                    CParam gParam, CommonParamsProvider paramsProvider, int minEventLimit,
                    int maxEventLimit, boolean debug) {
        commonParams = gParam;
        Tracker.paramsProvider = paramsProvider;
        this.debug = debug;
        // The limits come from Builder, which defaults them to 10 and 100.
        issuseDispatcher = new TrackerLogController(mApplication, commonParams, minEventLimit, maxEventLimit);
        this.plugins = plugins;
        // Builder never passes null, since build rejects a missing or empty set.
        if (this.plugins != null) {
            for (TrackerPlugin plugin : this.plugins) {
                plugin.initialize(mApplication, paramsProvider, pluginListener);
            }
        }
    }

    private static Tracker instance;
    private static CParam commonParams;
    private static CommonParamsProvider paramsProvider;
    private boolean debug;

    public boolean isDebug() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.()Z", this);
        }
        return debug;
    }

    private TrackerLogController issuseDispatcher;

    /**
     * Returns the same static field as getInstance.
     */
    public static Tracker peekInstance() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Tracker) change._access$dispatch("b.()Lcom/syvero/libs/tracker/a;");
        }
        return instance;
    }

    public void start() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
        } else {
            if (plugins == null) {
                return;
            }

            // HashSet iteration order is unspecified, so plugins must not rely on starting in the
            // order they were added.
            for (TrackerPlugin plugin : plugins) {
                plugin.start();
            }
        }
    }

    private HashSet<TrackerPlugin> plugins;

    public static class Builder {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 3619356822212605543L;

        private CParam commonParams;
        private CommonParamsProvider paramsProvider;
        private boolean debug;

        /**
         * Used when setLimits is never called; setLimits stores its arguments as given, without
         * checking min against max.
         */
        private int minCount = 10;
        private int maxCount = 100;

        private HashSet<TrackerPlugin> plugins;

        public Builder setLimits(int minLimit, int maxLimit) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("a.(II)Lcom/syvero/libs/tracker/a$a;", this, minLimit, maxLimit);
            }
            minCount = minLimit;
            maxCount = maxLimit;
            return this;
        }

        public Builder setDebug(boolean debug) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("a.(Z)Lcom/syvero/libs/tracker/a$a;", this, debug);
            }
            this.debug = debug;
            return this;
        }

        public Builder setCommonParams(CParam commonParams) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("a.(Lcom/syvero/libs/tracker/bean/CParam;)Lcom/syvero/libs/tracker/a$a;",
                        this, commonParams);
            }

            this.commonParams = commonParams;
            return this;
        }

        public Builder setParamsProvider(CommonParamsProvider paramsProvider) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("a.(Lcom/syvero/libs/tracker/log/a;)Lcom/syvero/libs/tracker/a$a;",
                        this, paramsProvider);
            }

            this.paramsProvider = paramsProvider;
            return this;
        }

        public Builder addPlugin(TrackerPlugin plugin) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("a.(Lfk/a;)Lcom/syvero/libs/tracker/a$a;", this, plugin);
            }

            // Tags must be unique. Adding two plugins that both report tag "page" throws on the
            // second, and the set keeps only the first. The check is separate from the HashSet's
            // own equality, which would silently ignore a second add of the same object.
            synchronized (this) {
                if (plugins == null) {
                    plugins = new HashSet<>();
                }
                String tags = plugin.getTag();
                for (TrackerPlugin existPlugin : plugins) {
                    if (existPlugin.getTag().equals(tags)) {
                        throw new RuntimeException(String.format("plugin with tag %s is already exist", tags));
                    }
                }
            }
            plugins.add(plugin);
            return this;
        }

        public Tracker build(Application mApplication) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Tracker) change._access$dispatch("a.(Landroid/app/Application;)Lcom/syvero/libs/tracker/a;", this,
                        mApplication);
            }

            // Each missing input throws before anything is constructed, so a failed build leaves
            // the current instance untouched.
            if (mApplication == null) {
                throw new NullPointerException("application is not null");
            }

            if (commonParams == null) {
                throw new NullPointerException("请设置有一个有效的C参");
            }
            if (paramsProvider == null) {
                throw new NullPointerException("请实现一个有效的公共参数接口");
            }
            if (plugins == null || plugins.size() <= 0) {
                throw new IllegalArgumentException("请添加至少一个Plugin模块");
            }
            // install then getInstance hand back the tracker just constructed, so the return value
            // equals the new instance.
            synchronized (this) {
                Tracker.install(new Tracker(
                        mApplication, plugins, commonParams, paramsProvider,
                        minCount, maxCount,
                        debug));
                return Tracker.getInstance();
            }
        }
    }

    /**
     * Bound to the enclosing tracker, so issues from its plugins go to that tracker's controller
     * even after another tracker is installed.
     */
    private PluginListener pluginListener = new PluginListener() {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 442546595445323778L;

        @Override
        public void onPluginInitialized(TrackerPlugin plugin) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lfk/a;)V", this, plugin);
            } else {
                // The lifecycle callbacks only log the plugin's tag; they change no state.
                Logger.info("TJTracker", "\u521d\u59cb\u5316 : " + plugin.getTag());
            }
        }

        @Override
        public void onPluginStarted(TrackerPlugin plugin) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("b.(Lfk/a;)V", this, plugin);
            } else {
                Logger.info("TJTracker", "\u5f00\u59cb\u6267\u884c : " + plugin.getTag());
            }
        }

        @Override
        public void onIssuse(Issuse issuse) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/libs/tracker/log/Issuse;)V", this, issuse);
                return;
            }

            // The only callback with an effect: it passes the issue on to the controller's queue.
            getIssuseDispatcher(Tracker.this).enqueueIssue(issuse);
        }

        @Override
        public void onPluginStopped(TrackerPlugin plugin) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("c.(Lfk/a;)V", this, plugin);
            } else {
                Logger.info("TJTracker", "\u505c\u6b62\u6267\u884c : " + plugin.getTag());
            }
        }
    };

    /**
     * Callbacks every plugin receives in initialize: three lifecycle notices and one issue sink.
     */
    public static interface PluginListener {

        void onPluginInitialized(TrackerPlugin plugin);

        void onPluginStarted(TrackerPlugin plugin);

        void onPluginStopped(TrackerPlugin plugin);

        void onIssuse(Issuse issue);
    }
}
