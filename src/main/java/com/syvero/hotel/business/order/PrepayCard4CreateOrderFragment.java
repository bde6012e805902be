/*
 * Prepaid-card picker shown inside its own activity. newInstance turns the launching Intent's
 * extras into arguments. onAttach reads two amounts and a parent OrderVirtualPayResponse from
 * them, then copies the parent's sub-items into the list and stamps each with the parent's sub
 * type and item type 1. The list shows those items under a section header, and tapping one toggles
 * its selected flag. Confirm returns the parent under "prepayCardList" with RESULT_OK and finishes
 * the activity; the header's close button finishes without setting a result here.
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
import android.widget.ListView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.business.order.model.response.OrderVirtualPayResponse;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.tav.uelog.TavFragmentListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.PrepayCardAdapter;
import androidx.fragment.app.Fragment;

/**
 * 预付卡
 */
public class PrepayCard4CreateOrderFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static PrepayCard4CreateOrderFragment newInstance(Intent data){
        PrepayCard4CreateOrderFragment cardFragment = new PrepayCard4CreateOrderFragment();
        // With a null Intent no arguments are set, and onAttach skips all reading.
        if(data != null){
            cardFragment.setArguments(data.getExtras());

        }
        return cardFragment;
    }

    /**
     * Read from the arguments in onAttach; the current value (0 by default) is used when a key is
     * absent.
     */
    private float needPayAmount;
    private float onlineDeposit;
    private OrderVirtualPayResponse prepayCard;
    /**
     * addAll stores references to the objects getSubItems returns, so the setSubType, setItemType
     * and later setSelect calls change those same objects.
     */
    private List<OrderVirtualPayResponse> prepayCards = new ArrayList<>();
    private ListView listView;
    private View confirmButton;
    private PrepayCardAdapter adapter;

    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;

        Bundle bundle = getArguments();
        if (bundle != null) {
            needPayAmount = bundle.getFloat("needPayAmount", needPayAmount);
            onlineDeposit = bundle.getFloat("onlineDeposit", onlineDeposit);
            // This key holds a single parent object rather than a list, and returnSelection uses
            // the same key for the result.
            prepayCard = (OrderVirtualPayResponse)bundle.getSerializable("prepayCardList");
            if(CollectionUtils.isNotEmpty(prepayCard.getSubItems())){
                prepayCards.addAll(prepayCard.getSubItems());
                for (int i=0;i<prepayCards.size();i++){
                    prepayCards.get(i).setSubType(prepayCard.getSubType());
                    prepayCards.get(i).setItemType(1);//为了区别是一级二级
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_prepay_card, container, false);
        TJCommonHeader header = (TJCommonHeader) view.findViewById(R.id.header);
        header.setupHeader(R.drawable.common_header_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Closing here only finishes the host activity; setResult is not called on this
                // path.
                getActivity().finish();// 关闭当前弹层
            }
        }, 0, null, getString(R.string.lp_prepay_card_title));

        listView = (ListView) view.findViewById(R.id.prepayCardListView);

        // Inflated with no parent; as a header it takes list position 0, which onItemClick
        // accounts for.
        View headView = inflater.inflate(R.layout.item_prepay_section, null);
        listView.addHeaderView(headView);

        // The adapter is given the same list instance, so notifyDataSetChanged after a toggle
        // shows the new state.
        adapter = new PrepayCardAdapter(context, (ArrayList) prepayCards);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        View noPrepayCard = view.findViewById(R.id.noPrepayCard);
        if(prepayCards.size()>0) {
        noPrepayCard.setVisibility(View.VISIBLE);
        } else {
        noPrepayCard.setVisibility(View.GONE);
        }

        confirmButton = view.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        int id = v.getId();
        // Only the confirm button is registered with this listener; the header close has its own
        // anonymous one.
        if(id == R.id.confirm){
            returnSelection();
        }
    }

    private void returnSelection(){
        Activity activity = getActivity();
        Intent intent = new Intent();
        // The parent object is returned, not the filtered list; the selection flags on its
        // sub-items carry the user's choice.
        intent.putExtra("prepayCardList",prepayCard);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id), "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
        // the header row has no card
        if (position < 1) {
            return;
        }
        // Shifts by one for the header: position 3 selects prepayCards index 2.
        OrderVirtualPayResponse item = prepayCards.get(position-1);
        // Toggles the flag rather than clearing the others, so several cards can be selected, and
        // a second tap deselects.
        item.setSelect(!item.isSelect());
        adapter.notifyDataSetChanged();
    }

    /**
     * Each visibility and lifecycle change below is forwarded to TavFragmentListener after the
     * framework's own handling.
     */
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
