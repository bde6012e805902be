/*
 * The test opens the landmark search with a city pinyin extra, waits for that city's
 * popular-destination request, and then recreates the activity through its controller. It waits
 * until the stub has recorded at least three popular-destination requests. It then checks that
 * each one went to the same city's path, so the recreated screen must keep the city rather than
 * lose it.
 */
package com.raltalia.android.shortrent.modules.home.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.raltalia.android.shortrent.modules.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * The landmark search of a city loads that city's popular destinations, also after the system
 * has recreated the screen and its landmark list.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchLandMarkActivityTest {

    @Rule
    public BackendRule backend = new BackendRule(HomeSearchLandMarkActivityTest.class);

    @Test
    public void recreatedListLoadsTheSameCity() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeSearchLandMarkActivity.class)
                .putExtra("cityPinyin", "sanya");
        ActivityController<HomeSearchLandMarkActivity> controller =
                Robolectric.buildActivity(HomeSearchLandMarkActivity.class, intent).setup();
        backend.waitForRequest("/api/sanya/popularDestination");

        controller.recreate();
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // At least three requests are expected across the first launch and the recreation.
                // This is a lower bound, so extra requests also pass as long as their paths match.
                return backend.stub().requests("/popularDestination").size() >= 3;
            }
        });
        // requests filters on a part of the path, so each full path is compared here, which
        // catches a request made with a missing or different city.
        for (BackendStub.Request request : backend.stub().requests("/popularDestination")) {
            assertEquals("/api/sanya/popularDestination", request.path);
        }
    }
}
