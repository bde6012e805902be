/*
 * Shows a loading layout for the refund detail page while a RefundDetailModel loads. The
 * constructor registers the fragment as a listener on the model, and createModel gives the same
 * model to ModelFragment. Both model callbacks are empty, so the fragment reacts to neither load
 * completion nor data changes.
 */
package com.raltalia.android.shortrent.pages.order.refund;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.order.bean.GetRefundDetailInfo;
import com.raltalia.android.shortrent.pages.order.refund.data.RefundDetailModel;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;

public class RefundDetailLoadingFragment extends ModelFragment<GetRefundDetailInfo> {

    private ViewGroup viewContainer;

    private RefundDetailModel refundDetailModel;

    public RefundDetailLoadingFragment(RefundDetailModel refundDetailModel) {
        this.refundDetailModel = refundDetailModel;
        this.refundDetailModel.addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the root's layout_ attributes are ignored; getContainer
        // returns this same view.
        viewContainer = (ViewGroup) inflater.inflate(R.layout.order_detail_loading_fragment, null, false);

        return viewContainer;
    }

    @Override
    public ViewGroup getContainer() {
        return viewContainer;
    }

    @Override
    protected void createModel() {
        this.setModel(refundDetailModel);
    }

    @Override
    public void onModelDidFinishLoad(Model model) {

    }

    @Override
    public void onModelDataDidChanged(Model model, GetRefundDetailInfo[] t) {

    }
}
