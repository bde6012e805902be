/*
 * Statistics binder for HouseDetailsFragment: it holds the fragment passed in, and bindStats sets
 * the fragment's stats page name from a string resource.
 */
package com.syvero.house.publish.post.v.fragment;

import androidx.annotation.Keep;

import unnamed.HousePublishR;
import unnamed.StatsBinder;

@Keep
public final class HouseDetailsFragment_SP extends StatsBinder {
    static final long serialVersionUID = -6884948109822206081L;
    HouseDetailsFragment target;

    public HouseDetailsFragment_SP(HouseDetailsFragment target) {
        this.target = target;
    }

    @Override
    public void bindStats() {
        target.setStatsPageName(target.getString(HousePublishR.string.stats_house_page_details));
    }
}
