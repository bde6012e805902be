/*
 * Lets the user add a new ordinary invoice title or edit an existing one, then saves it through
 * InvoiceTitleService. The result code is set as soon as the screen starts, so the caller gets it
 * however the screen closes. InvoiceTitleView reports each edit through onInvoiceTitleBack, which
 * stores the model and its completeness and restyles the save button. saveInfo checks completeness
 * and the tax number before sending; success closes the screen and failure shows a toast. The
 * suggestion list fields and listeners come from InvoiceBaseActivity; this class wires them to its
 * views and answers the base hooks with the title view and the content panel.
 */
package com.syvero.hotel.business.receipt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.syvero.hotel.business.receipt.viewwidget.InvoiceTitleView;
import com.syvero.hotel.business.receipt.viewwidget.LinearLayoutWithDispatchTouchListener;
import com.syvero.hotel.common.widget.TJCommonHeader;

import unnamed.ActivityTracker;
import unnamed.DensityUtil;
import unnamed.InvoiceEditListener;
import unnamed.InvoiceTitleItemDecoration;
import unnamed.InvoiceTitleService;
import unnamed.InvoiceTitleSuggestAdapter;
import unnamed.LoadingDialogFragment;
import unnamed.StringUtils2;

public class InvoiceTitleAddEditActivity extends InvoiceBaseActivity implements InvoiceEditListener, NetCallback {
    static final long serialVersionUID = -2298846034972552394L;

    public static String DATA_INVOICE_TITLE = "data_invoice_title";
    public static String INVOICE_TITLE_RESPONSE_CODE = "invoice_title_response_code";

