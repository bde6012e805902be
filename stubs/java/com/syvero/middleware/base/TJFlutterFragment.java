/*
 * Stand-in for the host fragment of the Flutter engine (com.syvero.middleware.base.TJFlutterFragment):
 * the Flutter engine and its pages are not part of this build. instance(page, params) gives a
 * fragment that shows the name of the Flutter page it stands for; the params are kept as arguments.
 */
package com.syvero.middleware.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class TJFlutterFragment extends Fragment {

    public static TJFlutterFragment instance(String pageName, Map<String, Object> params) {
        TJFlutterFragment fragment = new TJFlutterFragment();
        Bundle args = new Bundle();
        args.putString("page_name", pageName);
        args.putSerializable("params", params == null ? new HashMap<String, Object>() : new HashMap<>(params));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView page = new TextView(getActivity());
        page.setGravity(Gravity.CENTER);
        page.setText(getArguments() == null ? "" : getArguments().getString("page_name"));
        return page;
    }
}
