/*
 * Shows the prepaid cards passed in the fragment arguments as a checkable list and hands the whole
 * list, with each card's Selected flag, back to the hosting activity as its result. onAttach
 * copies the argument list into selectedCards, and the adapter draws that same list, so a tap
 * changes the flag on the same object that the adapter shows and the result carries. A card can
 * only be switched on while some amount is still owed after the selected cards above it. Otherwise
 * a toast explains why, and its wording depends on whether an online deposit applies.
 */
package com.syvero.hotel.business.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.VirtualPayInfo;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.tav.uelog.TavFragmentListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.CollectionUtils;
import unnamed.DecimalUtils;
import unnamed.PrepayCardAdapter;

/**
 * 预售卡列表--下单页面
 */
public class PrepayCardList4BookingFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context context;

    /**
     * Both amounts come from the arguments and stay 0 when the bundle has no value for them.
     */
    private float needPayAmount;
    private float onlineDeposit;
    /**
     * Holds every card on offer, not just the chosen ones; the choice lives in each item's
     * Selected flag, and this one list instance is shared with the adapter and put into the result
     * intent.
     */
    private ArrayList<VirtualPayInfo.PrepayCardSimpleInfo> selectedCards = new ArrayList<>();

    private ListView cardListView;
    private PrepayCardAdapter cardAdapter;

    private Button confirmButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        Bundle bundle = getArguments();
        if (bundle != null) {
            needPayAmount = bundle.getFloat("needPayAmount", needPayAmount);
            onlineDeposit = bundle.getFloat("onlineDeposit", onlineDeposit);
            // Unchecked cast of the serialized list; getSerializable returns null when the key is
            // absent.
            List<VirtualPayInfo.PrepayCardSimpleInfo> cardList = (List<VirtualPayInfo.PrepayCardSimpleInfo>) bundle.getSerializable("prepayCardList");
            if (CollectionUtils.isNotEmpty(cardList)) {
                selectedCards.addAll(cardList);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.booking_dialog_usable_prepay_card, container, false);

        TJCommonHeader header = (TJCommonHeader) root.findViewById(R.id.header);
        header.setupHeader(R.drawable.arrow_left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Leaving by the back arrow finishes without setResult, so the caller gets the
                // default canceled result and no card list.
                getActivity().finish();
            }
        }, 0, null, getString(R.string.paycard_title));

        cardListView = (ListView) root.findViewById(R.id.card_list_view);
        cardAdapter = new PrepayCardAdapter(context, selectedCards);
        cardListView.setAdapter(cardAdapter);
        cardListView.setOnItemClickListener(this);

        View noneCardNotice = root.findViewById(R.id.view_no_prepay_card);

        // The empty-state notice is decided once, here, from the argument list.
        if (selectedCards.size() == 0) {
            noneCardNotice.setVisibility(View.VISIBLE);
        } else {
            noneCardNotice.setVisibility(View.GONE);
        }

        confirmButton = (Button) root.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        return root;
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            returnResult();
        }
    }

    /**
     * Sends the full list back under the same key it arrived with, so the caller reads each card's
     * Selected flag; getActivity is used unchecked, so the fragment must still be attached.
     */
    private void returnResult() {
        Activity activity = getActivity();
        Intent data = new Intent();
        data.putExtra("prepayCardList", selectedCards);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TASMDispatcher.dispatchVirtualMethod(this, parent, view, position, id,
                "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
        // A tap on a selected card always deselects it. An unselected card is selected only if
        // money is still owed after taking off the balances of the selected cards above this row;
        // rows below are not counted. Example: needPayAmount is 300 and the first card is selected
        // with LeftAmount 200. Tapping a second card with 150 leaves 100, and min(100, 150) > 0,
        // so it is selected. A third card then sees 300-200-150 = -50 and is refused.
        VirtualPayInfo.PrepayCardSimpleInfo simpleInfo = selectedCards.get(position);
        if (simpleInfo.Selected) {
            simpleInfo.Selected = false;
        } else {
            float tempNeedPayAmount = needPayAmount;
            for (int i = 0; i < position; i++) {
                VirtualPayInfo.PrepayCardSimpleInfo info = selectedCards.get(i);
                if (info.Selected) {
                    tempNeedPayAmount = DecimalUtils.add(new float[]{tempNeedPayAmount, -info.LeftAmount});
                }
            }
            // Math.min also refuses a card whose own LeftAmount is zero or below, even when money
            // is still owed.
            if (Math.min(tempNeedPayAmount, simpleInfo.LeftAmount) > 0) {
                simpleInfo.Selected = true;
            } else {
                if (onlineDeposit > 0) {
                    showMessage(R.string.order_detail_prepay_use_message);
                } else {
                    showMessage(R.string.order_detail_prepay_nouse_message);
                }
            }
        }
        cardAdapter.notifyDataSetChanged();
    }

    private void showMessage(final int messageId) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showToast(messageId);
        } else {
            Toast.makeText(context, messageId, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        TavFragmentListener.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        TavFragmentListener.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        TavFragmentListener.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        TavFragmentListener.tryFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
