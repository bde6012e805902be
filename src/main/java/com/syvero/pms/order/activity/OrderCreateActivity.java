/*
 * Lets the user enter a new order for the room units picked on an earlier screen and posts it to
 * the PMS host. onCreate sets up the header and views, then adds one editable unit view per
 * selected unit, shows their summed rate and may add a cash room-charge account entry. Account
 * entries are added, edited and removed through AccountActivity results, and unit rate changes
 * recompute the total. Saving runs validity, lock-phone and overlap checks, reads every view back
 * into a new PMSOrderDetail and posts it. The network callbacks close the loading dialog and
 * either finish with RESULT_OK or show the error.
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
import com.syvero.pms.model.BudgetType;
import com.syvero.pms.model.EnumBudgetCategory;
import com.syvero.pms.model.EnumOrderType;
import com.syvero.pms.model.PMSAccount;
import com.syvero.pms.model.PMSOrderBrife;
import com.syvero.pms.model.PMSOrderDetail;
import com.syvero.pms.model.PMSUnitInstanceDetail;
import com.syvero.pms.model.PaymentType;
import com.syvero.pms.model.RoomStatusChooseInfo;
import com.syvero.pms.order.view.PMSAccountView;
import com.syvero.pms.order.view.PMSOrderBrifeEditView;
import com.syvero.pms.order.view.PMSUnitInstanceEditView;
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
import unnamed.BudgetDataLoader;
import unnamed.ContactAction;
import unnamed.ContactTracker;
import unnamed.CollectionUtils2;
import unnamed.DateParser;
import unnamed.HostConfig2;
import unnamed.AlertDialogHelper2;
import unnamed.LoadingDialogHelper;
import unnamed.PermissionChecker;
import unnamed.PmsResourceIds;
import unnamed.StringUtils3;

/**
 * 创建新订单
 */
public class OrderCreateActivity extends BaseActivity implements View.OnClickListener, NetCallback {


    /**
     * Same object as the activity; the anonymous header listeners use it for tracking calls, since
     * inside them this refers to the listener.
     */
    private Context context;

    /**
     * Created on the first showLoading call and reused for later saves.
     */
    private Dialog loadingDialog;

    private PMSOrderBrifeEditView orderBrifeEditView;
    private LinearLayout accountContainer;
    private View addAccountButton;
    private LinearLayout unitContainer;
    private EditText remarkEditText;

