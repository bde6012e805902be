/*
 * Shows a list of invoice titles topped by an add-item row, loads the titles from the network,
 * and, in selection mode, returns the tapped title to the screen that opened it. onCreate reads
 * the intent extras and builds the list and its header. It then installs an empty adapter and only
 * after that requests data. The reply arrives in onNetSuccess, which pushes the titles into that
 * adapter. Tapping the header opens the add/edit screen, and a matching result from it triggers a
 * fresh request.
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

import unnamed.InvoiceTitleAdapter;
import unnamed.InvoiceTitleService;
import unnamed.ListUtils;

public class SpecialInvoiceAddressActivity extends BaseActivity implements NetCallback {
    static final long serialVersionUID = -8593303018918280845L;

    private LinearLayout mLlListViewPanel;
    private ListView mLvAddress;
    /**
     * When false, row taps do nothing and the screen is browse-only.
     */
    private boolean mShouldSelectItem;
    private InvoiceTitleAdapter mSpecialInvoiceAddressAdapter;
    private View mAddSpecialItem;

    /**
     * Intent extra keys read in initData and written by startMe.
     */
    public static final String SHOULD_SELECT_ITEM = "should_select_item";
    public static final String RESPONSE_CODE = "response_code";

    public static final String SHOULD_SELECT_ITEM_BACK = "should_select_item_back";

    /**
     * Request code used when opening the add/edit screen. Its companion 11 is the result code that
     * onActivityResult treats as a change and answers by reloading.
     */
    public static final int REQUEST_SPECIAL_INVOICE_ADDRESS = 1;
    public static final int RESPONSE_SPECIAL_INVOICE_ADDRESS = 11;


    /**
     * Result code closeMe passes to setResult. It defaults to -1, the value of Activity.RESULT_OK,
     * when the launcher supplied none.
     */
    private int mResponseCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_invoice_address);
        // Order matters. The extras must be read before any tap can be handled. The header is
        // added before refreshList sets the adapter, since older ListView versions reject headers
        // added after setAdapter. An empty adapter must exist before requestData so onNetSuccess
        // has something to fill.
        initData();
        initView();
        initAction();
        refreshList(null);
        requestData();
    }

    private void initData() {
        Intent intent = getIntent();
        mShouldSelectItem = intent.getBooleanExtra(SHOULD_SELECT_ITEM, false);
        mResponseCode = intent.getIntExtra(RESPONSE_CODE, -1);
    }

    private void initView() {
        mLlListViewPanel = (LinearLayout) findViewById(R.id.ll_list_view_panel);
        mLvAddress = (ListView) findViewById(R.id.addressList);
        addListHeader();
        initTitle();
    }

    private void initTitle() {
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.commom_header);
        header.setupHeader(R.drawable.title_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hands the listener, the view and a descriptor of the callback to TASMDispatcher
                // before closing the screen.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }, 0, null, getString(R.string.my_last_special));
    }


    private void initAction() {
        mLvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                        "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
                List<InvoiceTitleModel> invoiceTitleModelList = mSpecialInvoiceAddressAdapter.getData();
                // Selection happens only when the adapter holds data and the launcher asked for
                // selection mode.
                if (ListUtils.isNotEmpty(invoiceTitleModelList) && mShouldSelectItem) {
                    // List positions include the add-item header, so the header count is
                    // subtracted. With one header, tapping position 3 selects data index 2.
                    closeMe(invoiceTitleModelList.get(position - mLvAddress.getHeaderViewsCount()));
                }
            }
        });
    }

    private void requestData() {
        // Passing this activity as the NetCallback routes the reply to onNetSuccess.
        InvoiceTitleService.requestInvoiceTitles(this, 0, 10000, this);
    }


    private void addListHeader() {
        mAddSpecialItem = View.inflate(this, R.layout.item_add_address_layout, null);

        mAddSpecialItem.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Opens the add/edit screen with 1 as the request code and 11 as the response code
                // it is given.
                SpecialInvoiceAddEditActivity.startMe(SpecialInvoiceAddressActivity.this, REQUEST_SPECIAL_INVOICE_ADDRESS, RESPONSE_SPECIAL_INVOICE_ADDRESS);
            }
        });

        mLvAddress.addHeaderView(mAddSpecialItem);
    }

    @Override
    public void onNetError(TJError reason, Object clientState) {
    }

    @Override
    public void onNetSuccess(Object data, Object clientState) {
        // Other reply types are ignored, and onNetError does nothing, so after a failure the list
        // keeps what it already shows.
        if (data instanceof InvoiceTitleListModel) {
            List<InvoiceTitleModel> addressList = ((InvoiceTitleListModel) data).getInvoiceTitles();
            mSpecialInvoiceAddressAdapter.setData(addressList);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode is not checked, so any child result carrying 11 triggers a reload.
        if (resultCode == RESPONSE_SPECIAL_INVOICE_ADDRESS) {
            requestData();
        }
    }

    private void refreshList(List<InvoiceTitleModel> addressModelList) {
        // This is the only place the adapter field is assigned, so the click handler reads the
        // adapter currently on the list.
        mSpecialInvoiceAddressAdapter = new InvoiceTitleAdapter(SpecialInvoiceAddressActivity.this, addressModelList);
        mLvAddress.setAdapter(mSpecialInvoiceAddressAdapter);
    }

    /**
     * requestCode returns to the caller's onActivityResult. responseCode becomes the result code
     * closeMe sets, so the caller must compare resultCode with the value it passed rather than
     * RESULT_OK.
     */
    public static void startMe(Activity activity, int requestCode, int responseCode, boolean shouldSelectItem) {
        Intent intent = new Intent(activity, SpecialInvoiceAddressActivity.class);
        intent.putExtra(SHOULD_SELECT_ITEM, shouldSelectItem);
        intent.putExtra(RESPONSE_CODE, responseCode);
        activity.startActivityForResult(intent, requestCode);
    }

    private void closeMe(InvoiceTitleModel invoiceTitleModel) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the chosen title back with getSerializableExtra under this key.
        bundle.putSerializable(SHOULD_SELECT_ITEM_BACK, invoiceTitleModel);
        intent.putExtras(bundle);
        setResult(mResponseCode, intent);
        finish();
    }
}
