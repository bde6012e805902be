/*
 * Shows a loading layout for a clean-service order detail while a CleanOrderDetailModel, supplied
 * by the creator, loads. The constructor registers this fragment as a listener on that model, and
 * createModel hands the same model to ModelFragment. getContainer exposes the inflated root.
 */
package com.raltalia.landlord.pages.setting.cleanService.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.landlord.pages.setting.cleanService.bean.CleanOrderDetailInfo;
import com.raltalia.landlord.pages.setting.cleanService.data.CleanOrderDetailModel;

/**
 * Lint's ValidFragment check is suppressed because the only constructor takes the model as an
 * argument.
 */
@SuppressLint("ValidFragment")
public class CleanServiceOrderDetailLoadingFragment extends ModelFragment<CleanOrderDetailInfo> {
    private CleanOrderDetailModel cleanOrderDetailModel;
    private ViewGroup viewContainer;
    public CleanServiceOrderDetailLoadingFragment(CleanOrderDetailModel cleanOrderDetailModel){
        this.cleanOrderDetailModel = cleanOrderDetailModel;
        this.cleanOrderDetailModel.addListener(this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.viewContainer = (ViewGroup) inflater.inflate(R.layout.order_detail_loading_fragment,null,false);
        return viewContainer;
    }

    @Override
    public ViewGroup getContainer() {
        // Null until onCreateView has run.
        return this.viewContainer;
    }

    @Override
    protected void createModel(){
        this.setModel(cleanOrderDetailModel);
    }
}
