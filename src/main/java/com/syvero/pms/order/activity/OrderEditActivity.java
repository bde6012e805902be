/*
 * Lets the user edit an order brief passed in by the caller and hands the edited brief back as an
 * activity result, with no network call. onCreate binds the intent's "pms_order_brife" extra into
 * the edit view. Save checks permission, returns the view's data under the same key with result
 * code 301 and finishes, while back finishes with no result.
 */
package com.syvero.pms.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.BaseActivity;
import com.syvero.pms.model.PMSOrderBrife;
import com.syvero.pms.model.PMSOrderDetail;
import com.syvero.pms.order.view.PMSOrderBrifeEditView;
import com.syvero.project.view.TJCommonHeader;

import unnamed.PermissionChecker;
import unnamed.PmsResourceIds;

public class OrderEditActivity extends BaseActivity {

    private PMSOrderBrifeEditView orderBrifeEditView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PmsResourceIds.layout.activity_order_edit);
        initHeader();
        orderBrifeEditView = (PMSOrderBrifeEditView) findViewById(PmsResourceIds.id.pms_order_brife_edit_view);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("pms_order_brife")) {
            PMSOrderBrife brife = (PMSOrderBrife) intent.getSerializableExtra("pms_order_brife");
            if (brife == null) {
                // A null extra is replaced by an empty PMSOrderDetail, which is bound as the
                // brief.
                brife = new PMSOrderDetail();
            }
            // If the extra is absent, the view is left unbound.
            orderBrifeEditView.bindData(brife);
        }
    }

    private void initHeader() {
        TJCommonHeader topHeader = (TJCommonHeader) findViewById(PmsResourceIds.id.top_header);
        topHeader.setupHeader(PmsResourceIds.drawable.project_arrow_back_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                submitOrder();
            }
        }, "编辑订单");
    }

    private void submitOrder() {
        if (!PermissionChecker.isAllowed(this)) {
            // Without permission Save does nothing and the screen stays open.
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("pms_order_brife", orderBrifeEditView.getData());
        // The caller reads result code 301 and the edited brief under the same key it sent.
        setResult(301, intent);
        finish();
    }

    /**
     * Same launch rule as the create screen: request code 100 from an activity, otherwise a new
     * task with no result.
     */
    public static void start(Context context, PMSOrderBrife pmsOrderBrife) {
        Intent intent = new Intent(context, OrderEditActivity.class);
        intent.putExtra("pms_order_brife", pmsOrderBrife);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 100);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


}
