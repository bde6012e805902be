package com.syvero.house.publish.post.v.activity;

import android.os.Bundle;

import com.syvero.house.publish.path.v.activity.HousePathIntroductionActivity;

import unnamed.EventTracker;
import unnamed.StatsBinder;

/**
 * The house's check-in guide (route checkInGuide): the check-in route guide, counted in the page
 * statistics under the name its binding (HouseCheckInGuideActivity_SP) gives it.
 */
public class HouseCheckInGuideActivity extends HousePathIntroductionActivity {

    private String statsActPage;

    public void setStatsActPage(String statsActPage) {
        this.statsActPage = statsActPage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatsBinder.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (statsActPage != null) {
            EventTracker.onPageStart(this, statsActPage);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (statsActPage != null) {
            EventTracker.onPageEnd(this, statsActPage);
        }
    }
}
