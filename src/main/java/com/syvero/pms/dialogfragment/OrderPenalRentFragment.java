/*
 * Collects a penalty amount for each unit of an order and sends them with the order deletion.
 * onCreateView reads the order id and requests the order's units from the settlement service, and
 * each unit returned becomes a PenalRentItemView row. Submit turns the rows into PenalItem entries
 * and sends them in the delete request. Both requests report to this fragment's onNetSuccess and
 * onNetError. There, a list result rebuilds the rows, and any other result, once deleteSubmitted
 * is set, dismisses the dialog, shows a toast and sends event 41.
 */
package com.syvero.pms.dialogfragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.pms.model.PenalItem;
import com.syvero.pms.model.PenalUnitItem;
import com.syvero.pms.order.view.PenalRentItemView;
import com.syvero.pms.response.EnumPMSOrderRequestType;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.tav.asm.dialog.TAVDialogFragmentV4;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;
import unnamed.EnumRequestRouter;
import unnamed.HostConfig2;

public class OrderPenalRentFragment extends TAVDialogFragmentV4 implements View.OnClickListener, NetCallback {

    private Context context;
    private long orderId;
    private LinearLayout itemContainer;
    private View cancelButton;
    private TextView noticeView;
    private View submitButton;
    /**
     * Set just before the delete request so onNetSuccess can tell that response apart; it stays
     * false while only the unit query has been sent.
     */
    private boolean deleteSubmitted;

    /**
     * The order id travels in the arguments so it survives fragment recreation; readArguments
     * reads it back.
     */
    public static OrderPenalRentFragment newInstance(long orderId) {
        Bundle args = new Bundle();
        args.putLong("orderId", orderId);
        OrderPenalRentFragment instance = new OrderPenalRentFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // requestFeature must come before super attaches the content; the full-screen size is
        // applied after it.
        super.onActivityCreated(bundle);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.layout.pms_dialog_order_penal_rent, null);
        itemContainer = (LinearLayout) view.findViewById(AppResources.id.lly_penal_rent_container);
        cancelButton = view.findViewById(AppResources.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        noticeView = (TextView) view.findViewById(AppResources.id.pms_order_penal_rent_notice);
        noticeView.setText(Html.fromHtml("若此订单存在违约金，请填写相应金额，以便与业主结算；填写了违约金的订单，删除后，可在“<font color='#FD8238'>掌柜-结算</font>”处查看修改。"));
        submitButton = view.findViewById(AppResources.id.pms_btn_submit);
        submitButton.setOnClickListener(this);
        // The id has to be read before loadPenalUnits puts it into the request. Without arguments
        // it stays 0.
        readArguments();
        loadPenalUnits();
        return view;
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if(bundle != null){
            orderId = bundle.getLong("orderId");
        }
    }

    private void loadPenalUnits() {
        // The anonymous TypeToken subclass keeps the generic type at runtime, so the response can
        // be parsed into a list of PenalUnitItem. The request is tagged with this fragment's
        // hashCode.
        Type responseType = new TypeToken<SimpleResponse<List<PenalUnitItem>>>(){}.getType();
        NetAgentBuilder.init().addParam("pmsOrderId", orderId)
                .setHostName(HostConfig2.getHost("PMS")).setControlerName("rba/api/settlement")
                .setApiEnum(EnumPMSOrderRequestType.housedetailinfobypmsorderid).setTag(hashCode())
                .setResponseType(responseType).setCallBack(this).setContext(context).sendW();
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if(v == cancelButton){
            dismiss();
        } else if(v == submitButton){
            // A hidden or empty container means no units were loaded, so nothing is sent.
            if(itemContainer.getVisibility() == View.GONE || itemContainer.getChildCount() == 0){
                Toast.makeText(context,"数据异常，无法提交",Toast.LENGTH_SHORT).show();
                return;
            }
            List<PenalItem> list = new ArrayList<>();
            for(int index = 0; index < itemContainer.getChildCount(); index++){
                View childItem = itemContainer.getChildAt(index);
                // Only item rows are read and other child views are skipped. Rows are read in the
                // order they were added, which is the order of the loaded units.
                if(childItem instanceof PenalRentItemView){
                    PenalRentItemView rentItemView = (PenalRentItemView) childItem;
                    // Abort the submission when any item has invalid input
                    if(!rentItemView.isValid()){
                        return;
                    }
                    PenalItem item = new PenalItem(orderId, rentItemView.getInstanceId(), rentItemView.getAmount().doubleValue(),
                            rentItemView.getGlobalId());
                    list.add(item);
                }
            }
            Type responseType = new TypeToken<SimpleResponse<Object>>(){}.getType();
            deleteSubmitted = true;
            // This request carries the same hashCode tag as the unit query, so onNetSuccess tells
            // the two responses apart by result type rather than by tag.
            NetAgentBuilder.init().setParams(list)
                    .setHostName(HostConfig2.getHost("PMS")).setControlerName("rba/api/settlement")
                    .setApiEnum(EnumPMSOrderRequestType.delorderbookingdebit).setTag(hashCode())
                    .setResponseType(responseType).setCallBack(this).setContext(context).sendW();
        }
    }

    @Override
    public void onNetSuccess(Object result, Object tag) {
        // A list result belongs to the unit query; anything else is the delete response once one was sent
        if(result instanceof List){
            List<PenalUnitItem> items = (List<PenalUnitItem>) result;
            // Clearing first makes a repeated response replace the rows instead of appending to
            // them. Each row gets its list index and the unit's name, check-in id and global id.
            itemContainer.removeAllViews();
            for(int index = 0; index < items.size(); index++){
                PenalRentItemView renItemView = new PenalRentItemView(context, null);
                PenalUnitItem penalUnitItem = items.get(index);
                renItemView.bind(index,penalUnitItem.unitName,penalUnitItem.pmsCheckInId,penalUnitItem.globalId);
                itemContainer.addView(renItemView);
            }
        } else if(deleteSubmitted){
            dismiss();
            Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
            EnumRequestRouter.sendEvent(41);
        }
    }

    @Override
    public void onNetError(TJError tjError, Object tag) {
        // An error from either request only shows its message. The dialog and its rows stay as
        // they are, so submit can be pressed again.
        Toast.makeText(context, tjError.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
