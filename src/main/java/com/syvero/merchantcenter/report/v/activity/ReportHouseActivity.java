/*
 * Opens the house report screen, which hosts a single ReportHouseFragment created on demand for
 * the decor activity. Two launchers, one from an Activity and one from a BaseFragment, put the
 * same two extras under the same keys: the house model under EXTRA_HOUSE_MODEL and a URL under
 * "base_in_data". Like the other activity, each method defers to $flashChange when that field is
 * set.
 */
package com.syvero.merchantcenter.report.v.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.view.base.BaseFragment;
import com.syvero.libs.view.base.DecorActivity;
import com.syvero.merchantcenter.report.m.model.ReportHouseModel;
import com.syvero.merchantcenter.report.v.fragment.ReportHouseFragment;

public class ReportHouseActivity extends DecorActivity {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4549646721703528764L;

    @Override
    public BaseFragment onCreateFragment(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (BaseFragment) change._access$dispatch("b.(Landroid/os/Bundle;)Lcom/syvero/libs/view/base/BaseFragment;", this, savedInstanceState);
        }
        // Fragment creation goes through createFragment, so both entry points produce the same
        // fragment.
        return createFragment(savedInstanceState);
    }

    public ReportHouseFragment createFragment(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ReportHouseFragment) change._access$dispatch("c.(Landroid/os/Bundle;)Lcom/syvero/merchantcenter/report/v/fragment/ReportHouseFragment;", this, savedInstanceState);
        }
        // Each call makes a new instance with no state taken from savedInstanceState, stores it in
        // the inherited fragment field and returns it cast back.
        fragment = ReportHouseFragment.newInstance();
        return (ReportHouseFragment) fragment;
    }

    /**
     * Key for the house model extra; both launchers use it, along with "base_in_data" for the URL.
     */
    public static String EXTRA_HOUSE_MODEL = "BASE_IN_DATA_House";

    public static void startFromFragment(BaseFragment fragment, ReportHouseModel model, String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/libs/view/base/BaseFragment;Lcom/syvero/merchantcenter/report/m/model/ReportHouseModel;Ljava/lang/String;)V", fragment, model, url);
            return;
        }
        // Puts the same extras as start, but builds the intent with buildIntent and launches
        // through the fragment.
        fragment.startActivity(buildIntent(fragment, ReportHouseActivity.class).putExtra(EXTRA_HOUSE_MODEL, model).putExtra("base_in_data", url));
    }

    public static void start(Activity activity, ReportHouseModel model, String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/app/Activity;Lcom/syvero/merchantcenter/report/m/model/ReportHouseModel;Ljava/lang/String;)V", activity, model, url);
            return;
        }
        Intent intent = new Intent(activity, ReportHouseActivity.class);
        intent.putExtra(EXTRA_HOUSE_MODEL, model);
        intent.putExtra("base_in_data", url);
        activity.startActivity(intent);
    }

    @Override
    public void onInit() {
        // Apart from the $flashChange check, initialization does nothing here.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c_.()V", this);
            return;
        }
    }
}
