/*
 * Fragment whose sole work is inflating the static fragment_no_login_message layout; it holds no
 * state or listeners.
 */
package com.raltalia.android.shortrent.modules.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.fragment.BaseFragment;

public class NoLoginMessageFragment extends BaseFragment {
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null root drops the root's XML layout parameters; the fragment manager attaches the
        // view itself.
        View contentView = inflater.inflate(R.layout.fragment_no_login_message, null, false);
        
        return contentView;
    }
    
}
