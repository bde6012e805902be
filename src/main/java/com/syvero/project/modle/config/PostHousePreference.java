package com.syvero.project.modle.config;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.project.modle.AppInsntance;

/**
 * What the landlord's last house publish left behind, kept across starts: whether the house lies
 * abroad, whether its position was new, and its tavern guid and country.
 */
public class PostHousePreference {

    private static SharedPreferences prefs() {
        Application application = AppInsntance.getInstance().getApplication();
        return application == null ? null : application.getSharedPreferences("post_house", Context.MODE_PRIVATE);
    }

    public static void setHouseResult(boolean isOversea, boolean isNewPosition, String tavernGuid, int countryId) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean("is_oversea", isOversea).putBoolean("is_new_position", isNewPosition)
                    .putString("tavern_guid", tavernGuid).putInt("country_id", countryId).apply();
        }
    }

    public static void setHouseResult(int isOversea, boolean isNewPosition) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean("is_oversea", isOversea == 1).putBoolean("is_new_position", isNewPosition).apply();
        }
    }
}
