/*
 * Statistics binder for HouseDescriptionFragment: it holds the fragment passed in, and bindStats
 * sets the fragment's stats page name from a string resource.
 */
package com.syvero.house.publish.post.v.fragment;

import androidx.annotation.Keep;

import unnamed.HousePublishR;
import unnamed.StatsBinder;

@Keep
public final class HouseDescriptionFragment_SP extends StatsBinder {
    static final long serialVersionUID = 4186423638359631870L;
    HouseDescriptionFragment target;

    public HouseDescriptionFragment_SP(HouseDescriptionFragment target) {
        this.target = target;
    }

    @Override
    public void bindStats() {
        target.setStatsPageName(target.getString(HousePublishR.string.stats_house_page_desc));
    }
}
