/*
 * Lets the user add or edit a special invoice title through SpecialInvoiceView and saves it with
 * the same InvoiceTitleService call as ordinary titles. initData reads the optional model and sets
 * the result code at once, so every exit reports it. The view reports each edit through
 * onSpecialInvoiceTitleBack, which keeps the model and its completeness and restyles the complete
 * button. saveInfo validates the tax number for non-person titles, shows a loading dialog and
 * sends the model; the network callbacks close the screen or show the error. The suggestion
 * plumbing from InvoiceBaseActivity is wired to the special view and the touch-aware content
 * panel.
 */
package com.syvero.hotel.business.receipt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.receipt.model.InvoiceTitleListModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleSearchResult;
import com.syvero.hotel.business.receipt.viewwidget.InvoiceTitleSuggestRecyclerView;
import com.syvero.hotel.business.receipt.viewwidget.LinearLayoutWithDispatchTouchListener;
import com.syvero.hotel.business.receipt.viewwidget.SpecialInvoiceView;
import com.syvero.hotel.common.widget.TJCommonHeader;

import unnamed.ActivityTracker;
import unnamed.CallHelper;
import unnamed.DensityUtil;
import unnamed.InvoiceEditListener;
import unnamed.InvoiceTitleItemDecoration;
import unnamed.InvoiceTitleService;
import unnamed.InvoiceTitleSuggestAdapter;
import unnamed.LoadingDialogFragment;
import unnamed.StringUtils3;

