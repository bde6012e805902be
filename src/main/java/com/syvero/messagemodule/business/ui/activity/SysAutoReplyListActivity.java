/*
 * Shows the system auto-replies for one house as a paged, pull-to-refresh list of 10 items per
 * page, with the current house's picture, name and description above it. onRefresh resets to page
 * 0 and onLoadMore advances one page. Both go through requestList, which tags each request with a
 * serial so only the newest response reaches onNetSuccess or onNetError. A response can replace
 * the current house, and choosing a unit in the dialog sets the house and refreshes. Tapping an
 * item opens SysAutoReplyViewActivity with the current houseUnitId.
 */
package com.syvero.messagemodule.business.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.messagemodule.business.ui.model.IMUnitDetail;
import com.syvero.messagemodule.business.ui.model.SystemAutoReplyDetail;
import com.syvero.messagemodule.business.ui.model.SystemAutoReplyResponse;
import com.syvero.messagemodule.business.ui.net.EnumIMRequestType;
import com.syvero.project.BaseActivity;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.view.TJCommonHeader;
import com.syvero.widget.PullableListView.XListView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppResources;
import unnamed.ImageLoader;
import unnamed.StateType;
import unnamed.StateView;
import unnamed.StringUtils3;
import unnamed.SysAutoReplyAdapter;
import unnamed.SysAutoReplyTracker;
import unnamed.UnitSelectDialog;