    /**
     * Unit ids read from the start intent; checkLockPhone requires a guest phone only for unit
     * views whose pmsUnitInstanceID appears here.
     */
    private ArrayList<String> lockUnitIds;
    /**
     * Built once in initData around an empty brief; its currencyFlag and channelOrderNumber feed
     * the unit views, checkLockPhone and addRoomChargeAccount, while saveOrder posts a separate
     * detail built from the views.
     */
    private PMSOrderDetail orderDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(PmsResourceIds.layout.activity_create_order);
        // Header, then views, then data: initData binds into the views that initViews looks up, so
        // it must run last.
        initHeader();
        initViews();
        initData();
    }

    private void initViews() {
        orderBrifeEditView = (PMSOrderBrifeEditView) findViewById(PmsResourceIds.id.pms_order_brife_edit_view);
        //流水账信息
        accountContainer = (LinearLayout) findViewById(PmsResourceIds.id.pms_order_account_container);
        addAccountButton = findViewById(PmsResourceIds.id.pms_order_add_account);
        // The add button opens AccountActivity through onClick, and the new account comes back in
        // onActivityResult.
        addAccountButton.setOnClickListener(this);
        //房单信息
        unitContainer = (LinearLayout) findViewById(PmsResourceIds.id.pms_order_unit_container);
        //备注
        remarkEditText = (EditText) findViewById(PmsResourceIds.id.pms_order_remark);

    }

    private void initData() {
        Intent intent = getIntent();
        // Without the selected-units extra nothing is bound and orderDetail is never created.
        if (intent.hasExtra("EXTRA_SELECTED_UNITS")) {
            // Lock ids come from the second extra written by start.
            lockUnitIds = (ArrayList<String>) intent.getSerializableExtra("EXTRA_LOCK_UNITS_ID");
            orderDetail = new PMSOrderDetail(new PMSOrderBrife());
            orderBrifeEditView.bindData(orderDetail);//基础信息填充
            final ArrayList<RoomStatusChooseInfo> units = (ArrayList<RoomStatusChooseInfo>) intent.getSerializableExtra("EXTRA_SELECTED_UNITS");
            if (units != null) {
                //房单信息填充
                for (int i = 0; i < units.size(); i++) {
                    RoomStatusChooseInfo statusInfo = units.get(i);
                    PMSUnitInstanceDetail unitDetail = new PMSUnitInstanceDetail(statusInfo);
                    PMSUnitInstanceEditView unitView = new PMSUnitInstanceEditView(this, null);
                    unitView.setEnableTogleGuest(true);
                    // One unit is titled "房单"; three units are titled "房单1", "房单2" and "房单3".
                    String title = "房单";
                    if (units.size() > 1) {
                        title = "房单" + (i + 1);
                    }
                    unitView.setTitle(title);
                    unitView.bindData(unitDetail, orderDetail.currencyFlag, orderDetail.channelOrderNumber);
                    // unitEditListener recomputes the header total whenever this unit's rate
                    // changes.
                    unitView.setCallBack(unitEditListener);
                    unitContainer.addView(unitView);
                }
            }
            // Runs after every unit view is in the container, so the total and the automatic
            // room-charge entry both see all selected units.
            refreshTotalAmount();
            // 添加房费流水
            addRoomChargeAccount();

        }


    }

    private void initHeader() {
        TJCommonHeader topHeader = (TJCommonHeader) findViewById(PmsResourceIds.id.top_header);
        topHeader.setupHeader(PmsResourceIds.drawable.project_arrow_back_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Back finishes without setting a result.
                finish();
                ContactTracker.track(context, ContactAction.GoBack, "");
            }
        }, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Validation may stop the save early, but the tracking call below runs either way.
                saveOrder();
                ContactTracker.track(context, ContactAction.Save, "");
            }
        }, "录入订单");
    }

    /**
     * Checks run in a fixed order and any failure returns before a request is sent: permission,
     * each unit view's own isValid, the lock-phone rule, then the overlap check once the unit list
     * is rebuilt.
     */
    private void saveOrder() {
        if (!PermissionChecker.isAllowed(this)) {
            return;
        }
        // The first unit view that reports invalid stops the save.
        for (int i = 0; i < unitContainer.getChildCount(); i++) {
            View subView = unitContainer.getChildAt(i);
            if(subView instanceof PMSUnitInstanceEditView){
                if(!((PMSUnitInstanceEditView)subView).isValid()){
                    return;//不合法则不让继续
                }
            }
        }
        if (!checkLockPhone()) {
            return;//没填手机号不让继续
        }

        PMSOrderBrife brife = orderBrifeEditView.getData();

        // A fresh detail built from the brief view's current data is what gets posted, not
        // orderDetail.
        PMSOrderDetail data = new PMSOrderDetail(brife);
        data.remark = remarkEditText.getText().toString();//备注
        //流水信息
        if (data.paymentVoList == null) {
            data.paymentVoList = new ArrayList<PMSAccount>();
        } else {
            data.paymentVoList.clear();
        }
        for (int i = 0; i < accountContainer.getChildCount(); i++) {
            View subView = accountContainer.getChildAt(i);
            if (subView instanceof PMSAccountView) {
                data.paymentVoList.add(((PMSAccountView) subView).getAccount());
            }
        }
        if (data.orderUnitInstanceList == null) {
            data.orderUnitInstanceList = new ArrayList<PMSUnitInstanceDetail>();
        } else {
            data.orderUnitInstanceList.clear();
        }
        for (int i = 0; i < unitContainer.getChildCount(); i++) {
            View subView = unitContainer.getChildAt(i);
            if (subView instanceof PMSUnitInstanceEditView) {
                data.orderUnitInstanceList.add(((PMSUnitInstanceEditView) subView).getData());
            }
        }

        // Needs the rebuilt unit list, so it comes after the unit data is collected.
        if (hasOverlappingDates(data.orderUnitInstanceList)) {
            return;//有重复的房单间夜
        }

        Type responseType = new TypeToken<SimpleResponse<Object>>() {
        }.getType();
        // The response is parsed as SimpleResponse<Object>, and this activity receives
        // onNetSuccess or onNetError.
        NetAgentBuilder.init().addParam("pmsOrder", data).setHostName(HostConfig2.getHost("PMS")).setApiEnum(EnumPMSOrderRequestType.savepmsorder).
                setResponseType(responseType).setCallBack(this).setContext(this).sendW();
        // Shown after the request is queued; both callbacks hide it.
        showLoading();
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // The add-account button is the view this activity registers itself on.
        if (v.getId() == PmsResourceIds.id.pms_order_add_account) {
            AccountActivity.startAddAccount(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 401 carries an "Account" extra and an "index": 0 or more replaces the account in
        // the view at that position, while -1 (the default) appends a new account view.
        if (resultCode == 401) {
            try {
                PMSAccount account = (PMSAccount) data.getSerializableExtra("Account");
                int index = data.getIntExtra("index", -1);
                if (index >= 0) {
                    // The index comes from accountEditListener, which sends the view's position in
                    // accountContainer.
                    View subView = accountContainer.getChildAt(index);
                    if (subView instanceof PMSAccountView) {
                        ((PMSAccountView) subView).setAccount(account);
                    }
                } else {
                    PMSAccountView accountView = new PMSAccountView(this, null);
                    accountView.setEditListener(accountEditListener);
                    accountView.setAccount(account);
                    accountContainer.addView(accountView);
                }
            } catch (Exception ex) {
                // Failures in this branch, such as a wrong extra type, are logged and not
                // rethrown.
                AppLogger.error(TAG, ex.getMessage());
            }
        } else if (resultCode == 402) {
            // Result 402 removes the account view at the returned index; a missing or non-account
            // child is ignored.
            int index = data.getIntExtra("index", -1);
            View subView = accountContainer.getChildAt(index);
            if (subView instanceof PMSAccountView) {
                accountContainer.removeView(subView);
            }
        }
    }

    /**
     * Shared by every unit view created in initData.
     */
    private PMSUnitInstanceEditView.RateChangeListener unitEditListener = new PMSUnitInstanceEditView.RateChangeListener() {
        @Override
        public void onRateChanged() {
            refreshTotalAmount();
        }
    };

    /**
     * Shared by every account view; a click opens AccountActivity in edit mode with that view's
     * account and position, which onActivityResult later uses.
     */
    private View.OnClickListener accountEditListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            if (v instanceof PMSAccountView) {
                PMSAccountView accountView = (PMSAccountView) v;
                int index = accountContainer.indexOfChild(v);
                AccountActivity.startEditAccount(OrderCreateActivity.this, accountView.getAccount(), index);
            }
        }


    };

    @Override
    public void onNetSuccess(Object o, Object o1) {
        hideLoading();
        Toast.makeText(OrderCreateActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
        // Tells a caller that started this screen with request code 100 that an order was saved.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onNetError(TJError e, Object o) {
        hideLoading();
        // On error the screen stays open with the entered data, so the user can save again.
        Toast.makeText(OrderCreateActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
    }


    /**
     * An activity caller gets a result back under request code 100; any other context needs
     * FLAG_ACTIVITY_NEW_TASK to start an activity and gets no result.
     */
    public static void start(Context context, ArrayList<RoomStatusChooseInfo> selectedUnits, ArrayList<String> lockUnitIds) {
        Intent intent = new Intent(context, OrderCreateActivity.class);
        intent.putExtra("EXTRA_SELECTED_UNITS", selectedUnits);
        intent.putExtra("EXTRA_LOCK_UNITS_ID", lockUnitIds);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 100);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 无渠道订单号且无联系人手机号时,装了门锁的房单需要填写客人手机号
     */
    private boolean checkLockPhone() {
        // A phone is needed only when both the channel order number (from orderDetail) and the
        // brief view's linkman mobile are empty; otherwise the check passes at once.
        boolean isValid = false;
        boolean needGuestPhone = StringUtils3.isEmpty(orderDetail.channelOrderNumber) && StringUtils3.isEmpty(orderBrifeEditView.getData().linkmanMobile);
        if (needGuestPhone) {
            boolean inputGuest = true;
            for (int i = 0; i < unitContainer.getChildCount(); i++) {
                View subView = unitContainer.getChildAt(i);
                if (subView instanceof PMSUnitInstanceEditView) {
                    PMSUnitInstanceDetail unitDetail = ((PMSUnitInstanceEditView) subView).getData();
                    // Only units listed in lockUnitIds are checked, and only the first guest's
                    // linkPhone counts; an empty guest list also fails.
                    if (lockUnitIds.contains(unitDetail.pmsUnitInstanceID)) {
                        if (CollectionUtils2.isEmpty(unitDetail.guestList)
                                || StringUtils3.isEmpty(unitDetail.guestList.get(0).linkPhone)) {
                            // The first lock unit without a phone fails the check and ends the
                            // scan.
                            inputGuest = false;
                            break;
                        }
                    }
                }
            }
            if (inputGuest) {
                isValid = true;
            }
        } else {
            isValid = true;
        }
        if (!isValid) {
            // The dialog is shown here, so callers only need to return on false.
            AlertDialogHelper2.create("您安装了智能门锁,需要填写合法的手机号码接收密码", getString(PmsResourceIds.string.btn_know)).show(getFragmentManager());
        }
        return isValid;
    }

    //有交叉的日期重复
    private boolean hasOverlappingDates(List<PMSUnitInstanceDetail> data) {
        // Fewer than two units cannot overlap.
        if (data != null && data.size() > 1) {
            for (int i = 0; i < data.size(); i++) {
                PMSUnitInstanceDetail basicDetail = data.get(i);
                Date basicCheckIn = DateParser.parse(data.get(i).checkInDate);
                Date basicCheckOut = DateParser.parse(data.get(i).checkOutDate);
                for (int j = i + 1; j < data.size(); j++) {
                    PMSUnitInstanceDetail compareDetail = data.get(j);
                    // Only entries with the same unit id are compared, and each pair i<j is tested
                    // once.
                    if (basicDetail.pmsUnitInstanceID.equals(compareDetail.pmsUnitInstanceID)) {
                        Date compareCheckIn = DateParser.parse(data.get(j).checkInDate);
                        Date compareCheckOut = DateParser.parse(data.get(j).checkOutDate);
                        // A stay whose check-out day equals another's check-in day of the same
                        // unit is adjacent, not overlapping.
                        boolean beforeCompare = !basicCheckOut.after(compareCheckIn);
                        boolean lateCompare = !basicCheckIn.before(compareCheckOut);
                        // Stays overlap when neither ends by the other's start nor starts at or
                        // after the other's end. For one unit, days 1–3 and 3–5 give beforeCompare
                        // true, so no overlap; days 1–4 and 3–5 make both false, so the dialog
                        // appears and true is returned.
                        if (!beforeCompare && !lateCompare) {
                            AlertDialogHelper2.create("您预订的某个房间下面的间夜可能重复,请核对", getString(PmsResourceIds.string.btn_know)).show(getFragmentManager());
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    //无渠道订单号的总价预付订单,有房价且没有房费流水时,增加一条现金房费流水
    private void addRoomChargeAccount() {
        // The non-short-circuit & evaluates both sides: there must be no channel order number and
        // the order type must be total prepay.
        boolean isTotalPrePay = StringUtils3.isEmpty(orderDetail.channelOrderNumber) & orderBrifeEditView.getData().enumOrderType == EnumOrderType.TotalPrePay.getValue();
        final double totalRate = calculateTotalRate();
        // An entry is added only when prepay applies, the summed rate is above zero and no
        // existing account has the room-charge category.
        boolean canAddPayment = isTotalPrePay & totalRate > 0;
        boolean hasRoomChargeAccount = false;
        for (int i = 0; i < accountContainer.getChildCount(); i++) {
            View subView = accountContainer.getChildAt(i);
            if (subView instanceof PMSAccountView) {
                if (((PMSAccountView) subView).getAccount().budgetCategory == EnumBudgetCategory.RoomCharge.getValue()) {
                    hasRoomChargeAccount = true;
                    break;
                }

            }
        }
        canAddPayment &= !hasRoomChargeAccount;
        if (canAddPayment) {
            // The entry is built once the loader reports its budget and payment types, using
            // totalRate as computed here, so later rate edits do not change its amount.
            BudgetDataLoader.load(new BudgetDataLoader.BudgetDataCallback() {
                @Override
                public void onLoaded(BudgetDataLoader loader) {
                    PMSAccount paymentVo = new PMSAccount();
                    paymentVo.amount = totalRate;
                    paymentVo.pmsOrderId = orderDetail.pmsOrderId;
                    //匹配房费预算项
                    for (BudgetType budgetType : loader.getBudgetTypes()) {
                        if (budgetType.budgetCategory == EnumBudgetCategory.RoomCharge.getValue()) {
                            paymentVo.budgetItemId = budgetType.id;
                            paymentVo.budgetItemName = budgetType.name;
                            paymentVo.budgetCategory = budgetType.budgetCategory;
                            break;
                        }
                    }
                    //匹配支付方式(现金)
                    for (PaymentType paymentType : loader.getPaymentTypes()) {
                        // The payment type is matched by the exact name "现金", and the first match
                        // wins.
                        if (paymentType.name.equals("现金")) {
                            paymentVo.payTypeId = paymentType.id;
                            paymentVo.payTypeName = paymentType.name;
                            break;
                        }
                    }
                    PMSAccountView accountView = new PMSAccountView(OrderCreateActivity.this, null);
                    // Gets the same edit listener as manually added accounts, so it can be edited
                    // or removed the same way.
                    accountView.setEditListener(accountEditListener);
                    accountView.setAccount(paymentVo);
                    accountContainer.addView(accountView);
                }

                @Override
                public void onError(String message) {
                    // On a load failure no entry is added; the message is only logged.
                    AppLogger.error(TAG, message);
                }
            });
        }
    }

    private void refreshTotalAmount() {
        // Called once at start and on every unit rate change.
        orderBrifeEditView.setTotalAmount(calculateTotalRate());
    }

    private double calculateTotalRate() {
        double totalRate = 0;
        for (int i = 0; i < unitContainer.getChildCount(); i++) {
            View subView = unitContainer.getChildAt(i);
            if (subView instanceof PMSUnitInstanceEditView) {
                // Sums each unit view's rate: units at 200 and 350 give 550, and an empty
                // container gives 0.
                totalRate += ((PMSUnitInstanceEditView) subView).getUnitRate();
            }
        }
        return totalRate;
    }

    private void showLoading() {
        if (loadingDialog == null) {
            // The dialog can be cancelled, and cancelling only dismisses it; no request is
            // cancelled here.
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
        // Does nothing if showLoading never ran.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
