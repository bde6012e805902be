/*
 * Edits an order summary. Contact name and phone can be typed in, channel and order type are
 * picked from lists, and the total amount is read-only with a dialog explaining where it comes
 * from. bindData keeps the PMSOrderBrife and fills the rows. The pickers write choices straight
 * into that same object, and getData copies the contact fields back and returns it. bindData must
 * come before getData, setTotalAmount or any picker click, since each of these reads data. isValid
 * asks PermissionChecker, and the row sorts at 10.
 */
package com.syvero.pms.order.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.pms.model.Channel;
import com.syvero.pms.model.EnumOrderType;
import com.syvero.pms.model.PMSOrderBrife;

import java.util.Arrays;
import java.util.List;

import unnamed.AlertDialogHelper2;
import unnamed.AmountFormatter;
import unnamed.BudgetDataLoader;
import unnamed.FormItem;
import unnamed.ListPicker;
import unnamed.PermissionChecker;
import unnamed.PmsResourceIds;
import unnamed.StringUtils3;

public class PMSOrderBrifeEditView extends LinearLayout implements View.OnClickListener, FormItem{

    private Context context;
    private PMSFormEditView contactNameView;
    private PMSFormEditView contactPhoneView;
    private PMSFormTextView channelView;
    private PMSFormTextView orderTypeView;
    private PMSFormTextView totalAmountView;
    /**
     * The one object edited in place; the caller's instance changes as the user picks a channel or
     * order type.
     */
    private PMSOrderBrife data;

    public PMSOrderBrifeEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(PmsResourceIds.layout.pms_uc_order_brife_edit_view, this, true);
        initViews();
    }

    private void initViews() {
        contactNameView = (PMSFormEditView) findViewById(PmsResourceIds.id.pms_order_contact_name);
        contactPhoneView = (PMSFormEditView) findViewById(PmsResourceIds.id.pms_order_contact_phone);
        channelView = (PMSFormTextView) findViewById(PmsResourceIds.id.pms_order_channel);
        orderTypeView = (PMSFormTextView) findViewById(PmsResourceIds.id.pms_order_order_type);
        totalAmountView = (PMSFormTextView) findViewById(PmsResourceIds.id.pms_order_total_amount);

        // These rows use this view as their click handler, so their own loading guard and icon
        // listener are bypassed.
        totalAmountView.setOnClickListener(this);
        channelView.setOnClickListener(this);
        orderTypeView.setOnClickListener(this);
    }

    public void bindData(PMSOrderBrife data) {
        this.data = data;

        this.contactNameView.setText(data.linkmanName);
        this.contactPhoneView.setText(data.linkmanMobile);
        // Phone validation is skipped when the order has a non-blank channel order number.
        this.contactPhoneView.setIgnoreValidate(StringUtils3.isNotBlank(this.data.channelOrderNumber));
        this.channelView.setText(data.pmsChannelName);
        // The name comes from whatever EnumOrderType.fromId returns for the stored id, and that
        // result is dereferenced directly.
        this.orderTypeView.setText(EnumOrderType.fromId(data.enumOrderType).getName());
        setTotalAmount(data.totalAmount);
    }

    public PMSOrderBrife getData() {
        data.linkmanName = this.contactNameView.getText();
        data.linkmanMobile = this.contactPhoneView.getText();
        // Returns the same instance passed to bindData, not a copy.
        return data;
    }

    public void setTotalAmount(double amount) {
        // The currency flag is put directly before the formatted amount, with no separator.
        this.totalAmountView.setText(data.currencyFlag+AmountFormatter.format(amount));
    }

    /**
     * Created on the first channel click and reused on later clicks.
     */
    BudgetDataLoader.BudgetDataCallback channelListener;

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v.getId() == PmsResourceIds.id.pms_order_channel) {
            if (channelListener == null) {
                channelListener = new BudgetDataLoader.BudgetDataCallback() {
                    @Override
                    public void onLoaded(BudgetDataLoader loader) {
                        // An untyped list; its elements are handed to the picker, whose listener
                        // receives them as Channel.
                        List ds = loader.getList();
                        if (ds != null) {
                            ListPicker.create(channelView.getTitle(), ds, new ListPicker.OnItemSelectListener<Channel>() {
                                @Override
                                public void onItemSelected(Channel selection) {
                                    // Both the channel id and name are stored, so the order and
                                    // the displayed text stay in step.
                                    data.pmsChannelID = selection.id;
                                    data.pmsChannelName = selection.name;
                                    channelView.setText(selection.toString());
                                }
                            }).show(((Activity) context).getFragmentManager());
                        }
                    }

                    @Override
                    public void onError(String err) {

                    }
                };
            }

            // Channel data is requested again on each click, and the picker opens only when a
            // non-null list arrives.
            BudgetDataLoader.load(channelListener);
        } else if (v.getId() == PmsResourceIds.id.pms_order_order_type) {
            ListPicker.create(orderTypeView.getTitle(), Arrays.asList(EnumOrderType.values()), new ListPicker.OnItemSelectListener<EnumOrderType>() {
                @Override
                public void onItemSelected(EnumOrderType selection) {
                    // Stores the enum's numeric value in the order but shows its toString in the
                    // row.
                    data.enumOrderType = selection.getValue();
                    orderTypeView.setText(selection.toString());
                }
            }).show(((Activity) context).getFragmentManager());
        } else if (v.getId() == PmsResourceIds.id.pms_order_total_amount && (context instanceof Activity)) {
            AlertDialogHelper2.newInstance("房费总额为该订单下所有房单的房费总额，如有变动，请在房单中修改房费。"
                    , getResources().getString(PmsResourceIds.string.btn_know)
            ).show(((Activity) context).getFragmentManager());
        }
    }

    @Override
    public boolean isValid() {
        // Only the permission check decides validity here; the contact rows' own validators are
        // not run.
        return PermissionChecker.check(this);
    }

    @Override
    public int getSort() {
        // A fixed sort key of 10, ahead of the 1000 default that AbsListItemBase rows get.
        return 10;
    }
}
