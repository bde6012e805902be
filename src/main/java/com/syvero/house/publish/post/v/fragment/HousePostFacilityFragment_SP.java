/*
 * Statistics binder for HousePostFacilityFragment: it holds the fragment passed in, and bindStats
 * sets the fragment's stats page name from a string resource.
 */
package com.syvero.house.publish.post.v.fragment;

import androidx.annotation.Keep;

import unnamed.HousePublishR;
import unnamed.StatsBinder;

@Keep
public final class HousePostFacilityFragment_SP extends StatsBinder {
    static final long serialVersionUID = -7207509483202118060L;
    HousePostFacilityFragment target;

    public HousePostFacilityFragment_SP(HousePostFacilityFragment target) {
        this.target = target;
    }

    @Override
    public void bindStats() {
        target.setStatsPageName(target.getString(HousePublishR.string.stats_house_page_facility));
    }
}
