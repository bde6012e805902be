/*
 * Supplies the statistics page name for NewHouseUploadPhotosActivity: when bindStats is called, it
 * sets the name on the target from a string resource.
 */
package com.syvero.publishhouse.activity;

import androidx.annotation.Keep;

import unnamed.PublishResources;
import unnamed.StatsBinder;

@Keep
public final class NewHouseUploadPhotosActivity_SP extends StatsBinder {
    static final long serialVersionUID = -4263111474159822951L;

    NewHouseUploadPhotosActivity target;

    public NewHouseUploadPhotosActivity_SP(NewHouseUploadPhotosActivity target) {
        this.target = target;
    }

    @Override
    public void bindStats() {
        target.setStatsActPage(target.getString(PublishResources.StringRes.stats_house_page_image_upload_new));
    }

}
