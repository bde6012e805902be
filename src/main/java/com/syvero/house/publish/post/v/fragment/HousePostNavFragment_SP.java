/*
 * Statistics binder for HousePostNavFragment: it holds the fragment passed in, and bindStats sets
 * the fragment's stats page name from a string resource.
 */
package com.syvero.house.publish.post.v.fragment;

import androidx.annotation.Keep;

import unnamed.HousePublishR;
import unnamed.StatsBinder;

@Keep
public final class HousePostNavFragment_SP extends StatsBinder {
    static final long serialVersionUID = 2527764725168865247L;
    HousePostNavFragment target;

    public HousePostNavFragment_SP(HousePostNavFragment target) {
        this.target = target;
    }

    @Override
    public void bindStats() {
        target.setStatsPageName(target.getString(HousePublishR.string.stats_house_page_post_nav));
    }
}
