package com.syvero.messagemodule.business.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The system notification conversations at the top of the merchant's message centre. They come
 * through the IM SDK, a stand-in that delivers none, so the list shows its empty state.
 */
public class NotificationConversationListFragment extends Fragment {

    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        emptyView = new TextView(getActivity());
        emptyView.setGravity(Gravity.CENTER);
        refreshNotifications();
        return emptyView;
    }

    /** Shows the notification conversations again. */
    public void refreshNotifications() {
        if (emptyView != null) {
            emptyView.setText("暂无通知");
        }
    }
}
