package com.raltalia.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.raltalia.common.activitys.SFragmentActivity;

/**
 * Opens a fragment (by class name) in its own screen, SFragmentActivity.
 */
public class SNavigation {

    private static Intent intentFor(Activity activity, Bundle args, String fragmentClassName) {
        Intent intent = new Intent(activity, SFragmentActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        intent.putExtra(SFragmentActivity.EXTRA_FRAGMENT, fragmentClassName);
        return intent;
    }

    public static void startActivity(Activity activity, Bundle args, String fragmentClassName) {
        if (activity != null) {
            activity.startActivity(intentFor(activity, args, fragmentClassName));
        }
    }

    /**
     * The result comes back to the from fragment's onActivityResult; the title goes to the new
     * fragment as the argument "title".
     */
    public static void startFragmentForResult(Activity activity, Fragment from, int requestCode,
            String fragmentClassName, String title, Bundle args) {
        if (activity == null) {
            return;
        }
        Bundle all = args == null ? new Bundle() : new Bundle(args);
        all.putString("title", title);
        Intent intent = intentFor(activity, all, fragmentClassName);
        if (from != null) {
            from.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
