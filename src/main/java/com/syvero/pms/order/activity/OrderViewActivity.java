/*
 * Shows one order fetched by id and lets the user edit its brief, remark, payment accounts and
 * room units, then saves the whole order back. onCreate builds the header and views and then
 * requests the detail. onNetSuccess binds the returned order into the brief view and into two
 * LinearLayout containers that hold one child view per account and per unit. The account and room
 * order editors report back through onActivityResult, keyed on result code, after which the totals
 * are recomputed. Saving checks the lock-unit phone rule, rebuilds the order's lists from the
 * containers' children, rejects overlapping stays on one unit and posts the order.
 */
package com.syvero.pms.order.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.pms.model.EnumBudgetCategory;
import com.syvero.pms.model.PMSAccount;
import com.syvero.pms.model.PMSOrderBrife;
import com.syvero.pms.model.PMSOrderDetail;
import com.syvero.pms.model.PMSUnitInstanceDetail;
import com.syvero.pms.order.view.PMSAccountView;
import com.syvero.pms.order.view.PMSOrderBrifeView;
import com.syvero.pms.order.view.PMSUnitInstanceView;
import com.syvero.pms.response.EnumPMSOrderRequestType;
import com.syvero.project.BaseActivity;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.view.TJCommonHeader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AppLogger;
import unnamed.ContactAction;
import unnamed.ContactTracker;
import unnamed.AlertDialogHelper2;
import unnamed.CollectionUtils2;
import unnamed.DateParser;
import unnamed.HostConfig2;
import unnamed.LoadingDialogHelper;
import unnamed.PmsResourceIds;
import unnamed.StringUtils3;

public class OrderViewActivity extends BaseActivity implements View.OnClickListener, NetCallback {
    private Context context;
    /**
     * Unit instance ids passed in by the caller. When the order has no channel number and no
     * contact mobile, validateOrder requires a guest phone for each unit whose id is in this list.
     */
    private ArrayList<String> lockUnitIds;
    private View scrollContainer;
    private PMSOrderBrifeView orderBrifeView;
    private LinearLayout accountContainer;
    private View addAccountButton;
    private LinearLayout unitContainer;
    private EditText remarkEdit;
    private String orderId;
    /**
     * Set only by bindOrder once the detail request succeeds and null until then, which is why the
     * header clicks and validateOrder check it.
     */
    private PMSOrderDetail orderDetail;
    /**
     * True when the order has no reference order number. Only the brief view's enabled state
     * follows it.
     */
    private boolean isEditable;
    /**
     * Created on the first showLoading and reused for every later request.
     */
    private Dialog loadingDialog;