public class SpecialInvoiceAddEditActivity extends InvoiceBaseActivity implements InvoiceEditListener, NetCallback {
    static final long serialVersionUID = -2019824591241992872L;
    public static String DATA_SPECIAL_INVOICE_ADDRESS = "data_special_invoice_address";
    public static String SPECIAL_INVOICE_RESPONSE_CODE = "special_invoice_response_code";
    private InvoiceTitleModel mInvoiceTitleModel;
    private int mResponseCode;
    private SpecialInvoiceView mSpecialInvoiceView;
    private LinearLayoutWithDispatchTouchListener invoiceContentPanel;
    /**
     * False until the view reports a complete form, so tapping complete sends nothing before that.
     */
    private boolean mIsComplete;
    private LoadingDialogFragment mLoadingDialog;
    private TJCommonHeader mHeaderBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_special_invoice_title);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        // Null in add mode, since that startMe overload puts no DATA_SPECIAL_INVOICE_ADDRESS
        // extra.
        mInvoiceTitleModel = (InvoiceTitleModel) intent.getSerializableExtra(DATA_SPECIAL_INVOICE_ADDRESS);
        mResponseCode = intent.getIntExtra(SPECIAL_INVOICE_RESPONSE_CODE, -1);
        // Reporting the code up front means cancel and back return the same code as a successful
        // save.
        setResult(mResponseCode);
    }

    private void initView() {
        mHeaderBar = (TJCommonHeader) findViewById(R.id.header_bar);
        invoiceContentPanel = (LinearLayoutWithDispatchTouchListener) findViewById(R.id.invoice_content_panel);
        // A touch anywhere in the content panel hides the suggestion list.
        invoiceContentPanel.setDispatchTouchEventListener(new LinearLayoutWithDispatchTouchListener.OnDispatchTouchEventListener() {
            @Override
            public void onDispatchTouch() {
                hideSuggestedTitle();
            }
        });
        suggestList = (InvoiceTitleSuggestRecyclerView) findViewById(R.id.sug_title_view);
        suggestList.setLayoutManager(new LinearLayoutManager(getContext()));
        suggestList.addItemDecoration(new InvoiceTitleItemDecoration());
        // Suggestion list height is limited to 180dp in pixels.
        suggestList.setMaxHeight(DensityUtil.dip2px(getContext(), 180.0f));
        suggestAdapter = new InvoiceTitleSuggestAdapter(mOnSuggestItemClickListener);
        suggestList.setAdapter(suggestAdapter);
        mSpecialInvoiceView = (SpecialInvoiceView) findViewById(R.id.sit);
        // The listener is registered before setData, with the header already found, so a callback
        // raised during setData can update the button style.
        mSpecialInvoiceView.setListener(this);
        mSpecialInvoiceView.setData(mInvoiceTitleModel);
        mSpecialInvoiceView.setOnSuggestKeyChangListener(mSuggestKeyChangeListener);
        initTitle();
        // Exists before any save tap, which can only happen after onCreate finishes.
        mLoadingDialog = new LoadingDialogFragment();
    }

    private void initTitle() {
        mHeaderBar.setHeaderWithRightText(R.drawable.ic_ab_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }, getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                saveInfo();
            }
        }, getString(R.string.complete));
        mHeaderBar.setRightTitleStyle(mIsComplete ? R.style.ab_right_complete_button_style : R.style.ab_right_incomplete_button_style);
    }

    @Override
    public void onSpecialInvoiceTitleBack(InvoiceTitleModel invoiceTitleModel, boolean isComplete) {
        // Stores what the special view last reported; saveInfo reads both fields.
        mInvoiceTitleModel = invoiceTitleModel;
        mIsComplete = isComplete;
        mHeaderBar.setRightTitleStyle(mIsComplete ? R.style.ab_right_complete_button_style : R.style.ab_right_incomplete_button_style);
    }

    @Override
    public void onDeliveryReceiptAddressBack(DeliveryAddress deliveryAddress, boolean isComplete) {

    }

    @Override
    public void onInvoiceTitleBack(InvoiceTitleModel invoiceTitleModel, boolean isComplete) {

    }

    @Override
    public void onNetSuccess(Object result, Object netRequestTag) {
        // Closing is enough, because the caller already holds the result code from initData.
        showOrHideLoading(false);
        finish();
    }

    @Override
    public void onNetError(TJError error, Object netRequestTag) {
        showOrHideLoading(false);
        // A non-empty server message, as judged by StringUtils3, is shown as is; otherwise the
        // add-invoice error string. The screen stays open.
        if (StringUtils3.isNotEmpty(error.getMessage())) {
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.dohuang_add_invoice_error), Toast.LENGTH_SHORT).show();
        }

    }

    private void saveInfo() {

        if (mIsComplete) {


            // The tax check runs only when a model exists; with a null model the request is sent
            // without it.
            if (mInvoiceTitleModel != null) {
                // Any entity other than ENTITY_TYPE_PERSON needs at least 15 characters. A
                // 12-character number shows the tip in a centred alert with a confirm button and
                // stops; a person's title skips the check.
                if (mInvoiceTitleModel.getEntityType() != InvoiceTitleListModel.ENTITY_TYPE_PERSON &&
                        mInvoiceTitleModel.getTaxNo().length() < 15) {
                    CallHelper.showAlertDialog(this, getString(R.string.put_15digitnumber_invoice_title_tax_tips), Gravity.CENTER
                            , getString(R.string.confirm), null);

                    return;
                }
            }
            showOrHideLoading(true);
            InvoiceTitleService.saveInvoiceTitle(this, mInvoiceTitleModel, this);
        }
    }

    private void showOrHideLoading(boolean isLoading) {
        // isAdded keeps a second save tap from showing the dialog again; it is dismissed only
        // while visible.
        if (isLoading && !mLoadingDialog.isAdded()) {
            mLoadingDialog.show(getSupportFragmentManager());
        } else if (!isLoading && mLoadingDialog.isVisible()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 跳转到添加页面
     */
    public static void startMe(Activity activity, int requestCode, int responseCode) {
        Intent intent = new Intent(activity, SpecialInvoiceAddEditActivity.class);
        intent.putExtra(SPECIAL_INVOICE_RESPONSE_CODE, responseCode);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startMe(Activity activity, InvoiceTitleModel item, int requestCode, int responseCode) {
        // Edit mode: the title is passed as a Serializable extra alongside the response code.
        Intent intent = new Intent(activity, SpecialInvoiceAddEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA_SPECIAL_INVOICE_ADDRESS, item);
        intent.putExtras(bundle);
        intent.putExtra(SPECIAL_INVOICE_RESPONSE_CODE, responseCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void fillSuggest(InvoiceTitleSearchResult result) {
        // Copies a search result into the special form; skipped when the view is null.
        if (ActivityTracker.isNotNull(mSpecialInvoiceView)) {
            mSpecialInvoiceView.fillFromSearchResult(result);
        }
    }

    @Override
    protected View findSuggestAnchor() {
        // The special view's title input anchors the suggestion list; null when the view is
        // missing.
        if (ActivityTracker.isNotNull(mSpecialInvoiceView)) {
            return mSpecialInvoiceView.getTitleInput();
        }
        return null;
    }

    @Override
    protected ViewGroup getContentView() {
        return invoiceContentPanel;
    }
}
