/*
 * Builds a two-part page in code from its arguments. At the top is a centred 18sp title with 12dp
 * of padding, converted to px through the screen density. Below it, filling the rest of the
 * height, is the centred "Description" text.
 */
package com.syvero.merchantcenter.main.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** The tab shown in place of a page the account has no right to: its title and why ("Description"). */
public class NoPermissionFragment extends Fragment {

    public static NoPermissionFragment newInstance(Bundle bundle) {
        NoPermissionFragment fragment = new NoPermissionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments an empty bundle is used, so both texts are null and the view still
        // builds.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        TextView title = new TextView(getActivity());
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setPadding(padding, padding, padding, padding);
        title.setText(args.getString("title"));
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView description = new TextView(getActivity());
        description.setGravity(Gravity.CENTER);
        description.setText(args.getString("Description"));
        // A height of 0 with weight 1 gives the description all the height the title leaves, and
        // its gravity centres the text in that space.
        root.addView(description, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }
}
