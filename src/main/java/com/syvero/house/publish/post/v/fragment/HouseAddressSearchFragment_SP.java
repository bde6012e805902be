/*
 * Statistics binder for HouseAddressSearchFragment: it keeps the fragment given to its
 * constructor, and bindStats sets that fragment's stats page name from a string resource.
 */
package com.syvero.house.publish.post.v.fragment;

import androidx.annotation.Keep;

import unnamed.HousePublishR;
import unnamed.StatsBinder;

@Keep
public final class HouseAddressSearchFragment_SP extends StatsBinder {
    static final long serialVersionUID = 6705560926754005465L;
    HouseAddressSearchFragment target;

    public HouseAddressSearchFragment_SP(HouseAddressSearchFragment target) {
        this.target = target;
    }

    @Override
    public void bindStats() {
        target.setStatsPageName(target.getString(HousePublishR.string.stats_house_page_address_search));
    }
}
