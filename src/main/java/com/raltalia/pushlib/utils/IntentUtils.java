package com.raltalia.pushlib.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 启动Intent帮助类
 */
public class IntentUtils {

    /**
     * 发送透传数据
     * @param context
     * @param data
     */
    public static void sendPushDataIntentService(Context context, String data) {

        // Both senders use the same explicit component and the same "data" extra; only the action
        // tells them apart.
        Intent intent = new Intent();
        /*
         *   app start MyPushIntentService by dynamic parameters;
         *   Note: Value of class name and package name dependency on Main project
         */
        intent.setClassName(context.getPackageName(), context.getPackageName() + ".push.MyPushIntentService");
        intent.setAction(Constants.ACTION_DATA);
        intent.putExtra("data", data);
        context.startService(intent);
    }

    /**
     * 点击通知栏, 发送需要打开页面的数据
     * @param context
     * @param data
     */
    public static void sendPushNotifyIntentService(Context context, String data) {

        Intent intent = new Intent();
        /*
         *   app start MyPushIntentService by dynamic parameters;
         *   Note: Value of class name and package name dependency on Main project
         */
        intent.setClassName(context.getPackageName(), context.getPackageName() + ".push.MyPushIntentService");
        // ACTION_NOTIFY marks a notification click, as opposed to ACTION_DATA for pass-through
        // data.
        intent.setAction(Constants.ACTION_NOTIFY);
        intent.putExtra("data", data);
        context.startService(intent);
    }
}
