/*
 * Edits one collection account on a form and hands it back to the calling screen as an activity
 * result. The form covers the amount, budget item and payment type. Callers open it through
 * startAddAccount or startEditAccount, which put the account, its list index and an add flag into
 * the intent; onCreate reads these into the form. Budget and payment-type clicks load option lists
 * through BudgetDataLoader. The picked item is written straight into the same account object that
 * saveAccount later returns with result 401. The delete button returns only the index, with result
 * 402; both results carry the index, which is -1 for an add.
 */
package com.syvero.pms.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.BaseActivity;
import com.syvero.pms.model.BudgetType;
import com.syvero.pms.model.PMSAccount;
import com.syvero.pms.model.PaymentType;
import com.syvero.pms.order.view.PMSFormEditView;
import com.syvero.pms.order.view.PMSFormTextView;
import com.syvero.project.view.TJCommonHeader;

import java.util.List;

import unnamed.AmountFormatter;
import unnamed.BudgetDataLoader;
import unnamed.ItemPickerDialog;
import unnamed.PermissionChecker;
import unnamed.PmsResourceIds;

/**
 * PMS 订单-收款明细 Activity
 *
 */

public class AccountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Position of the account in the caller's list, echoed back in both results; -1 when adding or
     * when the extra is absent.
     */
    private int accountIndex;
    /**
     * Read from the intent in populateFromIntent, where it hides the delete button and keeps the
     * amount field blank; setupHeader also reads it to choose the title, so it must be set first.
     */
    public boolean addMode = false;
    /**
     * Account being edited; the pickers change it in place and saveAccount returns this same
     * object. Stays null when the intent has no "Account" extra.
     */
    private PMSAccount account;
    private View deleteButton;

    private PMSFormEditView amountView;
    private PMSFormTextView budgetView, paymentTypeView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(PmsResourceIds.layout.activity_account);

        amountView = (PMSFormEditView) findViewById(PmsResourceIds.id.pms_order_account_amount);
        budgetView = (PMSFormTextView) findViewById(PmsResourceIds.id.pms_order_account_budget);
        budgetView.setOnClickListener(this);
        paymentTypeView = (PMSFormTextView) findViewById(PmsResourceIds.id.pms_order_account_payment_type);
        paymentTypeView.setOnClickListener(this);
        deleteButton = findViewById(PmsResourceIds.id.btn_delete);
        deleteButton.setOnClickListener(this);

        // populateFromIntent needs the views found above and sets addMode, which setupHeader reads
        // for its title, so this order is required.
        populateFromIntent();
        setupHeader();
    }

    private void setupHeader() {
        TJCommonHeader header = (TJCommonHeader) findViewById(PmsResourceIds.id.top_header);
        // Title is "添加项目" in add mode and "编辑项目" otherwise.
        String tips = addMode ? "添加项目" : "编辑项目";
        header.setupWithRightText(PmsResourceIds.drawable.project_arrow_back_gray,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        },"保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                saveAccount();
            }
        }, tips);
    }

    private void populateFromIntent() {
        Intent intent = getIntent();

        accountIndex = intent.getIntExtra("index", -1);
        addMode = intent.getBooleanExtra("add_account", false);

        // A new account has not been saved yet, so there is nothing to delete and the button is
        // removed in add mode.
        deleteButton.setVisibility(addMode ? View.GONE : View.VISIBLE);

        if (intent.hasExtra("Account")) {
            account = (PMSAccount) intent.getSerializableExtra("Account");
            // A null extra is replaced by an empty account, so later field reads and picker writes
            // have an object to work on.
            if (account == null) {
                account = new PMSAccount();
            }

            // In add mode the amount field stays empty, so the user types the amount instead of
            // seeing a pre-filled value.
            if (!addMode) {
                amountView.setText(AmountFormatter.format(account.amount));
            }

            // The title embeds the account's currency flag, e.g. "收款金额(CNY)" when currencyFlag is
            // "CNY".
            amountView.setTitle(String.format("收款金额(%s)", account.currencyFlag));

            budgetView.setText(account.budgetItemName);
            paymentTypeView.setText(account.payTypeName);
        }
    }

    /**
     * Returns result 401 with the edited account and its index. When the permission check fails,
     * or the amount is blank or not a number, nothing is returned and the screen stays open.
     */
    private void saveAccount() {
        // A failed permission check returns without any message from this method.
        if(!PermissionChecker.check(this))
            return;

        try {
            // Text such as "12.50" becomes 12.5. The pickers have already written the budget and
            // payment fields into account, so only the amount is copied here.
            account.amount = Double.valueOf(amountView.getText());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入正确的收款金额", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("Account", account);
        intent.putExtra("index", accountIndex);
        // 401 separates a save from the delete result 402 set in onClick.
        setResult(401, intent);

        finish();
    }

    /**
     * Opens the form for a new, empty account with index -1. Request code 100 is used only when
     * context is an Activity. Otherwise the screen starts in a new task through startActivity, and
     * its result is not delivered back.
     */
    public static void startAddAccount(Context context) {
        Intent intent = new Intent(context, AccountActivity.class);
        intent.putExtra("add_account", true);
        intent.putExtra("Account", new PMSAccount());
        intent.putExtra("index", -1);

        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 100);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the form for an existing account at its list index. add_account is not set, so addMode
     * stays false and the delete button is shown. A null account is replaced by an empty one
     * before it goes into the intent.
     */
    public static void startEditAccount(Context context, PMSAccount account, int index) {
        Intent intent = new Intent(context, AccountActivity.class);

        if (account == null) {
            account = new PMSAccount();
        }

        intent.putExtra("Account", account);
        intent.putExtra("index", index);

        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 100);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (view.getId() == PmsResourceIds.id.pms_order_account_budget) {

            // The callback is built once and reused. Each click still calls load again, and a
            // dialog opens only when the loader returns a non-null list.
            if (budgetPicker == null) {
                budgetPicker = new BudgetDataLoader.BudgetDataCallback() {
                    @Override
                    public void onLoaded(BudgetDataLoader loader) {
                        List<BudgetType> datasource = loader.getBudgetTypes();
                        if (datasource != null) {
                            ItemPickerDialog
                                    .newInstance(budgetView.getTitle(), datasource, new ItemPickerDialog.Callback<BudgetType>() {
                                        @Override
                                        public void onSelected(BudgetType value) {
                                            budgetView.setText(value.toString());
                                            // The choice goes into account at once; it reaches the
                                            // caller only if the header's save action then
                                            // succeeds.
                                            account.budgetItemId = value.id;
                                            account.budgetItemName = value.name;
                                            account.budgetCategory = value.budgetCategory;
                                        }
                                    })
                                    .show(AccountActivity.this.getFragmentManager());
                        }
                    }

                    // A failed load shows nothing, and the field keeps its current value.
                    @Override
                    public void onError(String err) {

                    }
                };
            }
            BudgetDataLoader.load(budgetPicker);

        } else if (view.getId() == PmsResourceIds.id.pms_order_account_payment_type) {

            if (paymentTypePicker == null) {
                paymentTypePicker = new BudgetDataLoader.BudgetDataCallback() {
                    @Override
                    public void onLoaded(BudgetDataLoader loader) {
                        List<PaymentType> datasource = loader.getPaymentTypes();
                        if (datasource != null) {
                            ItemPickerDialog
                                    .newInstance(paymentTypeView.getTitle(), datasource, new ItemPickerDialog.Callback<PaymentType>() {
                                        @Override
                                        public void onSelected(PaymentType value) {
                                            paymentTypeView.setText(value.toString());
                                            account.payTypeId = value.id;
                                            account.payTypeName = value.name;
                                        }
                                    })
                                    .show(AccountActivity.this.getFragmentManager());
                        }
                    }

                    @Override
                    public void onError(String err) {

                    }
                };
            }
            BudgetDataLoader.load(paymentTypePicker);

        } else if (view.getId() == PmsResourceIds.id.btn_delete) {
            // Deletion returns only the index, with result 402, and ends the screen.
            Intent intent = new Intent();
            intent.putExtra("index", accountIndex);
            setResult(402, intent);

            finish();
        }
    }

    /**
     * Created on first click in onClick and kept for the activity's lifetime, one per picker.
     */
    BudgetDataLoader.BudgetDataCallback budgetPicker;
    BudgetDataLoader.BudgetDataCallback paymentTypePicker;
}
