/*
 * Older handler for the "CreateOrder" action that opens the native booking screen and returns the
 * created order id to the page. It parses the check-in and check-out dates, registers a result
 * handler on the web view, and routes to "order/booking" with request code 8. The handler removes
 * itself when a code-8 result arrives. It then replies with result code 0, action "CreateOrder"
 * and an "orderId" parameter when the id is positive.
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

@Deprecated
public class SyveroCreateOrderPlugin extends JsBridgeHandler<SyveroCreateOrderPlugin.JsOldCreateOrderModel, Boolean> {

    public static final long serialVersionUID = -6936683101281851834L;

    @PluginAction(action = "CreateOrder")
    @Override
    public void onParsed(PluginContext pluginContext, JsOldCreateOrderModel parsedContent, String action)
            throws JSONException {
        // Without a payload nothing happens and the page gets no answer.
        if (parsedContent == null) {
            return;
        }
        try {
            // Both dates must parse in the slash-separated year/month/day pattern. Any failure,
            // including a null date string, is caught below, and neither handler nor navigation
            // happens.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
            Date checkInDate = simpleDateFormat.parse(parsedContent.checkInDate);
            Date checkOutDate = simpleDateFormat.parse(parsedContent.checkOutDate);
            // The handler is added before navigating so it is already listening when the booking
            // screen returns its result.
            pluginContext.webView.addHyPageStatus(new CreateOrderResultHandler(pluginContext));
            RouterModel routerModel = new RouterModel.Builder().path("order/booking")
                    .param("unitID", parsedContent.unitID)
                    .param("productId", parsedContent.productId)
                    .param("checkInDate", AppInsntance.getInstance().getDateForat().format(checkInDate))
                    .param("checkOutDate", AppInsntance.getInstance().getDateForat().format(checkOutDate))
                    .build();
            // This request code is the one CreateOrderResultHandler filters on. Changing one side
            // alone breaks the reply.
            RouterNavigator.navigateForResult(pluginContext.webView.getContext(), routerModel, 8);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(PluginContext pluginContext, String action, Boolean isSimple) {

    }

    /**
     * Page-status listener tied to one CreateOrder call through its saved context. It replies to
     * that call at most once.
     */
    public class CreateOrderResultHandler extends HyPageStatus {
        public static final long serialVersionUID = -3598506868344827564L;
        private PluginContext pluginContext;

        public CreateOrderResultHandler(PluginContext pluginContext) {
            this.pluginContext = pluginContext;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // 8 is the request code used when opening the booking page
            if (requestCode == 8) {
                // Unregistering on any code-8 result, with or without data, stops a later
                // unrelated result from replying again.
                pluginContext.webView.removePageStatus(this);
            }
            if (requestCode == 8 && data != null) {
                // The extra defaults to -1 when absent. Only ids greater than 0 produce a reply,
                // so a cancelled booking stays silent.
                long orderId = data.getLongExtra("orderid", -1);
                if (orderId > 0) {
                    Map parameterMap = new HashMap();
                    parameterMap.put("orderId", orderId);
                    JsBridgeResultJsonModel resultModel = new JsBridgeResultJsonModel();
                    resultModel.setResult(0);
                    resultModel.setAction("CreateOrder");
                    resultModel.setParameter(parameterMap);
                    JsBridgeBaseResultJsonModel jsBridgeBaseResultJsonModel = new JsBridgeBaseResultJsonModel(resultModel);
                    try {
                        // The model is turned into a JSON string and back into a JSONObject
                        // because replyJson takes a JSONObject. A JSONException here is only
                        // printed.
                        replyJson(pluginContext, new JSONObject(JsonUtils.toJson(jsBridgeBaseResultJsonModel)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Payload of the legacy action. This handler reads unitID, productId, checkInDate and
     * checkOutDate from it.
     */
    public static class JsOldCreateOrderModel implements Serializable {
        public static final long serialVersionUID = 5556622007873759133L;
        public String unitName;
        public long unitID;
        public String checkInDate;
        public String checkOutDate;
        public int productId;
        public String productName;
        public String strategyName;
        public String defaultImageURL;
        public int isLandlord;
        public int supportFullPrepay;
        public int isExpressBooking;
        public int recommendedGuests;
        public int extraBedLimit;
        public String channelCode;
    }
}