public class SysAutoReplyListActivity extends BaseActivity implements View.OnClickListener,
        NetCallback, XListView.XListViewListener {

    private Context context;
    private ImageView unitImage;
    private TextView unitNameView;
    private TextView unitDescView;
    private View switchUnitButton;
    private XListView listView;
    private StateView stateView;
    private SysAutoReplyAdapter adapter;

    /**
     * Zero-based page sent with each request. onLoadMore increments it and onNetError rolls it
     * back.
     */
    private int pageIndex = 0;
    /**
     * Sent as houseId with every request. It starts as "0" until a response's currentHouse or the
     * unit dialog replaces it.
     */
    private String houseId = "0";
    private String houseUnitId = "0";
    /**
     * Incremented for each request; a callback whose captured serial no longer matches is ignored.
     */
    private int requestSerial = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(AppResources.layout.im_activity_system_auto_reply_list);
        initHeader();
        initViews();
        initListeners();
        // Loads the first page straight away.
        onRefresh();
    }

    private void initHeader() {
        TJCommonHeader header = (TJCommonHeader)findViewById(AppResources.id.top_header);
        header.setupHeader(AppResources.drawable.im_arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
                SysAutoReplyTracker.trackBack(context);
            }
        },null,null,"系统自动回复");
    }

    private void initViews() {
        unitImage = (ImageView)findViewById(AppResources.id.img_unit_image);
        unitNameView = (TextView)findViewById(AppResources.id.tv_unit_name);
        unitDescView = (TextView)findViewById(AppResources.id.tv_unit_des);
        switchUnitButton = findViewById(AppResources.id.btn_switch_unit);
        listView = (XListView)findViewById(AppResources.id.xlist_sys_reply);
        // Load-more stays off until a response returns a full page.
        listView.setPullLoadEnable(false);
        // The state view starts in Empty, and its retry button reloads from page 0.
        stateView = new StateView(listView);
        stateView.setState(StateType.Empty);
        stateView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                onRefresh();
            }
        });
        adapter = new SysAutoReplyAdapter(context);
        listView.setAdapter(adapter);
    }

    private void initListeners() {
        switchUnitButton.setOnClickListener(this);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                        "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
                // Subtracts one from the list position to get the adapter index, so position 1 is
                // the first item. The tracker receives the unadjusted position.
                Object object = adapter.getItem(position - 1);
                if (object instanceof SystemAutoReplyDetail) {
                    SysAutoReplyViewActivity.start(context, (SystemAutoReplyDetail)object,houseUnitId);
                    SysAutoReplyTracker.trackItemClick(context,position);
                }
            }
        });
    }

    private void requestList() {
        stateView.setState(StateType.Loading);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("houseId",houseId);
        params.put("pageIndex",pageIndex);
        params.put("pageSize",10);
        Type type = new TypeToken<SimpleResponse<SystemAutoReplyResponse>>(){}.getType();
        // For example, a refresh takes serial 1 and then a unit switch takes serial 2. If the
        // first reply arrives late, 1 != 2 and it is dropped, so the old house's list cannot
        // overwrite the new one.
        final int serial = ++requestSerial;
        NetAgentBuilder.init().setParams(params)
                .setHostName(HostConfig.getHost("PMS"))
                .setApiEnum(EnumIMRequestType.getsystemautoresponses)
                .setResponseType(type).setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object result, Object id) {
                        if (serial == requestSerial) {
                            SysAutoReplyListActivity.this.onNetSuccess(result, id);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object id) {
                        if (serial == requestSerial) {
                            SysAutoReplyListActivity.this.onNetError(error, id);
                        }
                    }
                })
                .setContext(this).sendW();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SysAutoReplyListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onNetSuccess(Object result, Object id) {
        // Stops both pull indicators and leaves the Loading state set by requestList.
        listView.stopRefresh();
        listView.stopLoadMore();
        stateView.setState(StateType.Empty);
        if (result instanceof SystemAutoReplyResponse) {
            SystemAutoReplyResponse response = (SystemAutoReplyResponse)result;
            // The server may report the house it used. Its id and unit id then become the ones
            // used for later requests and item taps.
            if (response.currentHouse != null) {
                ImageLoader.load(response.currentHouse.pic)
                        .placeholder(AppResources.drawable.default_unit_small).into(unitImage);
                unitNameView.setText(response.currentHouse.houseName);
                unitDescView.setText(response.currentHouse.houseDesc);
                this.houseId = response.currentHouse.houseId;
                this.houseUnitId = response.currentHouse.houseUnitId;
            }
            // Page 0 replaces the list contents; later pages append to them.
            if (pageIndex == 0) {
                adapter.clear();
            }
            adapter.addAll(response.responses);
            // Load-more is enabled only when a full page of 10 came back, matching pageSize in
            // requestList. A reply of 7 items means no further page is offered.
            this.listView.setPullLoadEnable(response.responses.size() >= 10);
        }
    }

    @Override
    public void onNetError(TJError error, Object id) {
        stateView.setState(StateType.Error);
        // Undoes the failed page step so the next load-more asks for the same page again. If page
        // 2 fails, pageIndex goes back to 1, and onLoadMore raises it to 2 again.
        if (pageIndex > 0) {
            pageIndex--;
        }
        listView.stopRefresh();
        listView.stopLoadMore();
        if (StringUtils3.isNotEmpty(error.errorMessage)) {
            Toast.makeText(context,error.errorMessage,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v.equals(switchUnitButton)) {
            UnitSelectDialog.create(new UnitSelectDialog.ListCallback() {
                @Override
                public void onSelected(IMUnitDetail item) {
                    // Applies the chosen unit to the header and the request state at once, then
                    // reloads from page 0.
                    houseId = item.houseId;
                    houseUnitId = item.houseUnitId;
                    ImageLoader.load(item.pic)
                            .placeholder(AppResources.drawable.default_unit_small).into(unitImage);
                    unitNameView.setText(item.houseName);
                    unitDescView.setText(item.houseDesc);
                    onRefresh();
                }
            }).show(getSupportFragmentManager());
            SysAutoReplyTracker.trackSwitchUnit(context);
        }
    }

    @Override
    public void onRefresh() {
        this.pageIndex = 0;
        requestList();
    }

    @Override
    public void onLoadMore() {
        this.pageIndex++;
        requestList();
    }
}
