/*
 * Statistics binder for HouseQDetailsFragment: it holds the fragment passed in, and bindStats sets
 * the fragment's stats page name from a string resource.
 */
package com.syvero.house.publish.post.v.fragment;

import androidx.annotation.Keep;

import unnamed.HousePublishR;
import unnamed.StatsBinder;

@Keep
public final class HouseQDetailsFragment_SP extends StatsBinder {
    static final long serialVersionUID = -3654587868126184498L;
    HouseQDetailsFragment target;

    public HouseQDetailsFragment_SP(HouseQDetailsFragment target) {
        this.target = target;
    }

    @Override
    public void bindStats() {
        target.setStatsPageName(target.getString(HousePublishR.string.stats_house_page_qualification_detail));
    }
}
