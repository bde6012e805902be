/*
 * Starts locating from a plain Activity while no position can be had. A recording listener must
 * hear exactly one failure and no fix. The user sees the "定位失败" toast, and the search filter keeps
 * the city pinyin it had before. The looper is paused, so the callbacks arrive only when the main
 * looper is idled.
 */
package com.raltalia.android.shortrent.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.raltalia.android.shortrent.MayiApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Locating the user. With no position to be had (the location stand-in has none), a
 * screen that asks for the city is told that locating failed, the user sees "定位失败", and the
 * search keeps its city.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BMapLocationManagerTest {

    @Test
    public void withoutAFixTheScreenHearsTheFailureAndTheUserIsTold() {
        // A plain Activity serves as the screen that asks for the location.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        BMapLocationManager location = MayiApplication.getInstance().getBmapLocationManager();
        final List<String> heard = new ArrayList<String>();
        location.setOnLocationListener(new BMapLocationManager.BDLocationListener() {
            @Override
            public void onLocationFailed() {
                heard.add("failed");
            }

            @Override
            public void onLocationSuccess(BDLocation fix) {
                heard.add("fix");
            }
        });
        // Read before locating, so the last assert can show that the failure left the city as it
        // was.
        String cityBefore = MayiApplication.getInstance().getFilterManager().getSearchFilter().getCityPinyin();

        location.initBMapLocation(screen);
        // Idling runs the posted location callbacks and the toast.
        shadowOf(Looper.getMainLooper()).idle();

        // A single callback, and it is the failure; no fix was reported.
        assertEquals(1, heard.size());
        assertEquals("failed", heard.get(0));
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
        assertEquals(cityBefore, MayiApplication.getInstance().getFilterManager().getSearchFilter().getCityPinyin());
    }
}
