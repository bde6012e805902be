/*
 * Stand-in host of the Flutter engine (outside code, not in the build): the screen of the
 * "tjflutter" route (syvero://tjflutter?container=flutter/170phone&...), which would run the
 * Flutter page named by its container. Without the engine it shows that name, and it joins the
 * project's Flutter plugins as an engine does: they are registered once on the app's one engine
 * messenger (their channels are then served through MethodChannel/EventChannel), each host screen
 * attaches itself to the activity-aware ones, and each host tells the common-data channel
 * (CommonDataBus event 111) which page it shows.
 */
package com.syvero.hotel.flutter.page;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.hotel.flutter.plugin.tjplugin.TJCameraPermissonPlugin;
import com.syvero.hotel.flutter.plugin.tjplugin.TJCameraPlayerPlugin;
import com.syvero.hotel.flutter.plugin.tjplugin.TJCommonDataPlugin;
import com.syvero.hotel.flutter.plugin.tjplugin.TJFaceAuthPlugin;

import java.util.ArrayList;
import java.util.List;

import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import unnamed.CommonDataBus;

public class SyveroFlutterMainFragmentActivity extends FragmentActivity {

    /** The messenger of the app's one engine. */
    private static final BinaryMessenger ENGINE = new BinaryMessenger() {
    };
    private static List<ActivityAware> activityPlugins;

    private TextView page;

    private static synchronized List<ActivityAware> registerPlugins() {
        if (activityPlugins == null) {
            TJCommonDataPlugin.registerWith(ENGINE);
            activityPlugins = new ArrayList<>();
            activityPlugins.add(TJFaceAuthPlugin.registerWith(ENGINE));
            activityPlugins.add(TJCameraPermissonPlugin.registerWith(ENGINE));
            activityPlugins.add(TJCameraPlayerPlugin.registerWith(ENGINE));
        }
        return activityPlugins;
    }

    /** The Flutter page that this screen shows. */
    protected String container() {
        String container = getIntent().getStringExtra("container");
        return container == null ? "" : container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = new TextView(this);
        page.setGravity(Gravity.CENTER);
        page.setText(container());
        setContentView(page);
        registerPlugins();
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (ActivityAware plugin : registerPlugins()) {
            plugin.onAttachedToActivity(new ActivityPluginBinding(this));
        }
        Bundle data = new Bundle();
        data.putString("page_name", container());
        data.putString("router_raw_url", getIntent().getStringExtra(Routers.KEY_RAW_URL));
        CommonDataBus.post(new CommonDataBus.Event(111, data));
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (ActivityAware plugin : registerPlugins()) {
            plugin.onDetachedFromActivity();
        }
    }
}
