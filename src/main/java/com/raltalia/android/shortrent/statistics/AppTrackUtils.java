/*
 * Sends Umeng events with fixed names through MobclickAgent, using the application context. Each
 * method builds a new string map from its arguments, except onIMAdvice, which sends no parameters.
 * onSubmitOrder also reads the current account, so it depends on getAccount() returning one.
 */
package com.raltalia.android.shortrent.statistics;

import com.raltalia.android.shortrent.MayiApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AppTrackUtils {


    public static void onLogin(String userName) {
        Map<String, String> loginMap = new HashMap<String, String>();
        loginMap.put("userid", userName);
        MobclickAgent.onEvent(MayiApplication.getContext(), "__login", loginMap);
    }

    public static void onCollect(String name) {
        Map<String, String> mCollectMap = new HashMap<String, String>();
        mCollectMap.put("item", name);
        MobclickAgent.onEvent(MayiApplication.getContext(), "__collect", mCollectMap);
    }

    public static void onSubmitOrder(String name) {
        Map<String, String> beginPayMap = new HashMap<String, String>();
        beginPayMap.put("userid", "" + MayiApplication.getInstance().getAccount().getUserId());
        // The orderid value is the current time in milliseconds, and amount is always the text
        // "0".
        beginPayMap.put("orderid", "" + System.currentTimeMillis());
        beginPayMap.put("item", name);
        beginPayMap.put("amount", "0");
        MobclickAgent.onEvent(MayiApplication.getContext(), "__submit_payment", beginPayMap);
    }

    public static void onIMAdvice() {
        MobclickAgent.onEvent(MayiApplication.getContext(), "__cust_event_im");
    }

    public static void onCitySearch(String name) {
        Map<String, String> cityMap = new HashMap<String, String>();
        cityMap.put("cityNmae", name);
        MobclickAgent.onEvent(MayiApplication.getContext(), "__cust_event_city", cityMap);
    }
}
