/*
 * Maps API names to plugin classes and instances, and runs each JavaScript call on the Android
 * main thread. Registration merges loader results into the static globalPluginInfos;
 * projectPluginInfos and projectPlugins belong to one manager instance. dispatch looks a name up
 * project-first and then global, reuses a cached instance or creates one by reflection, caches it
 * under every API name its info lists, and calls execute; any error becomes a failure reply. The
 * two destroy methods call destroy once per plugin class and then empty the instance caches. When
 * $flashChange is set, each method other than the constructor forwards to it instead.
 */
package com.syvero.hy.plugin;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.utils.Logger;
import com.syvero.hy.utils.StatusCode;

import bridge.ContextParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginManager {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7817736225476947155L;

    // 全部插件  `````API名为key`````  全局的
    private static final Map<String, JsPlugin> globalPlugins = Collections.synchronizedMap(new HashMap<String, JsPlugin>());
    // 插件信息  `````API名为key`````  全局的
    private static Map<String, PluginInfo> globalPluginInfos = Collections.synchronizedMap(new HashMap<String, PluginInfo>());

    // 全部插件  `````API名为key`````  每个project中对应的
    private Map<String, JsPlugin> projectPlugins = Collections.synchronizedMap(new HashMap<String, JsPlugin>());
    // 插件信息  `````API名为key`````  每个project中对应的
    private Map<String, PluginInfo> projectPluginInfos = Collections.synchronizedMap(new HashMap<String, PluginInfo>());

    /**
     * Bound to the main looper, so every dispatched call, and the plugin's execute inside it, runs
     * on the UI thread in the order posted.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public PluginManager() {
    }

    /**
     * Loads info for the given classes with GLOBAL authority and merges it into the shared map,
     * where a later registration of the same API name replaces the earlier one. A loader exception
     * is only logged, so that batch adds nothing.
     */
    public static void registerGlobal(List<Class> clazz) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;)V", clazz);
            return;
        }
        try {
            Map<String, PluginInfo> result = PluginLoader.loadByClasses(clazz, PluginAuthorityEnum.GLOBAL);
            globalPluginInfos.putAll(result);
        } catch (Exception e) {
            Logger.error("HyTag", e.getMessage());
        }

    }

    /**
     * Same as registerGlobal, with classes given by name; failures are only logged.
     */
    public static void registerGlobalByName(List<String> clazzNames) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Ljava/util/List;)V", clazzNames);
            return;
        }
        try {
            Map<String, PluginInfo> result = PluginLoader.loadByNames(clazzNames, PluginAuthorityEnum.GLOBAL);
            globalPluginInfos.putAll(result);
        } catch (Exception e) {
            Logger.error("TEST", e.getMessage());
        }

    }

    public List<String> getPluginNames() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("a.()Ljava/util/List;", this);
        } else {
            // Global names come first, then project names; a name registered at both levels
            // appears twice.
            List<String> pluginNames = new ArrayList();
            pluginNames.addAll(globalPluginInfos.keySet());
            pluginNames.addAll(projectPluginInfos.keySet());
            return pluginNames;
        }
    }

    //只会分发 API里有的
    public final void dispatch(final PluginContext pluginContext) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;)V", this, pluginContext);
            return;
        }

        // All work is posted, so dispatch returns before the plugin runs and can be called from
        // any thread.
        this.mainHandler.post(new Runnable() {

            @Override
            public void run() {
                String apiName = pluginContext.apiName;
                // A call with a null or empty apiName is dropped and the page gets no reply.
                if (!TextUtils.isEmpty(apiName)) {
                    // A project registration wins over a global one with the same API name.
                    PluginInfo info = (PluginInfo) PluginManager.getProjectPluginInfos(PluginManager.this).get(apiName);
                    if (null == info) {
                        info = (PluginInfo) PluginManager.getGlobalPluginInfos().get(apiName);
                    }

                    try {
                        if (null != info) {

                            //取现有的JS插件
                            JsPlugin jsPlugin = (JsPlugin) PluginManager.getProjectPlugins(PluginManager.this).get(apiName);
                            // Info marked PROJECT never falls back to a global instance, so that
                            // plugin is only ever taken from or cached in this manager's project
                            // map.
                            if (null == jsPlugin && info.authority != PluginAuthorityEnum.PROJECT) {
                                jsPlugin = (JsPlugin) PluginManager.getGlobalPlugins().get(apiName);
                            }

                            // With no cached instance, one is built through the class's public
                            // no-argument constructor; a missing class or constructor reaches the
                            // general catch and answers ERROR_EXCEPTION.
                            if (null == jsPlugin) {
                                String name = info.className;
                                PluginAuthorityEnum authority = info.authority;

                                List<String> apiNames = info.apiNames;

                                //如果没有的话重新实例化并保存到不同的集合中
                                jsPlugin = (JsPlugin) Class.forName(name).newInstance();


                                // One instance is stored under every name in apiNames: info with
                                // apiNames [a, b] makes a later call to b reuse the object built
                                // for a. Null apiNames, or an authority that is neither GLOBAL nor
                                // PROJECT, caches nothing, so a new instance is built on every
                                // call.
                                if (authority == PluginAuthorityEnum.GLOBAL) {
                                    if (apiNames != null) {
                                        for (String pluginApiName : apiNames) {
                                            synchronized (PluginManager.getGlobalPlugins()) {
                                                PluginManager.getGlobalPlugins().put(pluginApiName, jsPlugin);
                                            }
                                        }
                                    }
                                }
                                else if(authority == PluginAuthorityEnum.PROJECT && apiNames != null){
                                    //与上面的代码一样， 只不过是将数据存储在projectPlugins集合中
                                    for (String pluginApiName : apiNames) {
                                        synchronized (PluginManager.getGlobalPlugins()) {
                                            PluginManager.getProjectPlugins(PluginManager.this).put(pluginApiName, jsPlugin);
                                        }
                                    }
                                }
                            }

                            // Runs synchronously on the main thread; anything the plugin throws is
                            // turned into a failure reply below, so the page still gets an answer.
                            jsPlugin.execute(new ContextParam(pluginContext), apiName);
                        } else {
                            //如果API不存在
                            pluginContext.bridge.sendResult(pluginContext.webView, pluginContext.callbackId, false, StatusCode.ERROR_API_NOT_EXIST.getCode(), StatusCode.ERROR_API_NOT_EXIST.getMsg(), (JSONObject) null);
                        }
                    } catch (JSONException e) {
                        // A JSONException from the plugin body is treated as bad arguments; it is
                        // caught ahead of the general clause.
                        pluginContext.bridge.sendResult(pluginContext.webView, pluginContext.callbackId, false, StatusCode.ERROR_PARAMS_TYPE_INVALID.getCode(), StatusCode.ERROR_PARAMS_TYPE_INVALID.getMsg(), (JSONObject) null);

                    } catch (Exception e) {
                        // Any other failure, reflection errors included, is logged and answered
                        // with ERROR_EXCEPTION.
                        Logger.logException(e);
                        pluginContext.bridge.sendResult(pluginContext.webView, pluginContext.callbackId, false, StatusCode.ERROR_EXCEPTION.getCode(), StatusCode.ERROR_EXCEPTION.getMsg(), (JSONObject) null);
                    }

                }
            }
        });
    }

    public void destroyProjectPlugins() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        Logger.debug("TEST", "------开始销毁project插件------");
        // Keyed by class name because one instance is stored under several API names, so only the
        // first instance met for each class gets destroy.
        List<String> projectPluginDestroyedList = new ArrayList<String>();
        for (JsPlugin projectPlugin : projectPlugins.values()) {
            if (projectPlugin != null) {
                String key = projectPlugin.getClass().getName();
                if (projectPluginDestroyedList.contains(key)) {
                    continue;
                }
                Logger.debug("TEST", "plugin=" + projectPlugin.toString());
                projectPluginDestroyedList.add(key);
                projectPlugin.destroy();
            }
        }
        projectPluginDestroyedList.clear();
        // Only instances are dropped and the info maps are kept, so these APIs stay registered and
        // the next dispatch builds new instances.
        projectPlugins.clear();
        Logger.debug("TEST", "------结束销毁project插件------");

    }

    public void destroyGlobalPlugins() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        Logger.debug("TEST", "------开始销毁global插件------");
        List<String> globalPluginDestroyedList = new ArrayList<String>();
        // Iterating a view of a synchronized map requires holding that map's own lock.
        synchronized (globalPlugins) {
            for (JsPlugin plugin : globalPlugins.values()) {
                String key = plugin.getClass().getName();
                if (globalPluginDestroyedList.contains(key)) {
                    continue;
                }
                if (null != plugin) {
                    Logger.debug("TEST", "plugin=" + plugin.toString());
                    globalPluginDestroyedList.add(key);
                    plugin.destroy();
                }
            }
        }
        globalPluginDestroyedList.clear();
        // globalPlugins is static, so this empties the instance cache for every manager.
        globalPlugins.clear();
        Logger.debug("TEST", "------结束销毁global插件------");
    }

    /**
     * These accessors return the live maps, not copies, and are what the posted Runnable reads.
     */
    public static Map getGlobalPluginInfos() {
        FlashChange change = $flashChange;
        return change != null ? (Map) change._access$dispatch("d.()Ljava/util/Map;") : globalPluginInfos;
    }

    public static Map getGlobalPlugins() {
        FlashChange change = $flashChange;
        return change != null ? (Map) change._access$dispatch("e.()Ljava/util/Map;") : globalPlugins;
    }

    public static Map getProjectPluginInfos(PluginManager manager) {
        FlashChange change = $flashChange;
        return change != null ? (Map) change._access$dispatch("a.(Lcom/syvero/hy/plugin/i;)Ljava/util/Map;", manager) : manager.projectPluginInfos;
    }

    public static Map getProjectPlugins(PluginManager manager) {
        FlashChange change = $flashChange;
        return change != null ? (Map) change._access$dispatch("b.(Lcom/syvero/hy/plugin/i;)Ljava/util/Map;", manager) : manager.projectPlugins;
    }
}
