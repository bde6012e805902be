/*
 * Holds process-wide hybrid state in one eagerly created instance: an application context set by
 * HybridInitializer, a free-form name, and a map from id to HybridSession. getOrCreateSession
 * fills that map lazily, and HybridSession reads it through getSessions to learn whether any
 * session still holds a WebView. The plugin registration methods pass straight to PluginManager's
 * static global registry. Every method other than the constructor first forwards to $flashChange
 * when that field is set.
 */
package com.syvero.hybrid;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.PluginManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hybrid管理器
 * <p>
 * <p>1.管理Hybrid会话(HybridSession)</p>
 * <p>2.管理全局插件</p>
 */

public class HybridManager {
    public static final long serialVersionUID = 2031239000284766762L;

    /**
     * Created when the class loads, so getInstance never returns null and needs no lazy check.
     */
    private static volatile HybridManager instance = new HybridManager();

    public static HybridManager getInstance() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (HybridManager) change._access$dispatch("a.()Lcom/syvero/hy/c;");
        }
        return instance;
    }

    public static transient volatile FlashChange $flashChange;

    private String name;
    private Context context;
    /**
     * Keyed by session id; getOrCreateSession adds entries, and nothing in this class removes
     * them.
     */
    private Map<String, HybridSession> sessions = null;

    private HybridManager() {
        sessions = new HashMap<>();
    }

    /**
     * Returns the map's live values view rather than a snapshot, so sessions created later show up
     * in it.
     */
    public Collection<HybridSession> getSessions() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Collection<HybridSession>) change._access$dispatch("b.()Ljava/util/Collection;", this);
        }
        return sessions.values();
    }

    public String getName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("c.()Ljava/lang/String;", this);
        }
        return name;
    }

    public void setName(String name) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;)V", this, name);
            return;
        }
        this.name = name;
    }

    public void setContext(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        this.context = context;
    }

    public Context getContext() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Context) change._access$dispatch("d.()Landroid/content/Context;", this);
        }
        return context;
    }

    /**
     * 按类名注册全局插件
     *
     * @param pluginIds 插件类名
     */
    public void registerPluginNames(List<String> pluginIds) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;)V", this, pluginIds);
            return;
        }
        // Names are handed on unchanged; resolving them to classes is left to PluginManager.
        PluginManager.registerGlobalByName(pluginIds);
    }

    /**
     * 注册全局插件类
     *
     * @param plugins 插件类
     */
    public void registerPluginClasses(List<Class> plugins) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Ljava/util/List;)V", this, plugins);
            return;
        }
        PluginManager.registerGlobal(plugins);
    }

    /**
     * An empty or null id falls back to one shared default id, so getOrCreateSession(null) and
     * getOrCreateSession("") return the same session. An id already in the map returns the stored
     * instance; otherwise a new session is built, stored and returned.
     */
    public HybridSession getOrCreateSession(String id) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (HybridSession) change._access$dispatch("b.(Ljava/lang/String;)Lcom/syvero/hy/b;", this, id);
        }
        if (TextUtils.isEmpty(id)) {
            id = "HybridId";
        }
        HybridSession session;
        if (sessions.containsKey(id)) {
            session = sessions.get(id);
        } else {
            session = new HybridSession(id);
            sessions.put(id, session);
        }
        return session;
    }
}
