package com.syvero.project.utils;

import android.app.Activity;

import common.StatusBarHelper;

/**
 * Status bar helper of the syvero screens: see common.StatusBarHelper.
 */
public class StatusBarUtils {

    /** A white status bar; with darkIcons its icons are drawn dark. */
    public static void setStatusBar(Activity activity, boolean darkIcons) {
        StatusBarHelper.apply(activity, darkIcons);
    }
}
