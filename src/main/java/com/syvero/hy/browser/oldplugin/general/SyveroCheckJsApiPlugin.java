/*
 * Tells the web page which bridge actions it asked about are in a fixed supported list. It replies
 * with a result model carrying action "checkJsApi", result code 0 and a name-to-boolean map,
 * wrapped in the base result model.
 */
package com.syvero.hy.browser.oldplugin.general;

import com.syvero.hy.browser.model.JsBridgeBaseResultJsonModel;
import com.syvero.hy.browser.model.JsBridgeResultJsonModel;
import com.syvero.hy.plugin.PluginAction;
import com.syvero.hy.plugin.PluginContext;
import plugin.base.JsBridgeHandler;
import com.syvero.project.utils.ListUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class SyveroCheckJsApiPlugin extends JsBridgeHandler<SyveroCheckJsApiPlugin.ApiListModel, Boolean> {
    public static final long serialVersionUID = 4770461549071319652L;
    /**
     * Every name here becomes a key in each reply whose request list is non-empty, so adding a
     * name makes it reportable.
     */
    public String[] supportedApis = new String[]{
            "IsLogin",
            "Login",
            "ShowLogin",
            "ShowRegister",
            "CreateOrder",
            "Share",
            "checkJsApi",
            "CreateOrder_3_9",
            "ShowShareMenu",
            "appGoFeedback",
            "appGoCustomerSvc",
    };

    @PluginAction(action = "checkJsApi")
    @Override
    public void onParsed(PluginContext pluginContext, ApiListModel parsedContent, String action)
            throws JSONException {
        JsBridgeResultJsonModel resultModel = new JsBridgeResultJsonModel();
        resultModel.setResult(0);
        resultModel.setAction("checkJsApi");
        Map parameterMap = new HashMap();
        // An empty or missing apiList leaves the map empty rather than filled with false values,
        // and the reply is still sent.
        if (ListUtils.isNotEmpty(parsedContent.apiList)) {
            if (ListUtils.isNotEmpty(parsedContent.apiList)) {
                for (int i = 0; i < supportedApis.length; i++) {
                    // Only supported names are ever keys. For apiList ["Share","Foo"], the map has
                    // Share=true and the other ten supported names false, while "Foo" does not
                    // appear at all.
                    if (parsedContent.apiList.contains(supportedApis[i])) {
                        parameterMap.put(supportedApis[i], true);
                    } else {
                        parameterMap.put(supportedApis[i], false);
                    }

                }
            }
        }
        resultModel.setParameter(parameterMap);
        JsBridgeBaseResultJsonModel jsBridgeBaseResultJsonModel = new JsBridgeBaseResultJsonModel(resultModel);
        replyObject(pluginContext, jsBridgeBaseResultJsonModel);
    }

    @Override
    public void onResult(PluginContext pluginContext, String action, Boolean isSimple) {

    }

    public static class ApiListModel implements Serializable {
        public static final long serialVersionUID = -2081268488658596470L;
        public List<String> apiList;
    }
}
