/*
 * Starts the native booking flow for an order requested by the page under action
 * "CreateOrder_3_9". It parses the page's dates, registers a page-status handler on the web view,
 * and routes to "order/booking" for a result with request code 8. When that screen returns, the
 * handler unregisters itself and, if a positive order id came back, replies to the page with it.
 */
package com.syvero.hy.browser.oldplugin.general;

import android.content.Intent;

import com.syvero.hy.browser.model.JsBridgeBaseResultJsonModel;
import com.syvero.hy.browser.model.JsBridgeResultJsonModel;
import com.syvero.hy.plugin.PluginAction;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.hy.webview.HyPageStatus;
import plugin.base.JsBridgeHandler;
import com.syvero.base.util.JsonUtils;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.RouterNavigator;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SyveroCreateOrder3_9Plugin extends JsBridgeHandler<SyveroCreateOrder3_9Plugin.JsNewCreateOrderModel, Boolean> {
    public static final long serialVersionUID = 9041417401869268064L;


    @PluginAction(action = "CreateOrder_3_9")
    @Override
    public void onParsed(PluginContext pluginContext, JsNewCreateOrderModel parsedContent, String action)
            throws JSONException {
        // A null payload returns with no reply and no navigation.
        if (parsedContent == null) {
            return;
        }

        try {
            // Incoming dates must be year/month/day separated by slashes. They are re-formatted
            // with the app-wide date format before being passed to the router.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
            Date checkInDate = simpleDateFormat.parse(parsedContent.checkInDate);
            Date checkOutDate = simpleDateFormat.parse(parsedContent.checkOutDate);
            // Registration happens only after both dates parse. A ParseException jumps to the
            // catch before any handler is added or any navigation starts.
            pluginContext.webView.addHyPageStatus(new CreateOrder3_9ResultHandler(pluginContext));
            RouterModel routerModel = new RouterModel.Builder().path("order/booking")
                    .param("unitID", parsedContent.unitID)
                    .param("productId", parsedContent.productId)
                    .param("checkInDate", AppInsntance.getInstance().getDateForat().format(checkInDate))
                    .param("checkOutDate", AppInsntance.getInstance().getDateForat().format(checkOutDate))
                    .build();
            // Request code 8 must match the value checked in
            // CreateOrder3_9ResultHandler.onActivityResult, or the result is never matched and the
            // handler stays registered.
            RouterNavigator.navigateForResult(pluginContext.webView.getContext(), routerModel, 8);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(PluginContext pluginContext, String action, Boolean isSimple) {

    }

    /**
     * Holds the context of the request that opened booking, so the eventual reply reaches that
     * same caller.
     */
    public class CreateOrder3_9ResultHandler extends HyPageStatus {
        public static final long serialVersionUID = -1897041874462463796L;
        private PluginContext pluginContext;

        public CreateOrder3_9ResultHandler(PluginContext pluginContext) {
            this.pluginContext = pluginContext;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // 8 is the request code used when opening the booking page
            if (requestCode == 8) {
                // Removal happens for every result with code 8, even a cancelled one with no data,
                // so each booking launch gets at most one reply.
                pluginContext.webView.removePageStatus(this);
            }
            if (requestCode == 8 && data != null) {
                // A missing "orderid" extra defaults to -1. That value and 0 both fail the check
                // below, so the page receives no reply in those cases.
                long orderId = data.getLongExtra("orderid", -1);
                if (orderId > 0) {
                    Map parameterMap = new HashMap();
                    parameterMap.put("orderId", orderId);
                    JsBridgeResultJsonModel resultModel = new JsBridgeResultJsonModel();
                    resultModel.setResult(0);
                    resultModel.setAction("CreateOrder_3_9");
                    resultModel.setParameter(parameterMap);
                    JsBridgeBaseResultJsonModel jsBridgeBaseResultJsonModel = new JsBridgeBaseResultJsonModel(resultModel);
                    try {
                        // The result model is serialized to a JSON string and re-parsed into a
                        // JSONObject for replyJson. A parse failure is only printed.
                        replyJson(pluginContext, new JSONObject(JsonUtils.toJson(jsBridgeBaseResultJsonModel)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Payload for CreateOrder_3_9. Only unitID, productId and the two date strings are read when
     * building the booking route.
     */
    public class JsNewCreateOrderModel implements Serializable {
        public static final long serialVersionUID = -8752302876959263093L;
        public long unitID;
        public String checkInDate;
        public String checkOutDate;
        public int productId;
        public String channelCode;
    }
}
