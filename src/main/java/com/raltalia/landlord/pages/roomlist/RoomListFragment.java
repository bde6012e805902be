/*
 * Shows the landlord's room list in a pull-to-refresh list backed by one static RoomListModel
 * shared by every instance, which must be supplied through initWithModel before the model is
 * created or a calendar update arrives. onCreateView builds the adapter and list, then wires the
 * banner views, the scroll listener and a calendar-manager listener. When a load finishes, the
 * refresh animation stops and the banner above the list is shown or hidden from the model's tips,
 * along with a one-time alert dialog driven by a shared-preference flag. Calendar updates refill
 * the adapter from the model and restore the scroll position saved when scrolling last stopped.
 */
package com.raltalia.landlord.pages.roomlist;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.MayiBaseApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.views.CActionPromptDialog;
import com.raltalia.common.adapter.BaseListAdapter;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.fragment.ListViewFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.beans.RoomSimpleInfo;
import com.raltalia.landlord.mextra.JDAdverView;
import com.raltalia.landlord.mextra.JDAdverViewBean;
import com.raltalia.landlord.mextra.JDViewAdapter;
import com.raltalia.landlord.pages.calendar.manager.CalendarUpdateManager;
import com.raltalia.landlord.pages.roomlist.data.RoomListAdapter;
import com.raltalia.landlord.pages.roomlist.data.RoomListModel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
@SuppressLint("ValidFragment")
public class RoomListFragment extends ListViewFragment<RoomSimpleInfo>
        implements View.OnClickListener {
    private ImageView iv_top_view_line;
    /**
     * Static, so one model is shared by all instances and the last call to initWithModel decides
     * which one they all use.
     */
    public static RoomListModel roomListModel;

    /**
     * Pixel offset of the first visible row's top edge, saved together with position whenever
     * scrolling stops and used by the calendar update to restore the scroll.
     */
    private int listViemItemTop;
    private int position;
    private View top_view;
    private LinearLayout layoutTop;
    private TextView tvTop;
    private UpdateRoomListListenerImpl updateRoomListListenerImpl = new UpdateRoomListListenerImpl();
    private RoomListAdapter roomListAdapter;

    private LinearLayout ll_jdadver;
    private ImageView iv_jiantou, iv_state_pic;

    public View ll_add_room;
    private JDAdverView jdadver;

    /**
     * Registering this fragment as a listener on the model is what lets onModelDidFinishLoad run
     * after each load.
     */
    public void initWithModel(RoomListModel model) {
        roomListModel = model;
        roomListModel.addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The adapter must exist before setAdapter below, because getAdapter returns this field.
        roomListAdapter = new RoomListAdapter(getActivity().getParent());
        containerView = (ViewGroup) inflater.inflate(
                R.layout.room_list_fragment_zs, null, false);
        listView = (RefreshListView) containerView.findViewById(com.raltalia.pushlib.R.id.lv_pull_refresh);
        // Loading more at the bottom is off, so only a pull-down refresh triggers a reload from
        // the list itself.
        listView.setPullLoadEnable(false);
        listView.setAdapter(getAdapter());
        listView.setPullRefreshEnable(true);
        listView.setRefreshListViewListener(this);
        getAdapter().setAdapterListener(this);
        initTopView(containerView);
        setListener();
        // Registers this fragment's listener so that calendar edits refill the list through
        // UpdateRoomListInfo.
        MayiApplication.getInstance().getCalendarManager().addUpdateRoomListListener(updateRoomListListenerImpl);
        return containerView;
    }

    private void showGuideCommentToMineTabActivity() {
        Intent intent_dis_img = new Intent(getActivity(), GuideCommentEntranceActivity.class);
        intent_dis_img.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent_dis_img.addCategory(Intent.CATEGORY_LAUNCHER);
        startActivity(intent_dis_img);
    }

    /**
     * Looks up the banner views, starts the banner, its divider and the underline hidden until
     * showTopView decides from the loaded tips, and makes the banner clickable.
     */
    private void initTopView(View containerView) {
        if (containerView != null) {
            top_view = containerView.findViewById(com.raltalia.pushlib.R.id.top_view);
            top_view.setVisibility(View.GONE);

            iv_top_view_line = (ImageView) containerView.findViewById(R.id.iv_top_view_line);
            iv_top_view_line.setVisibility(View.GONE);

            iv_state_pic = (ImageView) containerView.findViewById(R.id.iv_state_pic);

            layoutTop = (LinearLayout) containerView.findViewById(R.id.layout_top_room_list);
            tvTop = (TextView) containerView.findViewById(R.id.tv_top_room_list);
            ll_jdadver = (LinearLayout) containerView.findViewById(R.id.ll_jdadver);
            jdadver = (JDAdverView) containerView.findViewById(R.id.jdadver);
            iv_jiantou = (ImageView) containerView.findViewById(R.id.iv_jiantou);
            top_view.setOnClickListener(this);


            ImageView iv_under_line = (ImageView) containerView.findViewById(R.id.iv_under_line);
            iv_under_line.setVisibility(View.GONE);

        }
    }

    @Override
    protected void createModel() {
        super.createModel();
        if (listView != null) {
            listView.startRefreshNoSound();
        }
        Log.i("1033", "RoomListFragment...createModel..");
        setModel(roomListModel);
    }

    @Override
    public BaseListAdapter getAdapter() {
        return roomListAdapter;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("1033", "online setUserVisibleHint.." + isVisibleToUser);
        if (isVisibleToUser) {
            Log.i("1033", "online setUserVisibleHint..11111111111");
            if (listView != null) {
                reload();
                listView.setSelection(0);
            }
        }
    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        Log.i("1033", "RoomListFragment... onModelDidFinishLoad");
        listView.stopRefresh();
        if (roomListModel != null) {
            showTopView();
        }
    }

    @Override
    protected View showViewOfState(BaseFragment.FragmentViewState state) {
        return super.showViewOfState(BaseFragment.FragmentViewState.MODEL);
    }

    @Override
    protected View createViewOfState(BaseFragment.FragmentViewState state) {
        return null;
    }

    @Override
    protected void configEmptyView(View emptyView) {

    }

    private void setListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView listview, int scrollState) {
                // remember the scroll position so it can be restored after the list is refreshed
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    position = listView.getFirstVisiblePosition();
                    View v = listView.getChildAt(0);
                    // With no rows getChildAt(0) returns null, so the saved offset falls back to
                    // 0.
                    listViemItemTop = (v == null) ? 0 : v.getTop();
                    System.out.println("scroll:" + position + "," + listViemItemTop);
                }

            }

            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("yyyy", "onLineRoomListFragment onResume..");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (listView != null) {
            Log.i("yyyy", "online activityResult..");
            reload();
            listView.setSelection(0);
        }
    }

    /**
     * Runs on calendar updates: it refills the adapter with the model's rooms, sets it on the list
     * again, then restores the saved scroll.
     */
    private class UpdateRoomListListenerImpl implements
            CalendarUpdateManager.UpdateRoomListListener {
        @Override
        public void UpdateRoomListInfo() {
            roomListAdapter.setRoomItemsArray(roomListModel.getRooms());
            listView.setAdapter(roomListAdapter);
            // Selects the row after the saved one when that index is below the count, else the
            // saved one; for example position 3 with 10 rows selects 4, while position 9 with 10
            // rows stays at 9, each placed listViemItemTop pixels from the top.
            listView.setSelectionFromTop(position + 1 < listView.getCount() ? position + 1 : position, listViemItemTop);
        }
    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls bracket the handler and must stay paired, so any new
        // branch must still reach the exit call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v == top_view && roomListModel != null) {
            roomListModel.getTipsType();
            roomListModel.getTipsUrl();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void showTopView() {
        String alertDesc = roomListModel.getAlertDesc();
        // The alert shows only while the preference flag is true and the model has non-empty alert
        // text; the flag reads as false when it is absent.
        if (MayiBaseApplication.getSharedPreferences().getBoolean("roomlist_alert_dialog", false) && !TextUtils.isEmpty(alertDesc)) {
            showAlertDialog(alertDesc);
        }

        roomListModel.getInsuranceInfoPrompt();
        roomListModel.getTipsUrl();
        List<JDAdverViewBean> array = roomListModel.getTipsArray();
        // A non-empty tips list shows the banner, its divider and the scrolling ad view while
        // hiding the state picture and the plain text view.
        if (array!=null && array.size()>0){
            iv_state_pic.setVisibility(View.GONE);
        top_view.setVisibility(View.VISIBLE);
        iv_top_view_line.setVisibility(View.VISIBLE);
        ll_jdadver.setVisibility(View.VISIBLE);
        tvTop.setVisibility(View.GONE);
        JDViewAdapter adapter = new JDViewAdapter(getActivity(), array, 101);
        jdadver.setAdapter(adapter);
        // Stop is called before start so that each load restarts the rotation with the new
        // adapter.
        jdadver.stop();
        jdadver.start();
        } else {
            top_view.setVisibility(View.GONE);
            iv_top_view_line.setVisibility(View.GONE);
        }
    }

    /**
     * Both the button and the first back-key press clear the preference flag, so the dialog is not
     * shown again on later loads.
     */
    private void showAlertDialog(String alertDesc) {
        final CActionPromptDialog updateDiaog = new CActionPromptDialog(getActivity().getParent());
        updateDiaog.setTitle("");
        updateDiaog.setContent(alertDesc + "\n");
        updateDiaog.setActionButton("我知道了", new CActionPromptDialog.CActionListener() {
            @Override
            public void onAction() {
                MayiBaseApplication.getSharedPreferences().edit().putBoolean("roomlist_alert_dialog", false).commit();
                updateDiaog.dismiss();
            }
        });
        updateDiaog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    MayiBaseApplication.getSharedPreferences().edit().putBoolean("roomlist_alert_dialog", false).commit();
                    Log.d("1011", "onKeyonKey");
                }
                // Returning false leaves the back key to the dialog's default handling after the
                // flag is cleared.
                return false;
            }
        });
        updateDiaog.showInsuranceTip();
    }


    class OnScrollListenerImple implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView listview, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView listView, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

        }
    }
}
