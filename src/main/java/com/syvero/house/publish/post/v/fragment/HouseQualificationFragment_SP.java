/*
 * Statistics binder for HouseQualificationFragment: it keeps the fragment given to its
 * constructor, and bindStats sets that fragment's stats page name from a string resource.
 */
package com.syvero.house.publish.post.v.fragment;

import androidx.annotation.Keep;

import unnamed.HousePublishR;
import unnamed.StatsBinder;

@Keep
public final class HouseQualificationFragment_SP extends StatsBinder {
    static final long serialVersionUID = 3715705074551752349L;
    HouseQualificationFragment target;

    public HouseQualificationFragment_SP(HouseQualificationFragment target) {
        this.target = target;
    }

    @Override
    public void bindStats() {
        target.setStatsPageName(target.getString(HousePublishR.string.stats_house_page_qualification_edit));
    }
}
