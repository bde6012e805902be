package com.syvero.messagemodule.im.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The list of recent IM conversations ("is_customer_side" picks the guest or the merchant side).
 * The IM SDK is a stand-in that holds no sessions, so the list shows its empty state.
 * isInForeground is true while the merchant home shows the message tab.
 */
public class RecentContactsFragment extends Fragment {

    public static boolean isInForeground;

    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        emptyView = new TextView(getActivity());
        emptyView.setGravity(Gravity.CENTER);
        refreshContacts();
        return emptyView;
    }

    /** Shows the recent conversations again. */
    public void refreshContacts() {
        if (emptyView != null) {
            emptyView.setText("暂无会话");
        }
    }
}
