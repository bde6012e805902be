/*
 * Lists the user's saved invoice titles under a fixed header row that opens the add screen, and,
 * when the caller asks for it, returns a tapped title as the activity result. onCreate reads the
 * extras, builds the views and header row, installs an empty adapter and then requests the list.
 * onNetSuccess puts the fetched titles into that adapter. When the add screen comes back with
 * result code 11 the list is requested again.
 */
package com.syvero.hotel.business.receipt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.receipt.model.InvoiceTitleListModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;
import com.syvero.hotel.common.widget.TJCommonHeader;

import java.util.List;

import unnamed.InvoiceTitleListAdapter;
import unnamed.InvoiceTitleService;
import unnamed.ListUtils;

public class InvoiceTitleActivity extends BaseActivity implements NetCallback {
    static final long serialVersionUID = -131995921992445446L;

    public static final int REQUEST_INVOICE_TITLE_ADDRESS = 1;
    public static final int RESPONSE_INVOICE_TITLE_ADDRESS = 11;

    public static final String SHOULD_SELECT_ITEM = "should_select_item";
    public static final String SHOULD_SELECT_ITEM_BACK = "should_select_item_back";
    public static final String RESPONSE_CODE = "response_code";

    private LinearLayout mLlListViewPanel;

    private ListView mLvAddress;
    private View mAddInvoiceItem;

    private InvoiceTitleListAdapter mInvoiceTitleAdapter;

    /**
     * Set from the SHOULD_SELECT_ITEM extra; when false, row taps do nothing and the screen only
     * shows titles.
     */
    private boolean mShouldSelectItem;
    /**
     * Result code that closeMe hands to setResult; -1 when the caller did not supply
     * RESPONSE_CODE.
     */
    private int mResponseCode;
    private TJCommonHeader mHeader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_title);
        initData();
        initView();
        initAction();
        // Must run before requestData, because onNetSuccess and the row-click handler call methods
        // on mInvoiceTitleAdapter, which stays null until this runs. The header row was added in
        // initView first, as older ListView versions accept header views only before setAdapter.
        refreshList(null); // 初始化时先设置空列表
        requestData();
    }

    private void initData() {
        Intent intent = getIntent();
        mShouldSelectItem = intent.getBooleanExtra(SHOULD_SELECT_ITEM, false);
        mResponseCode = intent.getIntExtra(RESPONSE_CODE, -1);
    }


    private void initView() {
        mHeader = (TJCommonHeader) findViewById(R.id.tjch);
        mLlListViewPanel = (LinearLayout) findViewById(R.id.ll_listview_panel);
        mLvAddress = (ListView) findViewById(R.id.lv_invoice_title);
        addListHeader();
        initTitle();
    }

    private void initTitle()
    {
        mHeader.setHeader(R.drawable.ic_ab_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }, 0, null, getString(R.string.company_invoice_title));
    }

    private void initAction() {
        mLvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TASMDispatcher.dispatchVirtualMethod(this, parent, view, position, id,
                        "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
                // Header rows count in position, so the index is shifted back: with the one add
                // row, tapping the first title gives position 1 and list index 0.
                List<InvoiceTitleModel> list = mInvoiceTitleAdapter.getData();
                if (ListUtils.isNotEmpty(list)) {
                    if (mShouldSelectItem) {
                        closeMe(list.get((position - mLvAddress.getHeaderViewsCount())));
                    }
                }
            }
        });
    }

    private void requestData() {
        // The reply comes back through this activity's NetCallback methods; the same call reloads
        // the list after an add.
        InvoiceTitleService.getInvoiceTitleList(this, 0, 10000, this);
    }

    private void addListHeader() {
        mAddInvoiceItem = View.inflate(this, R.layout.invoice_title_catgory_add, null);
        mAddInvoiceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // 1 and 11 equal REQUEST_INVOICE_TITLE_ADDRESS and RESPONSE_INVOICE_TITLE_ADDRESS.
                // The add screen sets 11 as its result as soon as it starts, so onActivityResult
                // reloads the list whether the user saves or backs out.
                InvoiceTitleAddEditActivity.startMe(InvoiceTitleActivity.this, 1, 11);
            }
        });
        mLvAddress.addHeaderView(mAddInvoiceItem);
    }

    private void refreshList(List<InvoiceTitleModel> titles) {
        // Builds a new adapter on each call, dropping any data set earlier; it is called once with
        // null at start.
        mInvoiceTitleAdapter = new InvoiceTitleListAdapter(this, titles);
        mLvAddress.setAdapter(mInvoiceTitleAdapter);
    }

    @Override
    public void onNetSuccess(Object result, Object netRequestTag) {
        // Results of other types are ignored; the titles replace the adapter's data in place.
        if (result instanceof InvoiceTitleListModel) {
            List<InvoiceTitleModel> list = ((InvoiceTitleListModel) result).getInvoiceTitles();
            mInvoiceTitleAdapter.setData(list);
        }
    }

    @Override
    public void onNetError(TJError error, Object netRequestTag) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not requestCode, so any child finishing with 11
        // triggers a reload.
        if (resultCode == RESPONSE_INVOICE_TITLE_ADDRESS)
            requestData();
    }
    /**
     * 跳转到发票抬头列表页面
     *
     * @param activity
     */
    public static void startMe(Activity activity, int requestCode, int responseCode, boolean shouldSelectItem) {
        Intent intent = new Intent(activity, InvoiceTitleActivity.class);
        intent.putExtra(SHOULD_SELECT_ITEM, shouldSelectItem);
        intent.putExtra(RESPONSE_CODE, responseCode);
        // The chosen title comes back under SHOULD_SELECT_ITEM_BACK with responseCode as the
        // result code, and only when shouldSelectItem is true.
        activity.startActivityForResult(intent, requestCode);
    }

    private void closeMe(InvoiceTitleModel invoiceTitleModel) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The title travels as a Serializable extra, so the caller reads it back with
        // getSerializableExtra and a cast.
        bundle.putSerializable(SHOULD_SELECT_ITEM_BACK, invoiceTitleModel);
        intent.putExtras(bundle);
        setResult(mResponseCode, intent);
        finish();
    }

}
