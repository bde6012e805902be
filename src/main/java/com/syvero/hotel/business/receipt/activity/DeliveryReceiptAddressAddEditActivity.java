/*
 * Lets the user create or edit one mailing address for receipts. One startMe overload opens an
 * empty form and the other an existing address; the embedded address view reports edits and
 * completeness through onDeliveryReceiptAddressBack, which also restyles the save button. The
 * header save button validates and posts the address, while back asks for confirmation when the
 * form is complete. A successful save finishes the screen with the response code the caller
 * passed, which the address list uses to reload.
 */
package com.syvero.hotel.business.receipt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;
import com.syvero.hotel.business.receipt.viewwidget.DeliveryReceiptAddressView;
import com.syvero.hotel.common.widget.TJCommonHeader;

import unnamed.CallHelper;
import unnamed.InvoiceEditListener;
import unnamed.InvoiceTitleService;
import unnamed.StringUtils2;
import unnamed.LoadingDialogFragment;

/**
 * 新增/编辑 邮寄报销凭证 收件地址
 */

public class DeliveryReceiptAddressAddEditActivity extends BaseActivity implements InvoiceEditListener, NetCallback {
    /** 序列化 ID */
    static final long serialVersionUID = 359193083123325468L;

    /**
     * Keys read by initData; both startMe overloads set the response code, and only the edit
     * overload sets the address.
     */
    public static String DATA_DELIVERY_ADDRESS = "data_delivery_address";
    public static String DELIVERY_ADDRESS_RESPONSE_CODE = "delivery_address_response_code";

