/*
 * Shows the logged-in user's coupons and lets them redeem new ones. startRequest posts a
 * GetRedPacketList request with this activity as the NetCallback, and onNetSuccess or onNetError
 * then switch between four sibling views: loading, list, empty and error. The header's right title
 * opens a bottom popup whose two options start ExchangeRedPacketsActivity for a result. When that
 * screen returns OK, onActivityResult reloads the list. Loading starts in onCreate only when the
 * user is already logged in; otherwise RefreshForLogin starts it.
 */
package com.syvero.hotel.business.profile.mayi.redpackage;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.business.profile.ExchangeRedPacketsActivity;
import com.syvero.hotel.business.profile.mayi.redpackage.request.MayiRedPackageParams;
import com.syvero.hotel.business.profile.mayi.redpackage.response.MayiRedPackageResponse;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.useraction.model.UserActionModel;
import com.syvero.project.network.NetAgent;

import ctrip.android.devtools.R;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.ListUtils;
import unnamed.RedPackagesAdapter;
import unnamed.UserActionTracker;
import unnamed.ViewInject;

/**
 * 优惠券页面 -- 包含兑换入口
 *
 */

public class MayiRedPackagesActivity extends BaseLoginRequiredActivity implements NetCallback {
    static final long serialVersionUID = 4838825436751837737L;
    @ViewInject(id = 2131299343)
    ListView redPackagesListView;

    @ViewInject(id = 2131299115)
    View emptyView;
    @ViewInject(id = 2131299116)
    View errorView;


    @ViewInject(id = 2131303377)
    View loadigView;

    @ViewInject(id = 2131297892)
    TJCommonHeader header;

    /**
     * Created on the first non-empty result and refilled with updateData afterwards, so the list
     * keeps a single adapter.
     */
    private RedPackagesAdapter adapter = null;
    /**
     * Both popup options use this request code, so either redemption path triggers the reload in
     * onActivityResult.
     */
    public static final int REQUEST_BIND_RED_PACKETS = 1;
    /**
     * Page name attached to every tracking event sent by postStatis.
     */
    public static final String ACT_PAGE = "myredpocket";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493013);
        initView();
        // Without a login the screen stays on the loading view set by initView until
        // RefreshForLogin triggers the request.
        if (SyveRoApplication.getInstance().isLoggedIn()) {
            startRequest();
        }
    }

    @Override
    public void RefreshForLogin() {
        super.RefreshForLogin();
        startRequest();
    }

    private void initView() {

        header.init(true);
        header.setRightTitle("兑换");

        header.setup(2131230840, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }, 0, null, "优惠券");

        header.setOnRightTitleClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Logs the tap as position 5 on this page before showing the popup.
                postStatis("兑换折扣券", "5");
                openBindPopupWindow();
            }
        });

        // Initial state: only the loading view is visible until a response arrives.
        loadigView.setVisibility(View.VISIBLE);
        redPackagesListView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_BIND_RED_PACKETS) {
                // Hides the old content before reloading; startRequest turns the loading view back
                // on.
                redPackagesListView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                startRequest();
            }
        }

    }

    @Override
    public void onNetSuccess(Object obj, Object req) {
        // Only the coupon list request is handled; a success for any other request type leaves the
        // views unchanged.
        if (req.equals(EnumRequestType.GetRedPacketList)) {
            MayiRedPackageResponse.RedPackets redPackets = (MayiRedPackageResponse.RedPackets) obj;

            if (redPackets != null) {

                List<MayiRedPackageResponse.RedPacketItemInfo> redPackageList = redPackets.list;
                // A null or empty list shows the empty view, the same as a null body in the else
                // branch below.
                if (ListUtils.isEmpty(redPackageList)) {
                    loadigView.setVisibility(View.GONE);
                    redPackagesListView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    loadigView.setVisibility(View.GONE);
                    redPackagesListView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    if (adapter == null) {
                        adapter = new RedPackagesAdapter(MayiRedPackagesActivity.this, redPackageList);
                        redPackagesListView.setAdapter(adapter);
                    } else {
                        adapter.updateData(redPackageList);
                    }
                }
            } else {
                loadigView.setVisibility(View.GONE);
                redPackagesListView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onNetError(TJError error, Object target) {
        errorView.setVisibility(View.VISIBLE);
        loadigView.setVisibility(View.GONE);
        redPackagesListView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    private void startRequest() {
        loadigView.setVisibility(View.VISIBLE);
        MayiRedPackageParams params = new MayiRedPackageParams();
        // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson can parse
        // the body as MayiRedPackageResponse.
        Type type = new TypeToken<MayiRedPackageResponse>() {

        }.getType();
        NetAgent.post(this, EnumRequestType.GetRedPacketList, ApiHelper.getFunctionUrl(EnumRequestType.GetRedPacketList), params, type, MayiRedPackagesActivity.this);
    }

    /**
     * 页面统计
     *
     * @param title 按钮名称
     * @param pos   按钮在这一页的位置
     */
    private void postStatis(String title, String pos) {
        // Builds one event with this activity's referrer info, the page name, the button text and
        // its position, and hands it to UserActionTracker.
        UserActionTracker.track(new UserActionModel.UserActionBuilder()
                .buildRefInfoWithBaseActivity(MayiRedPackagesActivity.this).buildActPage(ACT_PAGE)
                .buildActItemText(title).buildActPos(pos).build());
    }

    /**
     * 底部弹出的选择框
     */
    public void openBindPopupWindow() {

        // The popup spans the full width and the current height of the content area, and is
        // anchored to the bottom of the decor view.
        View contentView = LayoutInflater.from(this).inflate(2131494196, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, findViewById(android.R.id.content).getHeight());

        contentView.findViewById(2131296980).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Starts the exchange screen in mode code_exchange (the next option uses
                // code_pwd_exchange) with REQUEST_BIND_RED_PACKETS, so the result reaches
                // onActivityResult. It then closes the popup.
                ExchangeRedPacketsActivity.startMe(MayiRedPackagesActivity.this,
                        "code_exchange", REQUEST_BIND_RED_PACKETS);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        contentView.findViewById(2131296811).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                ExchangeRedPacketsActivity.startMe(MayiRedPackagesActivity.this,
                        "code_pwd_exchange", REQUEST_BIND_RED_PACKETS);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // Cancel only closes the popup.
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // The popup takes focus so it can receive key input, and SOFT_INPUT_ADJUST_RESIZE below
        // resizes it when the keyboard appears.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(2131755807);
        popupWindow.update();
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
