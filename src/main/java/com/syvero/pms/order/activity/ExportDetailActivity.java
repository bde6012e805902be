/*
 * Lets the user request an emailed export of order or collection details for a date range.
 * onCreate builds the header and form, then asks the server for the merchant email to prefill the
 * address field. The export button checks that at least one type is ticked and that
 * PermissionChecker passes, then shows a loading dialog and posts the export request. Both
 * requests report to this activity's onNetSuccess and onNetError, which tell them apart by the
 * request type argument. A successful export closes the screen, and ContactTracker records the
 * back, checkbox and submit actions.
 */
package com.syvero.pms.order.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.pms.order.view.PMSFormEditView;
import com.syvero.pms.order.view.PMSFormTextView;
import com.syvero.pms.response.EnumPMSOrderRequestType;
import com.syvero.project.BaseActivity;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.view.TJCommonHeader;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

import unnamed.ContactTracker;
import unnamed.DateParser;
import unnamed.DateSelectDialog;
import unnamed.ExportAction;
import unnamed.HostConfig2;
import unnamed.LoadingDialogHelper;
import unnamed.PermissionChecker;
import unnamed.PmsResourceIds;
import unnamed.StringUtils3;

public class ExportDetailActivity extends BaseActivity implements View.OnClickListener, NetCallback {

    /**
     * Same object as this, kept so that listeners and callbacks can pass the activity to Toast and
     * ContactTracker.
     */
    private Context context;
    private CheckBox orderCheckBox;
    private CheckBox accountCheckBox;
    private PMSFormTextView startDateView;
    private PMSFormTextView endDateView;
    private PMSFormEditView emailView;
    private Button exportButton;
    /**
     * One dialog is shared by both date fields. It is created on first use, and only its listener
     * is swapped for each field.
     */
    private DateSelectDialog dateSelectDialog;

    /**
     * Created on the first submit and then reused. hideLoading may run after the email request
     * while this is still null.
     */
    private Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(PmsResourceIds.layout.activity_export_detail);

        setupHeader();
        initViews();

