/*
 * Lets the user pick one landlord red packet (a discount entry) for an order, or choose none, and
 * hands the choice back to the caller. The OrderVirtualPayResponse passed in the intent supplies
 * the sub-items. processList sorts them into usable and unusable rows, and the list shows the
 * usable ones first, with an optional toggle row that appends or removes the unusable ones. A
 * header view always occupies list position 0, so item clicks are shifted by one. Picking an item
 * or the no-coupon control sets the selection flags on those entries and returns virtualPay with
 * RESULT_OK.
 */
package com.syvero.hotel.business.order;

import android.app.Activity;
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
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.response.OrderVirtualPayResponse;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.useraction.model.UserActionModel;

import java.util.ArrayList;

import unnamed.ListUtils;
import unnamed.UserActionTracker;
import unnamed.H5Navigator;
import unnamed.Logger;
import unnamed.VirtualPayAdapter;

public class LandlordRedPacketActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    public static final String VIRTUAL_PAY = "virtual_pay";
    public static final int REQUEST_BIND_RED_PACKETS = 1;//房东红包
    static final long serialVersionUID = -2800795410426732442L;

    /**
     * Rows currently shown and backing the adapter: the sub-item objects taken from virtualPay
     * plus, when needed, a type-0 toggle row.
     */
    private ArrayList<OrderVirtualPayResponse> list = new ArrayList<OrderVirtualPayResponse>();
    /**
     * Disabled sub-items, kept apart so the toggle row can add them to list or remove them again.
     */
    private ArrayList<OrderVirtualPayResponse> listInvalid = new ArrayList<OrderVirtualPayResponse>();
    private ListView listView;
    private VirtualPayAdapter adapter;
    private View btnBar;
    private OrderVirtualPayResponse virtualPay;

    public static final String ACT_PAGE = "vouchers_list";

    /**
     * True while listInvalid is appended to list; it only changes when the toggle row is clicked.
     */
    private boolean isShowInvalidItem = false;

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet);
        // Must run before init, which builds the adapter over list and sets the button bar's
        // visibility from its size; addHeader runs last because it needs the listView that init
        // finds.
        getIntentData();
        init();
        addHeader();

    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (null != intent) {
            this.virtualPay = (OrderVirtualPayResponse) intent
                    .getSerializableExtra(VIRTUAL_PAY);
            // With no sub-items, list stays empty, so the button bar is hidden and only the header
            // shows.
            if (ListUtils.isNotEmpty(virtualPay.getSubItems())) {
                this.list.addAll(virtualPay.getSubItems());
                processList();
            }
        }
    }

    /**
     * Tags each entry with a row type: 1 for enabled, 2 for disabled, 0 for the toggle row. For
     * example, three sub-items with two enabled and one disabled leave list as [e1, e2, toggle]
     * and listInvalid as [d1].
     */
    private void processList() {
        ArrayList<OrderVirtualPayResponse> listVaile = new ArrayList<OrderVirtualPayResponse>();
        for (int i = 0; i < list.size(); i++) {
            OrderVirtualPayResponse vo = list.get(i);
            if (vo.isEnabled()) {
                listVaile.add(vo);
                vo.setItemType(1);
            } else {
                listInvalid.add(vo);
                vo.setItemType(2);
            }
        }
        // The toggle row appears only when both kinds exist. If every entry is disabled, the
        // disabled rows are shown directly with no way to hide them; if none is disabled, no
        // toggle is needed.
        if (listInvalid.size() > 0 && listVaile.size() > 0) {
            // entry that toggles the display of the invalid items
            OrderVirtualPayResponse payType = new OrderVirtualPayResponse();
            payType.setItemType(0);
            listVaile.add(payType);
            isShowInvalidItem = false;
            list.clear();
            list.addAll(listVaile);
        } else if (listInvalid.size() > 0) {
            list.clear();
            list.addAll(listInvalid);
        } else if (listVaile.size() > 0) {
            list.clear();
            list.addAll(listVaile);
        }
    }

    /**
     * Each branch adds exactly one header, which keeps the position-minus-one mapping in
     * onItemClick correct.
     */
    private void addHeader() {
        if (virtualPay.getSubTopIntroduction() != null) {
            View header = LayoutInflater.from(this).inflate(
                    R.layout.header_landlord_red_packet, null);
            TextView tv1 = (TextView) header.findViewById(R.id.tv1);
            TextView tv2 = (TextView) header.findViewById(R.id.tv2);
            if (!TextUtils.isEmpty(virtualPay.getSubTopIntroduction().title)) {
                tv1.setText(virtualPay.getSubTopIntroduction().title);
            }
            if (!TextUtils.isEmpty(virtualPay.getSubTopIntroduction().text)) {
                // A colored, underlined label is appended to the intro text and the whole string
                // is parsed as HTML, so the intro text itself may carry markup.
                tv2.setText(Html
                        .fromHtml(virtualPay.getSubTopIntroduction().text
                                + "<u><font color='#ff9645'> 详情</font></u>"));

            }
            // Header clicks go to onClick, which can open the intro's navigateUrl.
            header.setOnClickListener(this);
            listView.addHeaderView(header);
        } else {
            // Placeholder header used when there is no intro; it still occupies position 0.
            View empty = LayoutInflater.from(this).inflate(
                    R.layout.list_item_invoice_title_2, null);
            listView.addHeaderView(empty);
        }

    }

    private void init() {
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.main_top_layout);
        header.setupHeader(R.drawable.common_header_back_btn, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                TLog("返回", "1");
                finish();
            }
        }, 0, null, "优惠使用");

        listView = (ListView) findViewById(R.id.lv);

        adapter = new VirtualPayAdapter(LandlordRedPacketActivity.this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(LandlordRedPacketActivity.this);

        btnBar = findViewById(R.id.bottom_btn_bar);

        // Checked only once, at setup; toggling the unusable rows later does not change it.
        if (list.size() > 0) {
            btnBar.setVisibility(View.VISIBLE);
        } else {
            btnBar.setVisibility(View.GONE);
        }
        findViewById(R.id.cbx).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

        switch (v.getId()) {
            case R.id.header://优惠金额规则
                // A blank navigateUrl opens nothing, but the click is still logged.
                if (!TextUtils.isEmpty(virtualPay.getSubTopIntroduction().navigateUrl)) {
                    H5Navigator
                            .from(this).setMode(2)
                            .setFlag(true).open(virtualPay.getSubTopIntroduction().navigateUrl);
                }
                TLog("优惠规则详情", "3");
                break;
            case R.id.cbx://不使用优惠券
                // Clears the selection on every row, including the toggle row, and then returns
                // virtualPay so the caller sees no red packet chosen.
                for (int i = 0; i < list.size(); i++) {
                    OrderVirtualPayResponse vo = list.get(i);
                    vo.setSelect(false);
                }
                adapter.notifyDataSetChanged();
                TLog("不使用优惠券", "6");
                confirm();
                break;

        }
    }

    /**
     * Returns virtualPay, whose sub-item entries carry the selection flags set on this screen, and
     * then closes it.
     */
    private void confirm() {
        Intent intent = new Intent();
        intent.putExtra(LandlordRedPacketActivity.VIRTUAL_PAY, virtualPay);
        LandlordRedPacketActivity.this
                .setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");

        // position 0 is the list header
        if (position == 0) {
            return;
        }
        // Maps the list position to an index in list. With rows [e1, e2, toggle], a click at
        // position 3 gives index 2, which is the toggle row.
        int index = position - 1;
        OrderVirtualPayResponse vo = list.get(index);
        if (vo.getItemType() == 0) {
            if (isShowInvalidItem) {
                // Unusable rows always sit after the toggle row, so [e1, e2, toggle] becomes [e1,
                // e2, toggle, d1] and then back again.
                list.removeAll(listInvalid);
            } else {
                list.addAll(listInvalid);
            }
            isShowInvalidItem = !isShowInvalidItem;
            TLog("查看不可用优惠券", "4");
            adapter.notifyDataSetChanged();
        } else if (vo.getItemType() == 1) {
            for (int j = 0; j < list.size(); j++) {
                OrderVirtualPayResponse vo1 = list.get(j);
                if (index == j) {
                    vo1.setSelect(true);
                    // Logs the 1-based row number; for example, index 1 gives "5_2".
                    TLog("优惠券点击", "5_" + (index + 1));
                } else {
                    vo1.setSelect(false);
                }
            }
            adapter.notifyDataSetChanged();
            confirm();
        }

    }

    /**
     * Reports a user action on the ACT_PAGE page and also writes it to the log. actItemText is the
     * label and actPos is the slot code: "1" for back, "3" for rule details, "4" for the toggle,
     * "5_n" for an item and "6" for no coupon.
     */
    public void TLog(String actItemText, String actPos) {

        UserActionModel build = new UserActionModel.UserActionBuilder()
                .buildRefInfoWithBaseActivity(this).buildActPage(ACT_PAGE)
                .buildActItemText(actItemText).buildActPos(actPos).build();

        Logger.log("tester", build.toString());
        UserActionTracker.track(build);

    }

}
