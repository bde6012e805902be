package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

import unnamed.UrlRouter;

public class SyveroRNOrderCommentPlugin implements CRNPlugin {

    public static final long serialVersionUID = -8832210713306198201L;
    public Activity mContext;

    @CRNPluginMethod("comment")
    public void toComment(Activity context, String key, ReadableMap map, Callback parameter) {
        this.mContext = context;
        try {
            // JS numbers arrive as doubles, so orderId is read with getDouble and cast to long;
            // for example 12345.0 becomes 12345.
            long orderId = (long) map.getDouble("orderId");
            String orderNo = map.hasKey("orderNo") ? map.getString("orderNo") : null;
            int flag = map.hasKey("flag") ? map.getInt("flag") : 0;
            boolean tns = map.hasKey("tns") && map.getBoolean("tns");
            String route = "syvero://crn?page=Comment&module=rn_booking&orderId=" + orderId;
            UrlRouter.openUrl(mContext, route);
        } catch (Exception e) {
            // Any exception, such as a missing orderId, ends the call with no reply; the callback
            // is never invoked in this method.
            e.getMessage();
        }
    }

    @Override
    public String getPluginName() {
        return "SyveRoComment";
    }

}