    /**
     * Opens the account editor for a tapped account row and passes the row's position in
     * accountContainer, so a returned result can be applied to that same child.
     */
    private View.OnClickListener accountEditListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TASMDispatcher.dispatchVirtualMethod(this, view,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            if (view instanceof PMSAccountView) {
                AccountActivity.startEditAccount(OrderViewActivity.this, ((PMSAccountView) view).getAccount(), accountContainer.indexOfChild(view));
            }
        }
    };

    /**
     * Opens the room order editor with the unit, the order's currency flag and channel number, and
     * the child index used to find the row again on return. The last argument is true only when
     * more than one unit row is shown.
     */
    private View.OnClickListener unitEditListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TASMDispatcher.dispatchVirtualMethod(this, view,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            if (view instanceof PMSUnitInstanceView) {
                int index = unitContainer.indexOfChild(view);
                RoomOrderActivity.start(OrderViewActivity.this, ((PMSUnitInstanceView) view).getUnitInstance(),
                        orderDetail.currencyFlag, orderDetail.channelOrderNumber, index, unitContainer.getChildCount() > 1);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        setContentView(PmsResourceIds.layout.activity_order_view);

        // Header and views must exist before loadOrderDetail, because the response callback writes
        // into them.
        initHeader();
        initViews();
        loadOrderDetail();
    }

    private void initViews() {
        scrollContainer = findViewById(PmsResourceIds.id.scr_order_container);
        orderBrifeView = (PMSOrderBrifeView) findViewById(PmsResourceIds.id.pms_order_brife);
        accountContainer = (LinearLayout) findViewById(PmsResourceIds.id.pms_order_account_container);
        addAccountButton = findViewById(PmsResourceIds.id.pms_order_add_account);
        addAccountButton.setOnClickListener(this);
        unitContainer = (LinearLayout) findViewById(PmsResourceIds.id.pms_order_unit_container);
        remarkEdit = (EditText) findViewById(PmsResourceIds.id.pms_order_remark);
    }

    /**
     * Does nothing without an order id extra, and then no request is sent. Otherwise it reads the
     * lock unit ids and sends the detail request with this activity as callback. The type token
     * tells the network layer to parse a SimpleResponse wrapping PMSOrderDetail.
     */
    private void loadOrderDetail() {
        Intent intent = getIntent();
        if (intent.hasExtra("pms_order_id")) {
            lockUnitIds = (ArrayList<String>) intent.getSerializableExtra("EXTRA_LOCK_UNITS_ID");
            orderId = intent.getStringExtra("pms_order_id");
            Type responsetype = new TypeToken<SimpleResponse<PMSOrderDetail>>() {
            }.getType();
            NetAgentBuilder.init().addParam("orderId", orderId).setHostName(HostConfig2.getHost("PMS")).setApiEnum
                    (EnumPMSOrderRequestType.getpmsorderdetail).setResponseType(responsetype).setCallBack
                    (this).setContext(this).sendW();
            // onNetSuccess and onNetError both hide this dialog, whichever way the request ends.
            showLoading();
        }
    }

    /**
     * Copies a freshly loaded order into the views. Rows are appended to both containers without
     * clearing them first. Each account row's enabled state comes from its own canBeModify flag,
     * independent of isEditable.
     */
    private void bindOrder(PMSOrderDetail order) {
        orderDetail = order;

        isEditable = StringUtils3.isEmpty(orderDetail.refOrderNumber);
        orderBrifeView.setOrder(orderDetail);
        orderBrifeView.updateContactVisibility(orderDetail.isShowCall);
        orderBrifeView.setEnabled(isEditable);
        remarkEdit.setText(orderDetail.remark);

        if (orderDetail.paymentVoList != null) {
            for (int i = 0; i < orderDetail.paymentVoList.size(); i++) {
                PMSAccount account = orderDetail.paymentVoList.get(i);
                PMSAccountView accountView = new PMSAccountView(this, null);
                accountView.setAccount(account);
                accountView.setEditListener(accountEditListener);
                accountView.setEnabled(account.canBeModify);
                accountContainer.addView(accountView);
            }
        }

        if (orderDetail.orderUnitInstanceList != null) {
            for (int i = 0; i < orderDetail.orderUnitInstanceList.size(); i++) {
                PMSUnitInstanceDetail unitInstaance = orderDetail.orderUnitInstanceList.get(i);
                PMSUnitInstanceView unitInstanceView = new PMSUnitInstanceView(this, null);
                unitInstanceView.setEditListener(unitEditListener);
                // The unit's position i is passed here, while the update path in onActivityResult
                // calls the overload without it.
                unitInstanceView.setUnitInstance(orderDetail.pmsOrderId, orderDetail.isOnlineOrder, orderDetail.isChannelOrder, unitInstaance, orderDetail.currencyFlag, i);

                // The compound assignment evaluates i + 1 as a number before appending, so titles
                // get a 1-based suffix only when there are several units. With three units the
                // suffixes are 1, 2 and 3; a single unit keeps the bare title.
                String title = "房单";
                if (orderDetail.orderUnitInstanceList.size() > 1)
                    title += i + 1;

                unitInstanceView.setTitle(title);
                unitInstanceView.updateCallButtons();
                unitContainer.addView(unitInstanceView);
            }
        }

        // Totals are read from the views just added, so this must run after both loops.
        updateAmount();
    }

    /**
     * Back finishes the activity and, once an order has loaded, logs the action with the order id
     * and status. The right-hand button calls saveOrder. Both clicks check orderDetail because
     * they can fire before the detail request returns.
     */
    private void initHeader() {
        TJCommonHeader header = (TJCommonHeader) findViewById(PmsResourceIds.id.top_header);
        header.setupHeader(PmsResourceIds.drawable.project_arrow_back_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
                if (orderDetail != null) {

                    ContactTracker.trackOrderViewClick(context, ContactAction.GoBack, orderDetail.pmsOrderId, orderDetail.enumOrderStatus);
                }
            }
        }, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                saveOrder();
                if (orderDetail != null) {

                    ContactTracker.trackOrderViewClick(context, ContactAction.Save, orderDetail.pmsOrderId, orderDetail.enumOrderStatus);
                }
            }
        }, "订单详情");
    }

    /**
     * Writes the current view state back into orderDetail before sending. The brief and remark go
     * first. Then both lists are cleared and refilled from the container children in display
     * order, so rows added or removed through onActivityResult are included. If the duplicate-stay
     * check fails, orderDetail has already been changed but nothing is sent.
     */
    private void saveOrder() {
        if (!validateOrder())
            return;

        PMSOrderBrife brife = orderBrifeView.getOrder();

        // The brief view's current order is merged into orderDetail through setBrife before the
        // lists are rebuilt.
        orderDetail.setBrife(brife);

        orderDetail.remark = remarkEdit.getText().toString();
        // An existing list is reused and emptied, and a null one is created, so the rebuilt list
        // holds only what the rows show now.
        if (orderDetail.paymentVoList == null)
            orderDetail.paymentVoList = new ArrayList<PMSAccount>();
        else
            orderDetail.paymentVoList.clear();

        for (int i = 0; i < accountContainer.getChildCount(); i++) {
            View child = accountContainer.getChildAt(i);
            if (child instanceof PMSAccountView) {
                orderDetail.paymentVoList.add(((PMSAccountView) child).getAccount());
            }
        }

        if (orderDetail.orderUnitInstanceList == null)
            orderDetail.orderUnitInstanceList = new ArrayList<PMSUnitInstanceDetail>();
        else
            orderDetail.orderUnitInstanceList.clear();
        for (int i = 0; i < unitContainer.getChildCount(); i++) {
            View child = unitContainer.getChildAt(i);
            if (child instanceof PMSUnitInstanceView) {
                orderDetail.orderUnitInstanceList.add(((PMSUnitInstanceView) child).getUnitInstance());
            }
        }
        // Runs on the rebuilt unit list, so edits made in this screen are checked, not the loaded
        // data.
        if (checkDuplicateStays(orderDetail.orderUnitInstanceList))
            return;

        // The save response body is not used; the callbacks act only on success or failure.
        Type responsetype = new TypeToken<SimpleResponse<Object>>() {
        }.getType();
        NetAgentBuilder.init().addParam("pmsOrder", orderDetail).setHostName(HostConfig2.getHost("PMS")).setApiEnum
                (EnumPMSOrderRequestType.savepmsorder).setResponseType(responsetype).setCallBack
                (this).setContext(this).sendW();
        showLoading();
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Only the add-account button is registered with this listener; account and unit rows use
        // their own listeners.
        if (v.getId() == PmsResourceIds.id.pms_order_add_account) {
            AccountActivity.startAddAccount(OrderViewActivity.this);
        }
    }

    /**
     * Dispatches on the request enum. The scroll container is made visible only after a detail of
     * the expected type has been bound.
     */
    @Override
    public void onNetSuccess(Object data, Object requestType) {
        hideLoading();

        if (requestType.equals(EnumPMSOrderRequestType.getpmsorderdetail)) {
            if (data instanceof PMSOrderDetail) {
                bindOrder((PMSOrderDetail) data);
                scrollContainer.setVisibility(View.VISIBLE);
            }
        } else if (requestType.equals(EnumPMSOrderRequestType.savepmsorder)) {
            Toast.makeText(this, "保存成功", Toast
                    .LENGTH_SHORT).show();
            // A caller that launched through startForResult receives RESULT_OK after a successful
            // save.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Both request types only hide the dialog and show a toast, so the activity stays open and the
     * user can save again.
     */
    @Override
    public void onNetError(TJError error, Object requestType) {
        hideLoading();

        if (requestType.equals(EnumPMSOrderRequestType.getpmsorderdetail)
                ) {
            Toast.makeText(this, "获取数据失败", Toast
                    .LENGTH_SHORT).show();

        } else if (requestType.equals(EnumPMSOrderRequestType.savepmsorder)) {

            Toast.makeText(this, "保存失败", Toast
                    .LENGTH_SHORT).show();
        }
    }

    /**
     * Handles editor results by result code rather than request code. 301 replaces the brief. 401
     * updates the account at the returned index, or appends one when no index is given. 402
     * removes the account at the index. 501 replaces the unit at its index, and 502 removes it.
     * Each account or unit change is followed by updateAmount.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 301) {
            PMSOrderBrife brife = (PMSOrderBrife) data.getSerializableExtra("pms_order_brife");
            orderDetail.setBrife(brife);
            // Rebinding after setBrife keeps the brief view in step with the merged order, and
            // contact visibility is refreshed from isShowCall.
            orderBrifeView.setOrder(orderDetail);
            orderBrifeView.updateContactVisibility(orderDetail.isShowCall);
        } else if (resultCode == 401) {
            try {
                PMSAccount account = (PMSAccount) data.getSerializableExtra("Account");
                // An absent index falls back to -1, which takes the branch that appends a new row.
                int index = data.getIntExtra("index", -1);
                if (index >= 0) {
                    View child = accountContainer.getChildAt(index);
                    if (child instanceof PMSAccountView)
                        ((PMSAccountView) child).setAccount(account);
                } else {
                    // New rows get the edit listener but no setEnabled call, unlike loaded rows,
                    // whose enabled state comes from canBeModify.
                    PMSAccountView accountView = new PMSAccountView(this, null);
                    accountView.setEditListener(accountEditListener);
                    accountView.setAccount(account);
                    accountContainer.addView(accountView);
                }
            } catch (Exception e) {
                AppLogger.error(TAG, e.getMessage());
            }
            updateAmount();
        } else if (resultCode == 402) {
            int index = data.getIntExtra("index", -1);
            View child = accountContainer.getChildAt(index);
            if (child instanceof PMSAccountView)
                accountContainer.removeView(child);
            updateAmount();
        } else if (resultCode == 501) {
            PMSUnitInstanceDetail unit = (PMSUnitInstanceDetail) data.getSerializableExtra
                    ("pms_room_order");
            int index = data.getIntExtra("pms_room_order_index", -1);
            // A negative or out-of-range index, or a missing unit, leaves the rows untouched, but
            // the total is still recomputed.
            if (index >= 0 && unitContainer.getChildCount() > index && unit != null) {
                View child = unitContainer.getChildAt(index);
                if (child instanceof PMSUnitInstanceView) {
                    PMSUnitInstanceView unitView = (PMSUnitInstanceView) child;
                    unitView.setUnitInstance(orderDetail.pmsOrderId, orderDetail.isOnlineOrder, orderDetail.isChannelOrder, unit, orderDetail.currencyFlag);
                    unitView.updateCallButtons();
                }
            }
            updateAmount();
        } else if (resultCode == 502) {
            int index = data.getIntExtra("pms_room_order_index", -1);
            // The same bounds check as the update case, so a stale index removes nothing.
            if (index >= 0 && unitContainer.getChildCount() > index) {
                View child = unitContainer.getChildAt(index);
                if (child instanceof PMSUnitInstanceView) {
                    unitContainer.removeView(child);
                }
            }
            updateAmount();
        }
    }

    /**
     * Sums unitRate over all unit rows, and amount over the account rows whose budget category
     * matches RoomCharge, then passes both sums to the brief view. Example: units at 200 and 300,
     * a room charge of 150 and a 50 account of another category give 500 and 150.
     */
    private void updateAmount() {
        double roomRate = 0;
        for (int i = 0; i < unitContainer.getChildCount(); i++) {
            View child = unitContainer.getChildAt(i);
            if (child instanceof PMSUnitInstanceView) {
                roomRate += ((PMSUnitInstanceView) child).getUnitInstance().unitRate;
            }
        }

        double roomChargeAmount = 0;
        for (int i = 0; i < accountContainer.getChildCount(); i++) {
            View child = accountContainer.getChildAt(i);
            if (child instanceof PMSAccountView) {
                PMSAccount account = ((PMSAccountView) child).getAccount();
                // budgetCategory is compared with the value of the enum constant, not with the
                // constant itself.
                if (account.budgetCategory == EnumBudgetCategory.RoomCharge.getValue())
                    roomChargeAmount += account.amount;
            }
        }

        orderBrifeView.setAmount(roomRate, roomChargeAmount);
    }

    /**
     * Returns false when no order is loaded. It passes when the order has a channel number or the
     * brief has a contact mobile. Otherwise each unit whose id is in lockUnitIds must have a first
     * guest with a phone. Example: no channel number, an empty mobile and a locked unit with an
     * empty guest list give false and show the alert.
     */
    private boolean validateOrder() {
        if (orderDetail == null)
            return false;
        boolean bool = false;
        if (StringUtils3.isEmpty(orderDetail.channelOrderNumber)) {
            if (!StringUtils3.isEmpty(orderBrifeView.getOrder().linkmanMobile)) {
                bool = true;
            } else {
                bool = true;
                // The labelled break stops at the first unit that fails, leaving bool false.
                loop:
                for (int i = 0; i < unitContainer.getChildCount(); i++) {
                    View child = unitContainer.getChildAt(i);
                    if (child instanceof PMSUnitInstanceView) {
                        PMSUnitInstanceDetail value = ((PMSUnitInstanceView) child).getUnitInstance();
                        if (lockUnitIds.contains(value.pmsUnitInstanceID)) {
                            if (CollectionUtils2.isEmpty(value.guestList) || StringUtils3.isEmpty(value.guestList.get(0)
                                    .linkPhone)) {
                                bool = false;
                                break loop;
                            }
                        }
                    }
                }
            }
        } else bool = true;

        if (!bool) {
            AlertDialogHelper2.create("您安装了智能门锁,需要填写合法的手机号码接收密码", getString(PmsResourceIds.string.btn_know)).show(getFragmentManager());
        }
        return bool;
    }

    /**
     * Compares each pair of units with the same unit instance id, and returns true after showing
     * an alert as soon as two stays overlap. Lists of zero or one unit return false at once.
     * Example: days 1 to 4 and days 3 to 5 on one unit make isBefore and isAfter both false, so
     * the method returns true.
     */
    private boolean checkDuplicateStays(List<PMSUnitInstanceDetail> units) {
        if (units != null && units.size() > 1) {
            for (int i = 0; i < units.size(); i++) {
                PMSUnitInstanceDetail item = units.get(i);
                Date lastStart = DateParser.parse(units.get(i).checkInDate);
                Date lastEnd = DateParser.parse(units.get(i).checkOutDate);
                for (int j = i + 1; j < units.size(); j++) {
                    PMSUnitInstanceDetail item2 = units.get(j);
                    if (item.pmsUnitInstanceID.equals(item2.pmsUnitInstanceID)) {
                        Date start = DateParser.parse(units.get(j).checkInDate);
                        Date end = DateParser.parse(units.get(j).checkOutDate);
                        // Stays that only touch do not overlap. Example: day 1 to day 3 and day 3
                        // to day 5 on the same unit are not reported.
                        boolean isBefore = !lastEnd.after(start);
                        boolean isAfter = !lastStart.before(end);
                        if (!isBefore && !isAfter) {
                            AlertDialogHelper2.create("您预订的某个房间下面的间夜可能重复,请核对", getString(PmsResourceIds.string.btn_know)).show(getFragmentManager());
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
    /////////////////////////
    // 静态启动方法
    /////////////////////////

    public static void startForResult(Context context, String pmsOrderId, String unitInstanceId,
                                      ArrayList<String> lockIds, int requestCode) {
        // From an Activity the screen starts for a result, so the caller gets RESULT_OK after a
        // save. From any other context it starts in a new task with no result.
        Intent intent = new Intent(context, OrderViewActivity.class);
        intent.putExtra("pms_order_id", pmsOrderId);
        intent.putExtra("pms_unit_instance_id", unitInstanceId);
        intent.putExtra("EXTRA_LOCK_UNITS_ID", lockIds);
        if (context instanceof Activity)
            ((Activity) context).startActivityForResult(intent, requestCode);
        else
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void start(Context context, String pmsOrderId, String unitInstanceId, ArrayList<String> lockIds) {
        // Uses the fixed request code 100.
        startForResult(context, pmsOrderId, unitInstanceId, lockIds, 100);
    }

    /**
     * The dialog is created lazily and is cancelable. Cancelling only dismisses it, so a pending
     * request still completes and its callback still runs.
     */
    private void showLoading() {

        if (loadingDialog == null) {
            loadingDialog = LoadingDialogHelper.create(this, true, new
                    DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            loadingDialog.dismiss();
                        }
                    });
        }


        loadingDialog.show();
    }

    private void hideLoading() {

        // Does nothing if no dialog has been created yet.
        if (loadingDialog != null) loadingDialog.dismiss();
    }
}