        // Runs without the loading dialog, so the form can be used while the email loads. The
        // address is filled only if the response arrives as MerchantEmailResponse.
        loadMerchantEmail();
    }

    private void setupHeader() {
        TJCommonHeader header = (TJCommonHeader) findViewById(PmsResourceIds.id.top_header);
        header.setupWithRightIcon(PmsResourceIds.drawable.project_arrow_back_gray,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
                // Tracking after finish() still works because finish only schedules the close; the
                // activity is still alive here.
                ContactTracker.track(context, ExportAction.GoBack);
            }
        },0,null, "明细导出");
    }

    private void initViews() {
        orderCheckBox = (CheckBox) findViewById(PmsResourceIds.id.pms_export_order);
        accountCheckBox = (CheckBox) findViewById(PmsResourceIds.id.pms_export_account);
        startDateView = (PMSFormTextView) findViewById(PmsResourceIds.id.pms_export_detail_start_date);
        endDateView = (PMSFormTextView) findViewById(PmsResourceIds.id.pms_export_detail_end_date);
        emailView = (PMSFormEditView) findViewById(PmsResourceIds.id.pms_export_detail_email);
        exportButton = (Button) findViewById(PmsResourceIds.id.btn_exprot_detail);

        // Tracking fires on every change, both when a box is ticked and when it is unticked.
        accountCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                TASMDispatcher.dispatchVirtualMethod(this, compoundButton, Boolean.valueOf(b),
                        "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");
                ContactTracker.track(context, ExportAction.Account);
            }
        });
        orderCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                TASMDispatcher.dispatchVirtualMethod(this, compoundButton, Boolean.valueOf(b),
                        "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");
                ContactTracker.track(context, ExportAction.Detail);
            }
        });
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        exportButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Views are matched with equals, which for View compares identity, against the stored
        // fields.
        if (v.equals(startDateView)) {
            showStartDatePicker();
        } else if (v.equals(endDateView)) {
            showEndDatePicker();
        } else if (v.equals(exportButton)) {
            submitExport();
            // This is recorded after submitExport returns, so a submit is tracked even when
            // validation stops the request.
            ContactTracker.track(context, ExportAction.Submit);
        }
    }

    private void showStartDatePicker() {
        if (dateSelectDialog == null) {
            dateSelectDialog = new DateSelectDialog();
            // Mode is set only when the dialog is created, and it stays the same for both fields.
            dateSelectDialog.setMode(1);
        }
        // Each opening starts on today's date, not on the date picked earlier for that field.
        dateSelectDialog.setDate(new Date());
        // The listener decides which field receives the date. Because the dialog is shared, it
        // must be set before every show.
        dateSelectDialog.setListener(startDateListener);
        dateSelectDialog.show(getSupportFragmentManager(), "DateSelect");
    }

    private void showEndDatePicker() {
        if (dateSelectDialog == null) {
            dateSelectDialog = new DateSelectDialog();
            dateSelectDialog.setMode(1);
        }
        dateSelectDialog.setDate(new Date());
        dateSelectDialog.setListener(endDateListener);
        dateSelectDialog.show(getSupportFragmentManager(), "DateSelect");
    }

    private DateSelectDialog.Listener startDateListener = new DateSelectDialog.Listener() {
        @Override
        public void onDateSelected(Date date) {
            // Shown as yyyy-MM-dd; submitExport sends this text as beginDate, while setValue keeps
            // the Date object on the view.
            startDateView.setText(DateParser.format(date, DateParser.Format.YYYY_MM_DD));
            startDateView.setValue(date);
        }
    };

    private DateSelectDialog.Listener endDateListener = new DateSelectDialog.Listener() {
        @Override
        public void onDateSelected(Date date) {
            endDateView.setText(DateParser.format(date, DateParser.Format.YYYY_MM_DD));
            endDateView.setValue(date);
        }
    };

    /**
     * Shape of the merchant-email payload inside SimpleResponse, read through the TypeToken in
     * loadMerchantEmail.
     */
    class MerchantEmailResponse implements Serializable {
        static final long serialVersionUID = -1661350809088877461L;
        public String email;

        private MerchantEmailResponse() {}
    }

    private void loadMerchantEmail() {
        // The anonymous TypeToken subclass keeps the generic type
        // SimpleResponse<MerchantEmailResponse> at runtime for Gson.
        final Type responseType = new TypeToken<SimpleResponse<MerchantEmailResponse>>() {
        }.getType();
        NetAgentBuilder.init()
                .setHostName(HostConfig2.getHost("PMS"))
                .setApiEnum(EnumPMSOrderRequestType.getmerchantemail)
                .setResponseType(responseType)
                .setCallBack(this)
                .setContext(this)
                .sendW();
    }

    private void submitExport() {

        // exportType codes are 1 for order details and 2 for collection details, added in that
        // order. Ticking both sends [1, 2]; ticking only the second sends [2].
        ArrayList<Integer> params = new ArrayList<>();
        if (orderCheckBox.isChecked()) {
            params.add(1);
        }
        if (accountCheckBox.isChecked()) {
            params.add(2);
        }
        // The type check comes before the permission check, so an empty selection only shows this
        // toast.
        if (params.size() == 0) {
            Toast.makeText(context, "请选择导出明细类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!PermissionChecker.check(this))
            return;

        // Shown before the request so that onNetSuccess or onNetError can dismiss it.
        showLoading();

        final Type responseType = new TypeToken<SimpleResponse<Object>>() {
        }.getType();
        // The dates are sent as the text shown in the views, with no check here. A field that was
        // never picked sends whatever text its view holds.
        NetAgentBuilder.init()
                .addParam("exportType", params)
                .addParam("beginDate", startDateView.getText())
                .addParam("endDate", endDateView.getText())
                .addParam("email", emailView.getText())
                .setHostName(HostConfig2.getHost("PMS"))
                .setApiEnum(EnumPMSOrderRequestType.orderpaymentexport)
                .setResponseType(responseType)
                .setCallBack(this)
                .setContext(this)
                .sendW();

    }

    @Override
    public void onNetSuccess(Object resp, Object type) {
        hideLoading();
        // type is the request's API enum, which is how this shared callback tells the export
        // result from the email result.
        if (type.equals(EnumPMSOrderRequestType.orderpaymentexport)) {
            Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
            finish();
        } else if (type.equals(EnumPMSOrderRequestType.getmerchantemail)) {
            // Any other response type leaves the email field unchanged.
            if (resp instanceof MerchantEmailResponse) {
                emailView.setText(((MerchantEmailResponse) resp).email);
            }
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        // Errors from either request arrive here; a toast appears only when the error carries a
        // non-empty message.
        hideLoading();
        if (StringUtils3.isNotEmpty(error.errorMessage)) {
            Toast.makeText(context, error.errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the screen with an empty extras bundle and expects no result.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ExportDetailActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void showLoading() {
        if (loadingDialog == null) {
            // Cancelling the dialog only dismisses it. Nothing here cancels the request, so its
            // callback still runs.
            loadingDialog = LoadingDialogHelper.create(this, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    loadingDialog.dismiss();
                }
            });
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        // The null check covers callbacks from the email request that arrive before any export has
        // been submitted.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
