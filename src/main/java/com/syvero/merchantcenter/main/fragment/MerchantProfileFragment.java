/*
 * Builds the profile tab in code: a centred name header and, below it, a frame that fills the
 * remaining height. The frame hosts a ProfileMenuFragment for page 1 of the store's menu. The
 * frame's view id is generated once and saved in the instance state. After recreation, the child
 * fragment that the child fragment manager restores finds its container under the same id.
 */
package com.syvero.merchantcenter.main.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvero.project.config.AppConfigCleaner;
import com.syvero.project.modle.config.StoreHomeInfo;

/**
 * The merchant home's "我的" tab: the store's name over the first page of its module menu, both
 * from the store home info the home loaded.
 */
public class MerchantProfileFragment extends Fragment {

    private static final String KEY_MENU_ID = "menu_container_id";

    private int menuId;

    public static MerchantProfileFragment newInstance(Bundle bundle) {
        MerchantProfileFragment fragment = new MerchantProfileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StoreHomeInfo info = AppConfigCleaner.getStoreHomeInfo();
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(getActivity());
        name.setGravity(Gravity.CENTER);
        name.setTextSize(18);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        name.setPadding(padding, padding, padding, padding);
        // Without store home info, the header falls back to the tab's label and no menu is added
        // below it.
        name.setText(info == null ? "我的" : info.storeName);
        root.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout menu = new FrameLayout(getActivity());
        // The saved id is restored before a new one is generated. A fresh id after recreation
        // would leave the restored child fragment without its container.
        if (menuId == 0 && savedInstanceState != null) {
            menuId = savedInstanceState.getInt(KEY_MENU_ID);
        }
        if (menuId == 0) {
            menuId = View.generateViewId();
        }
        menu.setId(menuId);
        root.addView(menu, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // The menu is added only on a first creation. After recreation the child fragment manager
        // has already restored the menu fragment, and adding another would stack a second one in
        // the frame.
        if (info != null && savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(menu.getId(), ProfileMenuFragment.newInstance(info, 1)).commitAllowingStateLoss();
        }
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_MENU_ID, menuId);
    }
}
