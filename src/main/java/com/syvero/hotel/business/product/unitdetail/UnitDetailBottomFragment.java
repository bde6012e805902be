/*
 * Bottom section of a unit detail screen. It shows the unit model and product content passed in
 * its arguments, and its view holder callbacks open check-in info, ranking and similar-unit
 * screens. It can also insert a fetched deposit text into the product's cancel texts. initData
 * fills mUnitDetailModel and mProductContent from the Bundle, and initUILoad then binds them
 * through refreshUI. The host pushes later data in with setProductContent, onRefreshSimilarHouse
 * and requestDeposit; each stores its value and rebinds only when mViewHolder exists, so data that
 * arrives before the view is built gets bound later by refreshUI.
 */
package com.syvero.hotel.business.product.unitdetail;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.RankingListActivity;
import com.syvero.hotel.business.product.model.HouseCancelTextModel;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.common.net.request.ProductDepositRequestParams;
import com.syvero.hotel.common.net.response.GetProductResponse;
import com.syvero.hotel.common.net.response.ProductDepositResponse;
import com.syvero.hotel.dal.ApiHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.BottomViewHolder;
import unnamed.DialogUtil;
import unnamed.CollectionUtils;
import unnamed.RequestHeaderBuilder;
import unnamed.UnitDetailRouter;

public class UnitDetailBottomFragment extends BaseUnitDetailFragment<BottomViewHolder> {
    static final long serialVersionUID = -4629502192064068856L;

    /**
     * Similar-unit ids from onRefreshSimilarHouse. onSimilarClick casts this to ArrayList for the
     * intent extra, so the list passed in must be an ArrayList at runtime.
     */
    private List<Long> mSimilarHouseModel;
    private UnitDetailModel mUnitDetailModel;
    private GetProductResponse.GetProductResponseContent mProductContent;

    /**
     * initData reads the arguments Bundle back under the keys "unit_detail_product_content" and
     * "unit_detail_model".
     */
    public static UnitDetailBottomFragment newInstance(Bundle bundle) {
        UnitDetailBottomFragment fragment = new UnitDetailBottomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return 2131494580;
    }

    @Override
    protected void initData(Bundle bundle) {
        if (bundle != null) {
            // Both values are Serializable extras, and a missing key leaves the field null. With
            // no unit model, refreshUI binds nothing.
            mProductContent = (GetProductResponse.GetProductResponseContent) bundle.getSerializable("unit_detail_product_content");
            mUnitDetailModel = (UnitDetailModel) bundle.getSerializable("unit_detail_model");
            setUnitDetailModel(mUnitDetailModel);
        }
    }

    @Override
    protected BottomViewHolder createViewHolder() {
        BottomViewHolder holder = new BottomViewHolder();
        holder.setActivity(getActivity());
        // Every callback reads mUnitDetailModel, so each assumes initData found a model in the
        // arguments.
        holder.setActionListener(new BottomViewHolder.OnActionListener() {
            @Override
            public void onCheckinInfoClick() {
                DialogUtil.showCheckinInfo(getContext(), mUnitDetailModel.getCheckinOtherInfo(),
                        mUnitDetailModel.getUnitId(), mUnitDetailModel.unitStatus);
            }

            @Override
            public void onRankingClick() {
                // Builds a RankingListActivity intent carrying the city id, passes the unit id and
                // whether unitStatus equals 3 to UnitDetailRouter, then starts the intent.
                Intent intent = new Intent(mContext, RankingListActivity.class);
                intent.putExtra("extra_city_id", mUnitDetailModel.getCityId());
                UnitDetailRouter.openRanking((BaseActivity) mContext, mUnitDetailModel.getUnitId(),
                        mUnitDetailModel.unitStatus == 3);
                mContext.startActivity(intent);
            }

            @Override
            public void onSimilarClick() {
                Intent intent = new Intent(getContext(), UnitDetailSimilarActivity.class);
                intent.putExtra("extra_similar_ids", (ArrayList<Long>) mSimilarHouseModel);
                UnitDetailRouter.openSimilar((BaseActivity) getActivity(), mUnitDetailModel.getUnitId(),
                        mUnitDetailModel.unitStatus == 3);
                startActivity(intent);
            }
        });

        return holder;
    }

