/*
 * Shows the door lock password for the one unit instance passed in the launching intent, and lets
 * the user generate a new password or send it. onCreate wires the views and then requests the
 * current password. The generate and send buttons each send their own request built from the same
 * unit instance. All three replies arrive in onNetSuccess, which rebinds the password after a
 * fetch or generate reply.
 */
package com.syvero.pms.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.pms.model.EnumLockPasswordStatus;
import com.syvero.pms.model.PMSLockPassword;
import com.syvero.pms.model.PMSOrderLockParam;
import com.syvero.pms.model.PMSUnitInstanceDetail;
import com.syvero.pms.response.EnumPMSOrderRequestType;
import com.syvero.project.BaseActivity;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.view.TJCommonHeader;
import com.syvero.project.widget.form.ProgressTimeButton;

import java.lang.reflect.Type;

import unnamed.ContactTracker;
import unnamed.HostConfig2;
import unnamed.PmsResourceIds;
import unnamed.RoomLockAction;

public class RoomLockActivity extends BaseActivity implements View.OnClickListener, NetCallback {
    private Context context;
    private TextView passwordText;
    private TextView passwordStatusText;
    private ProgressTimeButton generateButton;
    private TextView validateTimeText;
    private Button sendButton;

    /**
     * Read from the intent in loadLockPassword; both button requests build their parameters from
     * it.
     */
    private PMSUnitInstanceDetail unitInstance;
    /**
     * The last password bound from a fetch or generate reply.
     */
    private PMSLockPassword lockPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(PmsResourceIds.layout.activity_room_lock);
        initHeader();
        initViews();

        loadLockPassword();
    }

    private void initViews() {
        passwordText = (TextView) findViewById(PmsResourceIds.id.tv_password);
        passwordStatusText = (TextView) findViewById(PmsResourceIds.id.tv_password_status);
        generateButton = (ProgressTimeButton) findViewById(PmsResourceIds.id.btn_generate_password);
        // The progress of this time button is completed in onNetSuccess after a generate reply and
        // reset in onNetError.
        generateButton.setButtonText("重新生成");
        generateButton.setTitleColor(getResources().getColor(PmsResourceIds.color.pms_orange));
        generateButton.setOnClickListener(this);
        validateTimeText = (TextView) findViewById(PmsResourceIds.id.tv_validate_time);
        sendButton = (Button) findViewById(PmsResourceIds.id.btn_send_password);
        sendButton.setOnClickListener(this);
    }

    /**
     * Without the unit extra no request is sent and unitInstance stays null. The fetch sends the
     * unit instance id, the order unit instance id and a fixed password type.
     */
    private void loadLockPassword() {
        Intent intent = getIntent();
        if (intent.hasExtra("order_unit_instance")) {
            unitInstance = (PMSUnitInstanceDetail) intent.getSerializableExtra("order_unit_instance");

            Type responsetype = new TypeToken<SimpleResponse<PMSLockPassword>>() {
            }.getType();
            NetAgentBuilder.init().addParam("instanceId", unitInstance.pmsUnitInstanceID)
                    .addParam("orderUnitInstanceId", unitInstance.orderUnitInstanceId)
                    .addParam("passwordType", 0)
                    .setHostName(HostConfig2.getHost("PMS")).setApiEnum(EnumPMSOrderRequestType.getlockpassword).setResponseType(responsetype).setCallBack(this).setContext(this).sendW();

        }
    }

    /**
     * Shows the password, its status name and its validity range. Send is enabled only when the
     * status equals the Valid value, so each rebind with any other status disables it.
     */
    private void bindLockPassword(PMSLockPassword pmsLockPassword) {
        lockPassword = pmsLockPassword;

        passwordText.setText(lockPassword.password);
        passwordStatusText.setText(EnumLockPasswordStatus.fromId(lockPassword.status).getName());
        sendButton.setEnabled(lockPassword.status == EnumLockPasswordStatus.Valid.getValue().intValue());
        validateTimeText.setText(String.format("有效期：%s 至 %s", lockPassword.beginDate, lockPassword
                .endDate));
    }

    private void initHeader() {
        TJCommonHeader header = (TJCommonHeader) findViewById(PmsResourceIds.id.top_header);
        // Back finishes the activity and logs the action; the header has no right-hand button.
        header.setupHeader(PmsResourceIds.drawable.project_arrow_back_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
                ContactTracker.trackRoomLockClick(context, RoomLockAction.GoBack);
            }
        }, null, null, "开门密码");
    }

    /**
     * Each click is logged right after its request is queued, whatever the request's outcome.
     */
    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v.getId() == PmsResourceIds.id.btn_generate_password) {
            Type responsetype = new TypeToken<SimpleResponse<PMSLockPassword>>() {
            }.getType();
            NetAgentBuilder.init().setParams(PMSOrderLockParam.getGenerateParam(unitInstance)).setHostName(HostConfig2.getHost("PMS")).setApiEnum(EnumPMSOrderRequestType.generatelockpassword).setResponseType(responsetype).setCallBack(this).setContext(this).sendW();
            ContactTracker.trackRoomLockClick(context, RoomLockAction.Generate);
        } else if (v.getId() == PmsResourceIds.id.btn_send_password) {
            Type responsetype = new TypeToken<SimpleResponse<Object>>() {
            }.getType();
            NetAgentBuilder.init().setParams
                    (PMSOrderLockParam.getSendParam(unitInstance)).setHostName(HostConfig2.getHost("PMS")).setApiEnum
                    (EnumPMSOrderRequestType.sendlockpassword).setResponseType(responsetype).setCallBack(this).setContext(this).sendW();
            ContactTracker.trackRoomLockClick(context, RoomLockAction.Send);
        }
    }

    /////////////////
    // 启动方法
    /////////////////

    public static void start(Context context, PMSUnitInstanceDetail unitInstance) {
        // Uses request code 100 when started from an Activity. This screen never calls setResult,
        // so the caller receives RESULT_CANCELED.
        Intent intent = new Intent(context, RoomLockActivity.class);
        intent.putExtra("order_unit_instance", unitInstance);
        if (context instanceof Activity)
            ((Activity) context).startActivityForResult(intent, 100);
        else
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Fetch and generate replies rebind the password only when the data is a PMSLockPassword. A
     * send reply only shows a toast.
     */
    @Override
    public void onNetSuccess(Object data, Object requestType) {
        if (requestType.equals(EnumPMSOrderRequestType.getlockpassword)) {
            if (data instanceof PMSLockPassword) {
                bindLockPassword((PMSLockPassword) data);
            }
        } else if (requestType.equals(EnumPMSOrderRequestType.generatelockpassword)) {
            generateButton.completeProgress();
            if (data instanceof PMSLockPassword)
                bindLockPassword((PMSLockPassword) data);
        } else if (requestType.equals(EnumPMSOrderRequestType.sendlockpassword)) {
            Toast.makeText(this, "密码发送中", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every failed request, including fetch and send, resets the generate button's progress and
     * shows the error message.
     */
    @Override
    public void onNetError(TJError error, Object requestType) {
        generateButton.resetProgress();
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
