/*
 * Supplies the analytics page label for the check-in guide activity: bindStats looks up a string
 * resource through the target and passes it to that target's setStatsActPage.
 */
package com.syvero.house.publish.post.v.activity;

import androidx.annotation.Keep;

import com.syvero.publishhouse.R;

import unnamed.StatsBinder;

@Keep
public final class HouseCheckInGuideActivity_SP extends StatsBinder {

    public HouseCheckInGuideActivity target;

    public HouseCheckInGuideActivity_SP(HouseCheckInGuideActivity target) {
        this.target = target;
    }

    @Override
    public void bindStats() {
        this.target.setStatsActPage(this.target.getString(R.string.stats_checkin_guide));
    }

}