    private InvoiceTitleModel mInvoiceTitleModel;
    private int mResponseCode;
    private InvoiceTitleView mInvoiceTitleView;
    private LinearLayoutWithDispatchTouchListener invoiceContentPanel;
    /**
     * Starts false, so save does nothing and the button keeps the incomplete style until the title
     * view reports a complete form.
     */
    private boolean mIsComplete;
    private LoadingDialogFragment mLoadingDialog;
    private TJCommonHeader mHeaderBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_invoice_title);
        initData();
        initView();
    }


    private void initData() {
        Intent intent = getIntent();
        // Null when opened through the add overload of startMe, which puts no model extra; the
        // view then receives null in setData.
        mInvoiceTitleModel = (InvoiceTitleModel) intent.getSerializableExtra(DATA_INVOICE_TITLE);
        mResponseCode = intent.getIntExtra(INVOICE_TITLE_RESPONSE_CODE, -1);
        // Set before any edit, so the caller receives this code however the screen is closed:
        // cancel, back or a successful save.
        setResult(mResponseCode);
    }


    private void initView() {
        mHeaderBar = (TJCommonHeader) findViewById(R.id.header_bar);
        invoiceContentPanel = (LinearLayoutWithDispatchTouchListener) findViewById(R.id.invoice_content_panel);
        // Any touch passing through the content panel hides the suggestion list.
        invoiceContentPanel.setDispatchTouchEventListener(new LinearLayoutWithDispatchTouchListener.OnDispatchTouchEventListener() {
            @Override
            public void onDispatchTouch() {
                hideSuggestedTitle();
            }
        });
        suggestList = (InvoiceTitleSuggestRecyclerView) findViewById(R.id.sug_title_view);
        suggestList.setLayoutManager(new LinearLayoutManager(getContext()));
        suggestList.addItemDecoration(new InvoiceTitleItemDecoration());
        // Caps the suggestion list at 180dp, converted to pixels for the screen density.
        suggestList.setMaxHeight(DensityUtil.dip2px(getContext(), 180.0f));
        suggestAdapter = new InvoiceTitleSuggestAdapter(mOnSuggestItemClickListener);
        suggestList.setAdapter(suggestAdapter);
        mInvoiceTitleView = (InvoiceTitleView) findViewById(R.id.iti);
        // The listener is set before setData, and mHeaderBar is already found, so a completeness
        // callback raised while the data is filled can still restyle the button.
        mInvoiceTitleView.setListener(this);
        mInvoiceTitleView.setData(mInvoiceTitleModel);
        mInvoiceTitleView.setOnSuggestKeyChangListener(mSuggestKeyChangeListener);
        initTitle();
        // Created here, and used only by save and the network callbacks, which run after onCreate.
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
        }, getString(R.string.save));
        mHeaderBar.setRightTitleStyle(mIsComplete ? R.style.ab_right_complete_button_style : R.style.ab_right_incomplete_button_style);
    }
    @Override
    public void onNetSuccess(Object result, Object netRequestTag) {
        // The result is not read. Leaving is enough, because the result code set in initData lets
        // the caller reload.
        showOrHideLoading(false);
        finish();


    }
    @Override
    public void onNetError(TJError error, Object netRequestTag) {
        showOrHideLoading(false);
        // The server's message is shown when StringUtils2 finds it non-empty, otherwise the
        // add-invoice error string. The screen stays open so the user can try again.
        if (StringUtils2.isNotEmpty((CharSequence) error.getMessage())) {
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.dohuang_add_invoice_error), Toast.LENGTH_SHORT).show();
        }

    }

    private void showOrHideLoading(boolean isLoading) {
        // isAdded stops the dialog from being shown twice when save is tapped again before the
        // reply; hiding dismisses only a dialog that is visible.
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
        Intent intent = new Intent(activity, InvoiceTitleAddEditActivity.class);
        intent.putExtra(INVOICE_TITLE_RESPONSE_CODE, responseCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到编辑页面
     * @param activity
     * @param item
     * @param requestCode
     */
    public static void startMe(Activity activity, InvoiceTitleModel item, int requestCode, int responseCode) {
        // Edit mode: the existing title goes in as a Serializable extra and is read back in
        // initData.
        Intent intent = new Intent(activity, InvoiceTitleAddEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA_INVOICE_TITLE, item);
        intent.putExtras(bundle);
        intent.putExtra(INVOICE_TITLE_RESPONSE_CODE, responseCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onInvoiceTitleBack(InvoiceTitleModel invoiceTitleModel, boolean isComplete) {
        // Keeps the view's latest model and completeness, so saveInfo submits what the form last
        // reported.
        mInvoiceTitleModel = invoiceTitleModel;
        mIsComplete = isComplete;
        mHeaderBar.setRightTitleStyle(mIsComplete ? R.style.ab_right_complete_button_style : R.style.ab_right_incomplete_button_style);
    }

    @Override
    public void onSpecialInvoiceTitleBack(InvoiceTitleModel specialInvoiceTitleModel, boolean isComplete) {

    }

    @Override
    public void onDeliveryReceiptAddressBack(DeliveryAddress deliveryAddress, boolean isComplete) {

    }

    private void saveInfo() {
        if (mIsComplete) {
            // Business titles need a tax number of at least 15 characters. A 14-character number
            // shows the tip and returns before any request, while 15 or more goes on. Other entity
            // types skip the check.
            if (mInvoiceTitleModel.getEntityType() == InvoiceTitleListModel.ENTITY_TYPE_BUSINESS &&
                    mInvoiceTitleModel.getTaxNo().length() < 15) {
                Toast.makeText(InvoiceTitleAddEditActivity.this, getString(R.string.put_15digitnumber_invoice_title_tax_tips), Toast.LENGTH_LONG).show();
                return;
            }
            showOrHideLoading(true);
            InvoiceTitleService.saveInvoiceTitle(this, mInvoiceTitleModel, this);
        }
    }

    @Override
    protected void fillSuggest(InvoiceTitleSearchResult result) {
        // Fills the title form from a search result; skipped when the view is null.
        if (ActivityTracker.isNotNull(mInvoiceTitleView)) {
            mInvoiceTitleView.fillFromSearchResult(result);
        }
    }

    @Override
    protected View findSuggestAnchor() {
        // Returns the title input as the anchor for suggestions, or null when the view is missing.
        if (ActivityTracker.isNotNull(mInvoiceTitleView)) {
            return mInvoiceTitleView.getTitleInput();
        }
        return null;
    }

    @Override
    protected ViewGroup getContentView() {
        return invoiceContentPanel;
    }
}
