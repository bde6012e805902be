/*
 * Edits one room order passed in through an Intent and hands the edited copy back to the screen
 * that opened it. start packs the order detail, its list index, order number, currency and a
 * delete flag into extras. When given an Activity, start launches for a result with request code
 * 100. onCreate inflates the layout, wires the header and delete button, then reads the extras to
 * fill the edit view. Saving returns result code 501 with the edited detail and index, and
 * deleting returns 502 with only the index, so the caller can tell which entry to replace or
 * remove.
 */
package com.syvero.pms.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.BaseActivity;
import com.syvero.pms.model.PMSUnitInstanceDetail;
import com.syvero.pms.order.view.PMSUnitInstanceEditView;
import com.syvero.project.view.TJCommonHeader;

import unnamed.PermissionChecker;
import unnamed.PmsResourceIds;
import unnamed.StringUtils3;

/**
 * 房单 编辑页面
 */
public class RoomOrderActivity extends BaseActivity implements View.OnClickListener{

    private PMSUnitInstanceEditView orderEditView;
    /**
     * Defaults to -1 when the extra is absent; it is echoed back unchanged in both the save and
     * delete results.
     */
    private int roomOrderIndex;
    private String roomOrderNumber;
    private String roomOrderCurrency;
    /**
     * Decides, together with roomOrderNumber, whether the delete button is offered.
     */
    private boolean canDelete;
    private View deleteButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PmsResourceIds.layout.activity_room_order);
        initHeader();
        orderEditView = (PMSUnitInstanceEditView) findViewById(PmsResourceIds.id.pms_order_unit_instance_view);
        deleteButton=findViewById(PmsResourceIds.id.btn_delete);
        deleteButton.setOnClickListener(this);
        // Has to run after orderEditView and deleteButton are looked up, because it binds data
        // into the one and sets the visibility of the other.
        loadIntentExtras();

    }
    private void loadIntentExtras(){
        Intent intent=getIntent();
        roomOrderIndex=intent.getIntExtra("pms_room_order_index",-1);
        roomOrderNumber=intent.getStringExtra("pms_room_order_number");
        roomOrderCurrency=intent.getStringExtra("pms_room_order_currency");
        canDelete=intent.getBooleanExtra("pms_room_order_can_delete",false);
        // Without the "pms_room_order" extra, nothing is bound and the delete button keeps the
        // visibility set in the layout.
        if(intent.hasExtra("pms_room_order")){
            PMSUnitInstanceDetail orderInstanceDetail=(PMSUnitInstanceDetail)intent.getSerializableExtra("pms_room_order");
            if(orderInstanceDetail!=null){
                orderEditView.bindData(orderInstanceDetail,roomOrderCurrency,roomOrderNumber);
            }
            // Shown only when deletion is allowed and an order number exists; for example
            // canDelete true with a null or empty number gives GONE.
            deleteButton.setVisibility((canDelete&& StringUtils3.isNotEmpty(roomOrderNumber))?View.VISIBLE:View.GONE);
        }
    }
    private void initHeader() {
        TJCommonHeader header = (TJCommonHeader) findViewById(PmsResourceIds.id.top_header);
        // The back arrow finishes without calling setResult, so the caller receives no 501 or 502
        // data.
        header.setup(PmsResourceIds.drawable.project_arrow_back_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                submitResult();
            }
        }, "编辑房单");
    }
    private void submitResult(){
        // If the permission check fails, the method returns quietly and the screen stays open with
        // edits intact.
        if(!PermissionChecker.check(this)){
            return;
        }
        PMSUnitInstanceDetail orderInstanceDetail=orderEditView.getData();
        Intent intent=new Intent();
        intent.putExtra("pms_room_order",orderInstanceDetail);
        intent.putExtra("pms_room_order_index",roomOrderIndex);
        // 501 tells the caller that the returned detail is the saved version of the entry at
        // roomOrderIndex.
        setResult(501,intent);
        finish();
    }
    public static void start(Context context,PMSUnitInstanceDetail orderInstanceDetail,String currency,String roomOrderNumber,int index, boolean canDelete){
        Intent intent=new Intent(context,RoomOrderActivity.class);
        intent.putExtra("pms_room_order",orderInstanceDetail);
        intent.putExtra("pms_room_order_index",index);
        intent.putExtra("pms_room_order_number",roomOrderNumber);
        intent.putExtra("pms_room_order_currency",currency);
        intent.putExtra("pms_room_order_can_delete",canDelete);
        // An Activity context can receive the result under request code 100; other contexts need
        // FLAG_ACTIVITY_NEW_TASK to start an activity and get no result back.
        if(context instanceof Activity){
            ((Activity)context).startActivityForResult(intent,100);
        }else{
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Delete sends only the index under result code 502; the caller is expected to drop that
        // entry.
        if(v.getId()==PmsResourceIds.id.btn_delete) {
            Intent intent=new Intent();
            intent.putExtra("pms_room_order_index",roomOrderIndex);
            setResult(502, intent);
            finish();
        }
    }
}
