/*
 * Shows the user's delivery addresses for mailed receipts, filtered by invoice type, and can
 * return a tapped address to the caller. onCreate reads the intent extras, builds the list with a
 * header row for adding an address, installs an empty adapter, then requests the addresses;
 * onNetSuccess filters them and feeds the adapter. Tapping the header opens the add/edit screen,
 * and when that screen returns result code 11 the list is requested again. A tap on an address row
 * returns it only when the caller asked for selection.
 */
package com.syvero.hotel.business.receipt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.profile.model.GetCustomerInvoicesContent;
import com.syvero.hotel.common.widget.TJCommonHeader;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeliveryReceiptAddressAdapter;
import unnamed.InvoiceTypeChecker;
import unnamed.InvoiceTitleService;
import unnamed.ListUtils;

/**
 * 邮寄报销凭证 收件地址列表
 */

public class DeliveryReceiptAddressActivity extends BaseActivity implements NetCallback {

    /** 序列化 ID */
    static final long serialVersionUID = -3885293636691315375L;
    /**
     * The add-address header passes the literals 1 and 11, equal to these two constants, so
     * changing a value here alone breaks the reload in onActivityResult.
     */
    public static final int REQUEST_DELIVERY_RECEIPT_ADDRESS = 0x01;
    public static final int RESPONSE_DELIVERY_RECEIPT_ADDRESS = 11;

    /**
     * Invoice type values compared in onNetSuccess; any other value matches neither branch, so the
     * filter keeps no addresses.
     */
    public static final int INVOICE_PAPER_OR_SPECIAL = 1; // 纸质发票和专票
    public static final int INVOICE_ELCTRON = 2;// 电子发票

    /**
     * Extra keys shared with callers through startMe and closeMe.
     */
    public static final String SHOULD_SELECT_ITEM = "should_select_item";
    public static final String RESPONSE_CODE = "response_code";
    public static final String SHOULD_SELECT_ITEM_BACK = "should_select_item_back";
    public static final String INVOICE_TYPE = "invoice_type";

    private ListView mLvAddress;
    private View mAddAddressItem;
    private boolean mShouldSelectItem;
    /**
     * Result code supplied by the caller and passed to setResult when an address is chosen; it is
     * -1 when absent, which equals Activity.RESULT_OK.
     */
    private int mResponseCode;
    private int mInvoiceType;
    private DeliveryReceiptAddressAdapter mDeliveryReceiptAddressAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_receipt_address);
        // initView must run before initAction and refreshList, which both use mLvAddress, and
        // refreshList must run before requestData because onNetSuccess writes into the adapter it
        // creates.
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
        mInvoiceType = intent.getIntExtra(INVOICE_TYPE, INVOICE_PAPER_OR_SPECIAL); // 如果不传参数则默认为纸质发票和专票
    }

    private void initView() {
        mLvAddress = findViewById(R.id.lv_delivery_receipt_address);
        addListHeader();
        initTitle();
    }

    private void initTitle() {
        TJCommonHeader tjCommonHeader = findViewById(R.id.title_bar_delivery_receipt);
        tjCommonHeader.setTitleBar(R.drawable.navi_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, 0, null, getString(R.string.Select_an_express_delivery_receipt_address));
    }

    private void initAction() {
        mLvAddress.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<DeliveryAddress> lists = mDeliveryReceiptAddressAdapter.getAddresses();
                // Header rows take the first positions, so the header count is subtracted to index
                // the adapter list; e.g. with one header, position 3 selects lists.get(2). Nothing
                // happens if selection is off or the list is empty.
                if (ListUtils.isNotEmpty(lists) && mShouldSelectItem &&
                        position >= mLvAddress.getHeaderViewsCount()) {
                    closeMe(lists.get(position - mLvAddress.getHeaderViewsCount()));
                }
            }
        });
    }

    private void requestData() {
        // This activity is both the context and the callback, so results arrive in onNetSuccess or
        // onNetError.
        InvoiceTitleService.queryDeliveryAddresses(this, this);
    }

    private void addListHeader() {
        mAddAddressItem = View.inflate(this, R.layout.list_item_add_bill_address, null);
        mAddAddressItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 is the request code and 11 the response code, the latter matching
                // RESPONSE_DELIVERY_RECEIPT_ADDRESS, which onActivityResult checks.
                DeliveryReceiptAddressAddEditActivity.startMe(DeliveryReceiptAddressActivity.this, 1, 11);
            }
        });
        mLvAddress.addHeaderView(mAddAddressItem);
    }

    @Override
    public void onNetSuccess(Object model, Object extra) {
        // Only GetCustomerInvoicesContent results are handled; any other model leaves the list
        // unchanged.
        if (model instanceof GetCustomerInvoicesContent) {
            List<DeliveryAddress> deliveryAddresses = ((GetCustomerInvoicesContent) model).list;
            List<DeliveryAddress> lists = new ArrayList<>();
            // An address is kept only if InvoiceTypeChecker matches the requested type; e.g. with
            // type 2 only electronic addresses survive.
            for (DeliveryAddress item : deliveryAddresses) {
                if (mInvoiceType == INVOICE_PAPER_OR_SPECIAL && InvoiceTypeChecker.isPaperOrSpecial(item)) {
                    lists.add(item);
                } else if (mInvoiceType == INVOICE_ELCTRON && InvoiceTypeChecker.isElectronic(item)) {
                    lists.add(item);
                }
            }
            // Replaces the adapter's data; the adapter created in refreshList is kept.
            mDeliveryReceiptAddressAdapter.setAddresses(lists);
        }
    }

    @Override
    public void onNetError(TJError error, Object extra) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 11 triggers a reload; requestCode is not checked, so any child screen
        // returning 11 causes a refresh.
        if (resultCode == RESPONSE_DELIVERY_RECEIPT_ADDRESS) {
            requestData();
        }
    }

    /**
     * 刷新收件地址列表
     *
     * @param addresses
     */
    private void refreshList(List<DeliveryAddress> addresses) {
        // Builds a fresh adapter on each call; onCreate calls it with null before any data
        // arrives.
        mDeliveryReceiptAddressAdapter = new DeliveryReceiptAddressAdapter(this, addresses);
        mLvAddress.setAdapter(mDeliveryReceiptAddressAdapter);
    }

    /**
     * Starts this screen for a result; shouldSelectItem enables returning a tapped address, and
     * responseCode becomes the result code that closeMe sends back.
     */
    public static void startMe(Activity activity, int invoiceType, int requestCode, int responseCode, boolean shouldSelectItem) {
        Intent intent = new Intent(activity, DeliveryReceiptAddressActivity.class);
        intent.putExtra(SHOULD_SELECT_ITEM, shouldSelectItem);
        intent.putExtra(RESPONSE_CODE, responseCode);
        intent.putExtra(INVOICE_TYPE, invoiceType);
        activity.startActivityForResult(intent, requestCode);
    }

    private void closeMe(DeliveryAddress address) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The address travels as a Parcelable under SHOULD_SELECT_ITEM_BACK, so callers read it
        // back with that key.
        bundle.putParcelable(SHOULD_SELECT_ITEM_BACK, address);
        intent.putExtras(bundle);
        setResult(mResponseCode, intent);
        this.finish();
    }
}
