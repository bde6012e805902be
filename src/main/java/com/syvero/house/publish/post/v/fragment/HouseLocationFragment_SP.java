/*
 * Statistics binder for HouseLocationFragment: it holds the fragment passed in, and bindStats sets
 * the fragment's stats page name from a string resource.
 */
package com.syvero.house.publish.post.v.fragment;

import androidx.annotation.Keep;

import unnamed.HousePublishR;
import unnamed.StatsBinder;

@Keep
public final class HouseLocationFragment_SP extends StatsBinder {
    static final long serialVersionUID = -2827719529298375693L;
    HouseLocationFragment target;

    public HouseLocationFragment_SP(HouseLocationFragment target) {
        this.target = target;
    }

    @Override
    public void bindStats() {
        target.setStatsPageName(target.getString(HousePublishR.string.stats_house_page_position));
    }
}
