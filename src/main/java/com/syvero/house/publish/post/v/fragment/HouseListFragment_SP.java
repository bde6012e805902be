/*
 * Statistics binder for HouseListFragment: it holds the fragment passed in, and bindStats sets its
 * stats page name from a string resource.
 */
package com.syvero.house.publish.post.v.fragment;

import androidx.annotation.Keep;

import unnamed.HousePublishR;
import unnamed.StatsBinder;

@Keep
public final class HouseListFragment_SP extends StatsBinder {
    static final long serialVersionUID = -8857772132155533598L;
    HouseListFragment target;

    public HouseListFragment_SP(HouseListFragment target) {
        this.target = target;
    }

    @Override
    public void bindStats() {
        target.setStatsPageName(target.getString(HousePublishR.string.stats_house_guide));
    }
}