    private DeliveryReceiptAddressView mDeliveryReceiptAddressView;
    private TJCommonHeader mHeaderBar;
    private DeliveryAddress mDeliveryAddress;
    /**
     * Completeness as last reported by the address view; false until the view calls back.
     */
    private boolean mIsComplete;
    /**
     * The caller's response code, or -1 when absent; it becomes the activity result on every exit.
     */
    private int mResponseCode;
    private LoadingDialogFragment mLoadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_receipt_address_add_edit);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        mDeliveryAddress = intent.getParcelableExtra(DATA_DELIVERY_ADDRESS);
        mResponseCode = intent.getIntExtra(DELIVERY_ADDRESS_RESPONSE_CODE, -1);
        // Setting the result up front means every finish, after a save or a cancel, reports this
        // code, so a caller reacting to it, such as the address list, refreshes even when nothing
        // was saved.
        setResult(mResponseCode);
    }

    private void initView() {
        mHeaderBar = findViewById(R.id.title_bar_delivery_receipt);
        mDeliveryReceiptAddressView = findViewById(R.id.edit_delivery_receipt);
        mDeliveryReceiptAddressView.setListener(this);
        // The address is null in add mode, since the add startMe sets no address extra.
        mDeliveryReceiptAddressView.setData(mDeliveryAddress);
        initTitle();
        // Created once and reused by showOrHideLoading for each save.
        mLoadingDialog = new LoadingDialogFragment();
    }

    private void initTitle() {
        mHeaderBar.setTitleBar(R.drawable.navi_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInfo(false);
            }
        }, getString(R.string.Express_delivery_receipt_mailing_address));
        // Highlight style when the form is complete, otherwise the plain style; at this point
        // mIsComplete is still false unless the view reported completeness during setData.
        mHeaderBar.setRightTitleStyle(mIsComplete ? R.style.font_16px_styekHighlight_Text : R.style.font_16px_styek19Text);
    }

    @Override
    public void onDeliveryReceiptAddressBack(DeliveryAddress data, boolean completed) {
        mDeliveryAddress = data;
        mIsComplete = completed;
        mHeaderBar.setRightTitleStyle(mIsComplete ? R.style.font_16px_styekHighlight_Text : R.style.font_16px_styek19Text);
    }

    @Override
    public void onInvoiceTitleBack(InvoiceTitleModel data, boolean completed) {

    }

    @Override
    public void onSpecialInvoiceTitleBack(InvoiceTitleModel data, boolean completed) {

    }

    @Override
    public void onNetSuccess(Object model, Object extra) {
        // Any successful save closes the screen; the result code was already set in initData.
        showOrHideLoading(false);
        finish();
    }

    @Override
    public void onNetError(TJError error, Object extra) {
        showOrHideLoading(false);
        // Prefers the error's own message and falls back to a generic save-failure text.
        if (StringUtils2.isNotEmpty(error.getMessage())) {
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.Failed_to_save_the_recipient_information_Please_try_again), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; saveInfo decides between finishing and asking for
        // confirmation.
        saveInfo(true);
    }

    /**
     * localBack is true for back navigation and false for the header save button. With a complete
     * form, save validates and posts, while back shows a save/cancel dialog whose cancel finishes
     * without saving; with an incomplete form, back finishes and save does nothing.
     */
    private void saveInfo(boolean localBack) {
        if (mIsComplete) {
            if (!localBack) {
                if (!validateInput()) {
                    return;
                }
                showOrHideLoading(true);
                // 保存操作
                InvoiceTitleService.saveDeliveryAddress(this, mDeliveryAddress, this);
            } else {
                CallHelper.showConfirmDialog(this, getString(R.string.dialog_are_about_to_close_the_page),
                        getString(R.string.save), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!validateInput()) {
                                    return;
                                }
                                showOrHideLoading(true);
                                InvoiceTitleService.saveDeliveryAddress(DeliveryReceiptAddressAddEditActivity.this, mDeliveryAddress, DeliveryReceiptAddressAddEditActivity.this);
                            }
                        }, getString(ctrip.android.devtools.R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
            }
        } else {
            if (localBack) {
                finish();
            } else {
                return;
            }
        }
    }

    /**
     * 验证输入内容
     *
     * @return
     */
    private boolean validateInput() {
        // mIsComplete is set only in onDeliveryReceiptAddressBack, which also sets
        // mDeliveryAddress, so this check runs on the address the view last reported.
        if (!StringUtils2.isValidMobile(mDeliveryAddress.mobile)) {
            CallHelper.showAlert(DeliveryReceiptAddressAddEditActivity.this, getString(R.string.Please_enter_the_correct_phone_number_of_the_recipient), Gravity.CENTER, getString(R.string.ok), null);
            return false;
        }
        // Addresses shorter than three characters are rejected; e.g. a two-character address shows
        // the alert and nothing is sent.
        if (mDeliveryAddress.address.length() < 3) {
            CallHelper.showAlert(DeliveryReceiptAddressAddEditActivity.this, getString(R.string.Address_of_recipient_must_not_be_short_than_three_characters), Gravity.CENTER, getString(R.string.ok), null);
            return false;
        }
        return true;
    }

    private void showOrHideLoading(boolean show) {
        // isAdded stops the same fragment from being shown twice, and isVisible stops a dismiss of
        // a dialog that is not on screen.
        if (show && !mLoadingDialog.isAdded()) {
            mLoadingDialog.show(getSupportFragmentManager());
        } else if (!show && mLoadingDialog.isVisible()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 新增邮寄报销凭证 收件地址
     *
     * @param activity
     * @param requestCode
     * @param responseCode
     */
    public static void startMe(Activity activity, int requestCode, int responseCode) {
        // Add mode: no address extra is set, so mDeliveryAddress starts null.
        Intent intent = new Intent(activity, DeliveryReceiptAddressAddEditActivity.class);
        intent.putExtra(DELIVERY_ADDRESS_RESPONSE_CODE, responseCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 编辑邮寄报销凭证 收件地址
     *
     * @param activity
     * @param address
     * @param requestCode
     * @param responseCode
     */
    public static void startMe(Activity activity, DeliveryAddress address, int requestCode, int responseCode) {
        Intent intent = new Intent(activity, DeliveryReceiptAddressAddEditActivity.class);
        Bundle bundle = new Bundle();
        // Edit mode: the address goes in as a Parcelable under DATA_DELIVERY_ADDRESS, which
        // initData reads back.
        bundle.putParcelable(DATA_DELIVERY_ADDRESS, address);
        intent.putExtras(bundle);
        intent.putExtra(DELIVERY_ADDRESS_RESPONSE_CODE, responseCode);
        activity.startActivityForResult(intent, requestCode);
    }
}