    @Override
    protected void initUILoad() {
        refreshUI();
    }

    private void refreshUI() {
        // Without a unit model nothing is bound, not even the product content, because the early
        // return also skips setProductContent.
        if (mUnitDetailModel == null) {
            return;
        }

        if (mViewHolder != null) {
            mViewHolder.bindUnitDetail(mUnitDetailModel);
        }

        // Re-applies the stored product content so that content set before the view holder existed
        // is bound now.
        setProductContent(mProductContent);
    }

    /**
     * 请求押金说明信息
     */
    public void requestDeposit() {
        // Reads the unit id from mUnitDetailModel, so a model must already be set when this is
        // called.
        ProductDepositRequestParams params = new ProductDepositRequestParams();
        params.parameter.unitId = mUnitDetailModel.getUnitId();

        Type type = new TypeToken<ProductDepositResponse>() {
        }.getType();
        new RequestConfig.Builder<>()
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setParams(params)
                .addHeader(RequestHeaderBuilder.build(mContext))
                .setResponseType(type)
                .create(mContext, new NetCallback<HouseCancelTextModel>() {
                    @Override
                    public void onNetSuccess(HouseCancelTextModel model, Object tag) {
                        // The merge runs only when a model arrived and the product already has at
                        // least one cancel text; otherwise the response is dropped.
                        if (model != null && mProductContent != null && CollectionUtils.isNotEmpty(mProductContent.cancelTexts)) {
                            List<HouseCancelTextModel> cancelTexts = new ArrayList<HouseCancelTextModel>();

                            HouseCancelTextModel htm;
                            // Inserts the deposit text as the second entry, so cancel texts [A, B,
                            // C] become [A, deposit, B, C].
                            for (int i = 0; i < mProductContent.cancelTexts.size(); i++) {
                                htm = mProductContent.cancelTexts.get(i);

                                if (i == 1) {
                                    cancelTexts.add(model);
                                }

                                cancelTexts.add(htm);
                            }

                            // With a single cancel text the loop never reaches index 1, so [A]
                            // becomes [A, deposit] here instead.
                            if (cancelTexts.size() < 2) {
                                cancelTexts.add(model);
                            }

                            // Replaces the list on the shared product content object, so the
                            // merged texts stay on mProductContent for later binds.
                            mProductContent.cancelTexts = cancelTexts;

                            if (mViewHolder != null) {
                                mViewHolder.bindProductContent(mProductContent);
                            }
                        }
                    }

                    @Override
                    public void onNetError(TJError tjError, Object tag) {

                    }
                });
    }

    /**
     * Stores the content even when there is no view. When mViewHolder exists it binds with the
     * unit id and whether unitStatus equals 3, so mUnitDetailModel must already be set.
     */
    public void setProductContent(GetProductResponse.GetProductResponseContent productContent) {
        this.mProductContent = productContent;
        if (mViewHolder != null) {
            mViewHolder.bindProductContent(mUnitDetailModel.getUnitId(),
                    mUnitDetailModel.unitStatus == 3,
                    productContent);
        }
    }

    private void setUnitDetailModel(UnitDetailModel m) {
        this.mUnitDetailModel = m;
    }

    /**
     * Stores the ids for onSimilarClick and binds them together with the unit model when the view
     * exists.
     */
    public void onRefreshSimilarHouse(List<Long> models) {
        this.mSimilarHouseModel = models;
        if (mViewHolder != null) {
            mViewHolder.bindSimilarHouses(mUnitDetailModel, models);
        }
    }
}
