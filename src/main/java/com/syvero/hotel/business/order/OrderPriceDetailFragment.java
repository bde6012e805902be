/*
 * Full-screen dialog with an order's amount to pay and its price items in a RecyclerView. setData
 * can run before or after the views exist: the response is kept in a field, and bindViews replays
 * it once the adapter is ready. The show override keeps a second show call from adding the
 * fragment again.
 */
package com.syvero.hotel.business.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.business.order.model.response.OrderPriceDetailResponse;

import androidx.fragment.app.FragmentManager;
import unnamed.JsonUtils;
import unnamed.PriceDetailItemAdapter;

/**
 * 订单详情页费用明细Dialog
 */

public class OrderPriceDetailFragment extends FullScreenDialogFragment {

    private ImageView closeButton;
    private TextView titleText;
    private TextView payAmountText;
    private RecyclerView itemsRecyclerView;

    private PriceDetailItemAdapter adapter;

    /**
     * Kept so that bindViews can apply data that arrived before onCreateView; a null value leaves
     * the views untouched.
     */
    private OrderPriceDetailResponse priceDetail;


    public static OrderPriceDetailFragment newInstance() {
        return new OrderPriceDetailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_price_detial, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View v) {
        closeButton = (ImageView) v.findViewById(R.id.close);
        titleText = (TextView) v.findViewById(R.id.title);
        payAmountText = (TextView) v.findViewById(R.id.payAmount);
        itemsRecyclerView = (RecyclerView) v.findViewById(R.id.items);
        // hostContext comes from FullScreenDialogFragment and is used for both the adapter and the
        // layout manager.
        adapter = new PriceDetailItemAdapter(hostContext);
        itemsRecyclerView.setAdapter(adapter);

        LinearLayoutManager manager = new LinearLayoutManager(hostContext);
        itemsRecyclerView.setLayoutManager(manager);
        // Replays whatever setData stored earlier, now that the adapter and payAmountText exist.
        setData(priceDetail);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                dismiss();
            }
        });
    }

    public void setData(OrderPriceDetailResponse priceDetail) {
        this.priceDetail = priceDetail;
        // A non-null adapter marks the views as bound; before that, only the field is updated.
        if (adapter != null && this.priceDetail != null) {
            String payAmount = JsonUtils.formatAmount(this.priceDetail.getNeedPayAmount());
            // Shows the formatted amount after a yen sign.
            payAmountText.setText(String.format("¥%s", payAmount, 2, false));
            adapter.setItems(priceDetail.getItems());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
			// A show call while the fragment is already added is ignored instead of being passed
			// to the base class.
			if (!isAdded()) {
				super.show(manager, tag);
			}
    }
}
