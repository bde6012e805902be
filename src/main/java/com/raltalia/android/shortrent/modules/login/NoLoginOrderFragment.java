/*
 * Fragment that only inflates the static fragment_no_login_order layout and keeps no state.
 */
package com.raltalia.android.shortrent.modules.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.fragment.BaseFragment;

public class NoLoginOrderFragment extends BaseFragment {
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null root means the layout's root parameters are ignored; the fragment manager
        // attaches the view.
        View contentView = inflater.inflate(R.layout.fragment_no_login_order, null, false);
        return contentView;
    }
}
