/*
 * Shows the loading-state layout for the order detail page. The constructor registers this
 * fragment as a listener on the given OrderDetailModel, and createModel hands that same instance
 * to the ModelFragment base, so both sides share one model. Both model callbacks are empty, so
 * this fragment only inflates and exposes its view.
 */
package com.raltalia.android.shortrent.pages.order.detail.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.order.OrderDetailInfo;
import com.raltalia.android.shortrent.pages.order.detail.data.OrderDetailModel;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;

/**
 * 交易详情 加载过程切换View
 * 
 */
public class OrderDetailLoadingFragment extends ModelFragment<OrderDetailInfo> {

	private ViewGroup viewContainer;

	private OrderDetailModel orderDetailModel;

	public OrderDetailLoadingFragment(OrderDetailModel orderDetailModel) {
		this.orderDetailModel = orderDetailModel;
		this.orderDetailModel.addListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so root layout attributes from the XML are not applied; the
		// same group is returned by getContainer.
		viewContainer = (ViewGroup) inflater.inflate(
				R.layout.order_detail_loading_fragment, null, false);
		return viewContainer;
	}

	@Override
	public ViewGroup getContainer() {
		return viewContainer;
	}

	@Override
	protected void createModel() {
		setModel(orderDetailModel);
	}

	@Override
	public void onModelDidFinishLoad(Model model) {

	}

	@Override
	public void onModelDataDidChanged(Model model, OrderDetailInfo[] objects) {

	}
}
