/*
 * Shows a full-screen dialog with a transparent background for one room, offering a cleaning
 * action and a lock-management action. newInstance packs the values into the argument Bundle, and
 * onCreateView reads them back under the same keys. It then sets the two-line title, hides any
 * action whose inputs are absent and registers the fragment as click listener for all four
 * buttons. onClick opens a "pmsweb" route for the chosen action, dismisses, then records the
 * action through OrderTracker, using the Context captured in onAttach.
 */
package com.syvero.pms.dialogfragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.tav.asm.dialog.TAVDialogFragmentV4;

import unnamed.AppResources;
import unnamed.OrderAction;
import unnamed.OrderTracker;
import unnamed.HostConfig2;
import unnamed.RouteRequest;
import unnamed.Router;

public class ReservationCleanDialogFragment extends TAVDialogFragmentV4 implements View.OnClickListener {
    private Context context;
    private View closeView;
    private TextView cancelView;
    private TextView titleView;
    private TextView lockManagementView;
    private TextView reservationView;
    private String unitName;
    private String unitInstanceName;
    private String unitInstanceId;
    private String cleanUrl;
    private boolean isShowClean;
    private boolean hasLock;

    /**
     * Values travel in the argument Bundle, which the framework restores when the fragment is
     * recreated; the keys here must match the ones read in onCreateView.
     */
    public static ReservationCleanDialogFragment newInstance(String unitName,
                                                             String unitInstanceName,
                                                             String unitInstanceId,
                                                             String cleanUrl,
                                                             boolean isShowClean,
                                                             boolean hasLock) {
        Bundle args = new Bundle();
        args.putString("unit_name", unitName);
        args.putString("unit_instance_name", unitInstanceName);
        args.putString("unit_instance_id", unitInstanceId);
        args.putString("clean_url", cleanUrl);
        args.putBoolean("is_show_clean", isShowClean);
        args.putBoolean("has_lock", hasLock);
        ReservationCleanDialogFragment fragment = new ReservationCleanDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for Router.open and OrderTracker in onClick, which need a Context after the
        // dialog's views exist.
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature has to run before super.onActivityCreated, because that call sets the
        // dialog's content view and features cannot be requested afterwards.
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // Background and size are applied after super so the inflated layout fills the whole
        // window over a transparent backdrop.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(AppResources.layout.pms_dialog_fragment_reservation_clean, container, false);
        closeView = rootView.findViewById(AppResources.id.closeBtn);
        cancelView = (TextView) rootView.findViewById(AppResources.id.cancelBtn);
        titleView = (TextView) rootView.findViewById(AppResources.id.tv_title);
        lockManagementView = (TextView) rootView.findViewById(AppResources.id.tv_lock_management);
        reservationView = (TextView) rootView.findViewById(AppResources.id.tv_reservation);
        Bundle bundle = getArguments();
        // With no arguments every field keeps its default, so both booleans are false and both
        // optional actions stay hidden.
        if (bundle != null) {
            unitName = bundle.getString("unit_name");
            unitInstanceName = bundle.getString("unit_instance_name");
            unitInstanceId = bundle.getString("unit_instance_id");
            cleanUrl = bundle.getString("clean_url");
            isShowClean = bundle.getBoolean("is_show_clean");
            hasLock = bundle.getBoolean("has_lock");
        }
        titleView.setText(unitName + "\n" + unitInstanceName);
        lockManagementView.setVisibility(hasLock ? View.VISIBLE : View.GONE);
        // The cleaning entry needs the flag and a non-empty URL; for example isShowClean true with
        // cleanUrl "" still hides it.
        reservationView.setVisibility(isShowClean && !TextUtils.isEmpty(cleanUrl) ? View.VISIBLE : View.GONE);
        closeView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        lockManagementView.setOnClickListener(this);
        reservationView.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Passes the listener signature and clicked view to TASMDispatcher before any branch runs.
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (view == closeView || view == cancelView) {
            dismiss();
        } else if (view == reservationView) {
            // The cleaning page opens through the web route with login required, unlike the lock
            // page below.
            RouteRequest request = new RouteRequest.WebParamsBuilder()
                    .path("pmsweb")
                    .param("url", cleanUrl)
                    .param("mNeedLogin", true)
                    .build();
            Router.open(context, request);
            // The route is opened before dismissing, and tracking happens last with the Context
            // captured in onAttach.
            dismiss();
            OrderTracker.trackOrderAction(context, OrderAction.Clean);
        } else if (view == lockManagementView) {
            // First %s takes the room name, URL-encoded, and second the room id; e.g. "A1" and
            // "42" give ...roomName=A1&roomId=42.
            String url = HostConfig2.getHost("M") + "/pwa/app/gateLock_managePassword?isbcclient=true&roomName=%s&roomId=%s";
            // Only the room name is URL-encoded, so spaces or ampersands in it cannot split the
            // query; the id is inserted unchanged.
            RouteRequest request = new RouteRequest.WebParamsBuilder()
                    .path("pmsweb")
                    .param("url", String.format(url, Uri.encode(unitInstanceName), unitInstanceId))
                    .param("mNeedLogin", false)
                    .build();
            Router.open(context, request);
            dismiss();
            OrderTracker.trackOrderAction(context, OrderAction.LockManagement);
        }
    }
}
