/*
 * Pushes page information to Flutter over the common_data_event_channel event stream. onListen
 * stores the sink that Flutter provides. onEvent, called with a CommonDataBus event, turns the
 * event's bundle into a two-entry map and sends it through that sink. Events that arrive before Flutter
 * starts listening are dropped, not queued.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import android.os.Bundle;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;

import unnamed.CommonDataBus;

public class TJCommonDataPlugin implements FlutterPlugin, EventChannel.StreamHandler {
    private static final String COMMON_DATE_CHANNEL = "common_data_event_channel";

    /**
     * Set only by onListen and never cleared, because onCancel does nothing, so a sink stays in
     * use once it has been set.
     */
    private EventChannel.EventSink commonDadaEventSink;

    public static TJCommonDataPlugin registerWith(BinaryMessenger binaryMessenger) {
        EventChannel eventChannel =
                new EventChannel(binaryMessenger, COMMON_DATE_CHANNEL);
        TJCommonDataPlugin instance = new TJCommonDataPlugin();
        eventChannel.setStreamHandler(instance);
        CommonDataBus.register(instance);
        return instance;
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        EventChannel eventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(), COMMON_DATE_CHANNEL);
        eventChannel.setStreamHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

    /**
     * 将通用数据发送到flutter侧
     */
    public void onEvent(CommonDataBus.Event event) {
        // Only events whose a() equals 111 are forwarded.
        if(event.getId()!= 111){
            return;
        }
        if (event.getData() == null) {
            return;
        }
        if (commonDadaEventSink == null) {
            return;
        }
        Bundle commonBundle = event.getData();
        //页面名称
        String pageName = commonBundle.getString("page_name", "");
        //当前页面的路由
        String currentPageRouter = commonBundle.getString("router_raw_url", "");

        // The capacity of two matches the two keys put below.
        HashMap<String, String> map = new HashMap<>(2);
        map.put("pageName", pageName);
        map.put("routerRawUrl", currentPageRouter);
        commonDadaEventSink.success(map);
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        commonDadaEventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {

    }
}
