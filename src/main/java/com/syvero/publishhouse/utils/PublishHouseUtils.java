package com.syvero.publishhouse.utils;

import android.content.Context;

import com.syvero.project.router.RouterNavigator;

/** Starts publishing a house: the publish steps' navigation page (route posthouse/nav). */
public class PublishHouseUtils {

    public static void start(Context context) {
        RouterNavigator.navigate(context, "syvero://posthouse/nav");
    }
}
