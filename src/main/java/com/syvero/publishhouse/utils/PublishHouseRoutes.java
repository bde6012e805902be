package com.syvero.publishhouse.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.house.publish.post.v.activity.HouseCheckInGuideActivity;
import com.syvero.house.publish.post.v.activity.HouseNewQualificationActivity;
import com.syvero.house.publish.post.v.activity.HousePostNavActivity;
import com.syvero.publishhouse.activity.PriceManageActivity;
import com.syvero.publishhouse.activity.QualificationManageActivity;

/**
 * The publish module's method routes (RouterMapping_publish): each opens the screen that edits
 * one part of a house, with the link's parameters as its extras. A route's requestTag, when the
 * caller is an activity, is the request code it waits on.
 */
public class PublishHouseRoutes {

    /**
     * posthouse/qualification: with a houseGuid (a publish step, requestTag 1 from the house's
     * overview) the house's qualification page; else the host's qualification, without the store row.
     */
    public static void openQualification(Context context, Bundle bundle) {
        if (bundle.containsKey("houseGuid")) {
            open(context, HouseNewQualificationActivity.class, bundle);
            return;
        }
        Bundle extras = new Bundle(bundle);
        extras.putBoolean("hideStore", true);
        open(context, QualificationManageActivity.class, extras);
    }

    /** posthouse/hotelNameAndLog: the same screen with the store (hotel) name row shown. */
    public static void openHotelNameAndLog(Context context, Bundle bundle) {
        open(context, QualificationManageActivity.class, bundle);
    }

    /** posthouse/checkinRule: the check-in rules are set beside the price rules. */
    public static void openCheckinRule(Context context, Bundle bundle) {
        open(context, PriceManageActivity.class, bundle);
    }

    /** posthouse/price */
    public static void openPrice(Context context, Bundle bundle) {
        open(context, PriceManageActivity.class, bundle);
    }

    /** PostHouse_cancelRules (enumRetreatBookingRule): the cancel rules are part of the price rules. */
    public static void openCancelRules(Context context, Bundle bundle) {
        open(context, PriceManageActivity.class, bundle);
    }

    /** posthouseShare (house_id, house_guid): hands the house on to the system's share sheet. */
    public static void openPosthouseShare(Context context, Bundle bundle) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, "syvero://posthouse/nav?houseUnitId=" + bundle.get("house_id"));
        Intent chooser = Intent.createChooser(send, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /** house_list_draft: a new draft starts on the publish overview. */
    public static void openHouseListDraft(Context context, Bundle bundle) {
        open(context, HousePostNavActivity.class, bundle);
    }

    /** checkInGuide (houseUnitId): the check-in guide of the house (its check-in route guide). */
    public static void openCheckInGuide(Context context, Bundle bundle) {
        open(context, HouseCheckInGuideActivity.class, bundle);
    }

    private static void open(Context context, Class<?> screen, Bundle extras) {
        Intent intent = new Intent(context, screen);
        intent.putExtras(extras);
        if (context instanceof Activity && extras.containsKey("requestTag")) {
            ((Activity) context).startActivityForResult(intent, extras.getInt("requestTag"));
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
