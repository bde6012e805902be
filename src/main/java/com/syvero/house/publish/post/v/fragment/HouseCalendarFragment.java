package com.syvero.house.publish.post.v.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The merchant home's calendar tab. The house calendar itself (inventory and prices of a house)
 * is loaded by app.calendar.CalendarPresenter once a house is picked; this tab shows its title.
 */
public class HouseCalendarFragment extends Fragment {

    public static HouseCalendarFragment newInstance(Bundle bundle) {
        HouseCalendarFragment fragment = new HouseCalendarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = new TextView(getActivity());
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setTextSize(18);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        title.setText("日历");
        return title;
    }
}
