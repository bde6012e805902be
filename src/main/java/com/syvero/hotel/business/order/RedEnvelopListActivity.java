/*
 * Shows the promo items passed under RED_ENVELOP_LIST and lets the user select at most one.
 * getIntentData copies the list and reads need_pay_amount, and init binds the adapter and the
 * button bar. onItemClick flips the tapped item's Selected flag and clears all the others. The
 * confirm button returns the whole list, with its flags, under the same key.
 */
package com.syvero.hotel.business.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.VirtualPayInfo;
import com.syvero.hotel.common.widget.TJCommonHeader;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;
import unnamed.PromoInfoAdapter;

/**
 * 红包列表页
 */
public class RedEnvelopListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    static final long serialVersionUID = -6458832573446011263L;

    public static final String RED_ENVELOP_LIST = "red_envelop_list";
    public static final String NEED_PAY_AMOUNT = "need_pay_amount";

    private List<VirtualPayInfo.PromoSimpleInfo> list = new ArrayList<VirtualPayInfo.PromoSimpleInfo>();
    private float needPayAmount;
    private ListView listView;
    private View btnBar;
    private PromoInfoAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493044);
        getIntentData();
        init();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            List<VirtualPayInfo.PromoSimpleInfo> promoSimpleInfoList = (List<VirtualPayInfo.PromoSimpleInfo>) intent.getSerializableExtra(RED_ENVELOP_LIST);
            if (ListUtils.isNotEmpty(promoSimpleInfoList)) {
                list.addAll(promoSimpleInfoList);
            }
            // The current field value (0) is passed as the default, so a missing extra leaves the
            // amount at 0.
            needPayAmount = intent.getFloatExtra(NEED_PAY_AMOUNT, needPayAmount);
        }
    }

    private void init() {
        TJCommonHeader header = (TJCommonHeader) findViewById(2131297892);
        header.setupHeader(2131230840, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }, 0, null, "使用红包");
        listView = (ListView) findViewById(2131299056);
        adapter = new PromoInfoAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        btnBar = findViewById(2131296657);
        // The button bar is shown only when the list has at least one item.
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
            confirm();
        }
    }

    private void confirm() {
        Intent intent = new Intent();
        // The cast holds because list is always the ArrayList created with the field, and
        // ArrayList is Serializable, so it can go into the intent.
        intent.putExtra(RED_ENVELOP_LIST, (ArrayList<VirtualPayInfo.PromoSimpleInfo>) list);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        TASMDispatcher.dispatchVirtualMethod(this, adapterView, view, Integer.valueOf(i), Long.valueOf(l),
                "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
        // There is no header here, so the position is the list index directly. Tapping the
        // selected item again clears it, leaving none selected. For example, with item 2 selected,
        // a tap on 2 clears everything, and a tap on 0 selects only 0.
        for (int i1 = 0; i1 < list.size(); i1++) {
            VirtualPayInfo.PromoSimpleInfo promoSimpleInfo = list.get(i1);
            if (i == i1) {
                promoSimpleInfo.Selected = !promoSimpleInfo.Selected;
            } else {
                promoSimpleInfo.Selected = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

}
