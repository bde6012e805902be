/*
 * Lets the user pick one coupon from the OrderVirtualPayResponse passed under VIRTUAL_PAY, and
 * returns that same object as the result. getIntentData copies its sub-items into list, and
 * processList splits them into usable and unusable rows with a fold row. init then adds a header
 * and the adapter. Item clicks either expand or collapse the unusable rows, or select one coupon
 * and confirm. The bottom button clears all selections and confirms. Each user action is reported
 * through TLog.
 */
package com.syvero.hotel.business.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.response.OrderVirtualPayResponse;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.useraction.model.UserActionModel;

import java.util.ArrayList;

import unnamed.DevLog;
import unnamed.ListUtils;
import unnamed.UserActionReporter;
import unnamed.VirtualPayAdapter;
import unnamed.WebPageLauncher;

/**
 * 创建订单页面的红包/优惠券列表页
 *
 */
public class RedEnvelopList4CreateOrderActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    static final long serialVersionUID = -5882953246465189498L;

    /**
     * Request code for which onActivityResult refreshes the adapter.
     */
    public static final int REQUEST_BIND_RED_PACKETS = 1;
    public static final String VIRTUAL_PAY = "virtual_pay";

    /**
     * list backs the adapter and is the visible row list; listInvalid keeps the unusable items so
     * they can be added or removed as a group.
     */
    private ArrayList<OrderVirtualPayResponse> list = new ArrayList<OrderVirtualPayResponse>();
    private ArrayList<OrderVirtualPayResponse> listInvalid = new ArrayList<OrderVirtualPayResponse>();
    private ListView listView;
    private View btnBar;
    private VirtualPayAdapter adapter;
    private OrderVirtualPayResponse virtualPay;

    // 是否展开不可用优惠券
    private boolean isShowInvalidItem = false;

    public final static String ACT_PAGE = "vouchers_list";//当前页

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493045);
        getIntentData();
        init();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            virtualPay = (OrderVirtualPayResponse) intent.getSerializableExtra(VIRTUAL_PAY);
            // If there are no sub-items, list stays empty, and init hides the button bar.
            if (ListUtils.isNotEmpty(virtualPay.getSubItems())) {
                list.addAll(virtualPay.getSubItems());
                processList();
            }
        }
    }

    /**
     * Enabled items get type 1 and disabled items type 2. For example, 3 enabled and 2 disabled
     * give 3 coupons plus a type-0 fold row, with the 2 disabled held back. With 0 enabled and 2
     * disabled, the 2 disabled rows are shown and there is no fold row.
     */
    private void processList() {
        ArrayList<OrderVirtualPayResponse> listValid = new ArrayList<OrderVirtualPayResponse>();
        for (int i = 0; i < list.size(); i++) {
            OrderVirtualPayResponse orderVirtualPayResponse = list.get(i);
            if (orderVirtualPayResponse.isEnabled()) {
                listValid.add(orderVirtualPayResponse);
                orderVirtualPayResponse.setItemType(1);
            } else {
                listInvalid.add(orderVirtualPayResponse);
                orderVirtualPayResponse.setItemType(2);
            }
        }
        if (listInvalid.size() > 0 && listValid.size() > 0) {
            // 有不可用优惠券 - 默认不展示
            OrderVirtualPayResponse fold = new OrderVirtualPayResponse();
            // The fold row is a bare response with type 0; onItemClick uses that type to expand or
            // collapse the unusable items.
            fold.setItemType(0);
            listValid.add(fold);
            isShowInvalidItem = false;
            list.clear();
            list.addAll(listValid);
        } else if (listInvalid.size() > 0) {
            // 无可用优惠券 - 展示全部不可用的优惠券
            list.clear();
            list.addAll(listInvalid);
        } else if (listValid.size() > 0) {
            list.clear();
            list.addAll(listValid);
        }
    }

    /**
     * A header is added in both branches, so every list index is one below its ListView position.
     * onItemClick relies on this.
     */
    private void addHeader() {
        if (virtualPay.getSubTopIntroduction() != null) {
            View headerView = LayoutInflater.from(this).inflate(2131494275, null);
            TextView title = (TextView) headerView.findViewById(2131301143);
            TextView info = (TextView) headerView.findViewById(2131301142);
            if (!TextUtils.isEmpty(virtualPay.getSubTopIntroduction().title)) {
                title.setText(virtualPay.getSubTopIntroduction().title);
            }
            if (!TextUtils.isEmpty(virtualPay.getSubTopIntroduction().text)) {
                // The intro text is rendered as HTML.
                info.setText(Html.fromHtml(virtualPay.getSubTopIntroduction().text));
            }
            headerView.setOnClickListener(this);
            listView.addHeaderView(headerView);
        } else {
            View headerView = LayoutInflater.from(this).inflate(2131494201, null);
            listView.addHeaderView(headerView);
        }
    }

    private void init() {
        TJCommonHeader header = (TJCommonHeader) findViewById(2131297891);
        header.setupHeader(2131230840, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                TLog("返回", "1");

                finish();
            }
        }, 0, null, "优惠使用");
        listView = (ListView) findViewById(2131299056);
        // The header is added before setAdapter, as older ListView versions require.
        addHeader();
        adapter = new VirtualPayAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        btnBar = findViewById(2131296657);
        // The button bar is shown only when there is at least one row.
        if (list.size() > 0) {
            btnBar.setVisibility(View.VISIBLE);
        } else {
            btnBar.setVisibility(View.GONE);
        }
        findViewById(2131297082).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        int id = v.getId();
        if (id == 2131297082) {
            // Only enabled items are deselected; disabled ones keep their state. confirm then
            // returns virtualPay with no usable coupon selected.
            for (int i = 0; i < list.size(); i++) {
                OrderVirtualPayResponse orderVirtualPayResponse = list.get(i);
                if (orderVirtualPayResponse.isEnabled()) {
                    orderVirtualPayResponse.setSelect(false);
                }
            }
            adapter.notifyDataSetChanged();

            TLog("不使用优惠券", "6");

            confirm();
        } else if (id == 2131299059) {//查看优惠券使用规则

            // The rules page opens only when the intro has a non-empty navigateUrl; the click is
            // logged either way.
            if (!TextUtils.isEmpty(virtualPay.getSubTopIntroduction().navigateUrl)) {
                WebPageLauncher.with(this).setOption(true).setMode(2).open(virtualPay.getSubTopIntroduction().navigateUrl);
            }

            TLog("优惠规则详情", "3");

        }
    }

    /**
     * Returns virtualPay itself under VIRTUAL_PAY with RESULT_OK and closes. The selection is
     * carried by the flags set on the items taken from its sub-items.
     */
    private void confirm() {
        Intent intent = new Intent();
        intent.putExtra(VIRTUAL_PAY, virtualPay);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        TASMDispatcher.dispatchVirtualMethod(this, adapterView, view, Integer.valueOf(i), Long.valueOf(l),
                "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
        // Position 0 is the header. Subtracting one maps taps to list, so a tap on the first
        // coupon (position 1) reads index 0.
        if (i == 0) {
            return;
        }
        i = i - 1;
        OrderVirtualPayResponse orderVirtualPayResponse = list.get(i);
        if (orderVirtualPayResponse.getItemType() == 0) {// 【查看不可用优惠券】
            // Expanding appends the unusable items after the fold row, which is last. Collapsing
            // removes them again, so 3 coupons plus fold grows from 4 rows to 6 and back.
            if (isShowInvalidItem) {
                // 隐藏不可用优惠券
                list.removeAll(listInvalid);
            } else {
                // 展示不可用优惠券
                list.addAll(listInvalid);
            }
            isShowInvalidItem = !isShowInvalidItem;

            TLog("查看不可用优惠券", "4");

            adapter.notifyDataSetChanged();
        } else if (orderVirtualPayResponse.getItemType() == 1) {// 可用的优惠券
            for (int i1 = 0; i1 < list.size(); i1++) {
                orderVirtualPayResponse = list.get(i1);
                if (i == i1) {
                    orderVirtualPayResponse.setSelect(true);

                    // The position is logged one-based, so the first coupon logs "5_1".
                    TLog("优惠券点击", "5_" + (i + 1));

                } else {
                    orderVirtualPayResponse.setSelect(false);
                }
            }
            adapter.notifyDataSetChanged();
            // Choosing a coupon confirms at once; there is no separate confirm step.
            confirm();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_BIND_RED_PACKETS) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds a user action from this activity's reference info, the "vouchers_list" page, the item
     * text and the position. It prints the action to the dev log and then reports it.
     */
    public void TLog(String actItemText, String actPos) {
        UserActionModel model = new UserActionModel.UserActionBuilder()
                .buildRefInfoWithBaseActivity(this)
                .buildActPage(ACT_PAGE)
                .buildActItemText(actItemText)
                .buildActPos(actPos)
                .build();

        DevLog.print("devlog", model.toString());

        UserActionReporter.report(model);
    }
}
