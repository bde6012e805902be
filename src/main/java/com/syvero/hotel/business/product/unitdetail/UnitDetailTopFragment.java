/*
 * Shows the top section of a unit detail page. It first binds a preview from a serialized brief
 * passed in the fragment arguments, then binds the full detail model once one is supplied. Click
 * handlers, the photo-browser result and the video lifecycle all read the same two fields. The
 * full model wins whenever it is set, and the brief is used only when it carries preloaded detail.
 * Video paused by onPause is resumed by onResume only on Wi-Fi, coordinated through the isPause
 * flag.
 */
package com.syvero.hotel.business.product.unitdetail;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.business.worldwide.PhotoListWWActivity;
import com.syvero.hotel.model.HyperLinkViewMode;
import com.syvero.hotel.model.unitBrief;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtil;
import unnamed.NetworkUtil;
import unnamed.TitleBarIndicator;
import unnamed.UnitDetailTopViewHolder;
import unnamed.JsonUtils;
import unnamed.UnitDetailRouter;

public class UnitDetailTopFragment extends BaseUnitDetailFragment<UnitDetailTopViewHolder> {

    static final long serialVersionUID = -4828410572444765677l;
    /**
     * Null until setUnitDetailModel or refreshUnitDetailModel supplies it; while null, every
     * handler falls back to mUnitBrief.
     */
    private UnitDetailModel mUnitDetailModel;
    private unitBrief mUnitBrief;
    private TitleBarIndicator mTitleBarIndicator;
    private UnitDetailTopPromotionLayout.CountDownListener mCountDownTimerListener;

    /**
     * Set only when onPause actually paused a playing video, so onResume never starts a video the
     * user had not been watching.
     */
    private boolean isPause = false;

    public static UnitDetailTopFragment newInstance(Bundle data) {
        UnitDetailTopFragment fragment = new UnitDetailTopFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return 2131494581;
    }

    @Override
    protected void initData(Bundle extras) {
        if (extras != null) {
            // Without this key the brief stays null and preLoadUI binds nothing.
            mUnitBrief = (unitBrief) extras.getSerializable("unit_detail_brief_model");
        }
    }

    @Override
    protected UnitDetailTopViewHolder createViewHolder() {
        UnitDetailTopViewHolder top = new UnitDetailTopViewHolder();
        // The anonymous listener reads the fields at click time rather than capturing them, so a
        // model set after the holder is built is still used.
        top.setActionListener(new UnitDetailTopViewHolder.UnitDetailTopActionListener() {

            @Override
            public void onUnitDetailClick() {
                // Full model first, then the brief only if it has preloadDetail; with neither, the
                // click does nothing.
                if (mUnitDetailModel != null) {
                    UnitDetailRouter.openUnitDetail((BaseActivity) getActivity(), mUnitDetailModel.getUnitId());
                } else if (mUnitBrief != null && mUnitBrief.preloadDetail != null) {
                    UnitDetailRouter.openUnitDetail((BaseActivity) getActivity(), mUnitBrief.unitID);
                }
            }

            @Override
            public void onPhotoClick() {
                UnitDetailRouter.trackPhotoClick(getContext());
                if (mUnitDetailModel != null) {
                    // The last argument is true exactly when unitStatus equals 3; the same test is
                    // applied to the preload in the brief branch.
                    UnitDetailRouter.openPhotoList((BaseActivity) getActivity(), mUnitDetailModel.getUnitId(), mUnitDetailModel.unitStatus == 3);

                    // The picture list is cast to Serializable for the extra, so the runtime list
                    // must implement it or the cast throws. The position extra opens the browser
                    // on the photo currently shown. The last flag is true when the instance count
                    // is 0 or 1.
                    Intent intent = new Intent(mContext, PhotoListWWActivity.class);
                    intent.putExtra("extra_photo_list_data_ww", (Serializable) mUnitDetailModel.getPictureList());
                    intent.putExtra("extra_photo_list_position_ww", mViewHolder.getCurrentPhotoPosition());
                    intent.putExtra("extra_photo_list_overseas_ww", mUnitDetailModel.getUnitInstanceCount() <= 1);
                    startActivity(intent);
                } else if (mUnitBrief != null && mUnitBrief.preloadDetail != null) {
                    UnitDetailRouter.openPhotoList((BaseActivity) getActivity(), mUnitBrief.unitID, mUnitBrief.preloadDetail.unitStatus == 3);
                    Intent intent = new Intent(mContext, PhotoListWWActivity.class);
                    intent.putExtra("extra_photo_list_data_ww", (Serializable) mUnitBrief.preloadDetail.pictureList);
                    intent.putExtra("extra_photo_list_position_ww", mViewHolder.getCurrentPhotoPosition());
                    intent.putExtra("extra_photo_list_overseas_ww", mUnitBrief.unitInstanceCount <= 1);
                    startActivity(intent);
                }
            }
        });

        // The indicator is read only here, so setTitleBarIndicator must run before the view holder
        // is created; later calls never reach the holder.
        top.setTitleBarIndicator(mTitleBarIndicator);
        top.setActivity((BaseActivity) getActivity());
        return top;
    }

    @Override
    protected void initUILoad() {
        // The preview is bound first, so a full model, when present, overwrites it in the same
        // pass.
        preLoadUI();
        refreshUI();
    }

    private void preLoadUI() {
        if (mUnitBrief == null) {
            return;
        }
        mViewHolder.bindPreview(getActivity(), mUnitBrief);
    }

    private void refreshUI() {
        if (mUnitDetailModel == null) {
            return;
        }
        // refreshUnitDetailModel can run before the view holder exists; the model is then kept and
        // bound later by initUILoad.
        if (mViewHolder != null) {
            mViewHolder.bind(getActivity(), mUnitDetailModel);
            mViewHolder.setCountDownTimerListener(mCountDownTimerListener);
        }
    }

    /**
     * Merged order is model promotion links, then newHyperLinkViewMode, then the single link last.
     * For example, 2 promotion links, 1 new link and a non-null single link give a list of 4 in
     * that order.
     */
    public void setProductHyperLinkViewMode(HyperLinkViewMode hyperLinkViewModel, List<HyperLinkViewMode> newHyperLinkViewMode, boolean isDetailPurePrice) {
        List<HyperLinkViewMode> mHyperLinkViewMode = new ArrayList<>();

        if (CollectionUtil.isNotEmpty(mUnitDetailModel.getPromotionLinks())) {
            mHyperLinkViewMode.addAll(mUnitDetailModel.getPromotionLinks());
        }
        if (CollectionUtil.isNotEmpty(newHyperLinkViewMode)) {
            mHyperLinkViewMode.addAll(newHyperLinkViewMode);
        }

        if (hyperLinkViewModel != null) {
            mHyperLinkViewMode.add(hyperLinkViewModel);
        }

        if (mViewHolder != null) {
            mViewHolder.setPromotionLinks(mHyperLinkViewMode, mUnitDetailModel.getUnitId(), isDetailPurePrice);
        }
    }

    public void setUnitDetailModel(UnitDetailModel unitDetailModel) {
        // Stores without binding; the model appears on the next initUILoad.
        mUnitDetailModel = unitDetailModel;
    }

    public void refreshUnitDetailModel(UnitDetailModel unitDetailModel) {
        mUnitDetailModel = unitDetailModel;
        refreshUI();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4 with data is handled; a missing "browserIndex" scrolls to photo 0.
        // Whichever source is chosen, a unitStatus of 3 skips the scroll.
        if (requestCode == 4 && data != null) {
            int current = data.getIntExtra("browserIndex", 0);
            if (mUnitDetailModel != null && mUnitDetailModel.unitStatus != 3) {
                if (mViewHolder != null) {
                    mViewHolder.scrollToPhoto(current);
                }
            } else if (mUnitBrief != null && mUnitBrief.preloadDetail != null && mUnitBrief.preloadDetail.unitStatus != 3) {
                if (mViewHolder != null) {
                    mViewHolder.scrollToPhoto(current);
                }
            }
        }
    }

    public void setNoPrice() {
    }

    public void setTitleBarIndicator(TitleBarIndicator s) {
        mTitleBarIndicator = s;
    }

    @Override
    public void onDestroyView() {
        if (mViewHolder != null) {
            // The holder is released before the base class tears down the view.
            mViewHolder.release();
        }
        super.onDestroyView();
    }

    public void setUnitPriceCountDownTimerListener(UnitDetailTopPromotionLayout.CountDownListener countDownTimerListener) {
        mCountDownTimerListener = countDownTimerListener;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only when there is a video URL and it is currently playing.
        if (mUnitDetailModel != null && mViewHolder != null && mViewHolder.isVideoPlaying() && JsonUtils.isNotEmpty(mUnitDetailModel.getUnitVideoURL())) {
            isPause = true;
            mViewHolder.pauseVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mUnitDetailModel != null && mViewHolder != null && JsonUtils.isNotEmpty(mUnitDetailModel.getUnitVideoURL())) {
            // On a non-Wi-Fi network isPause stays true, so a later resume on Wi-Fi can still
            // restart the video.
            if (NetworkUtil.getNetworkType(mContext) == ConnectivityManager.TYPE_WIFI && isPause) {
                isPause = false;
                mViewHolder.resumeVideo();
            }
        }
    }
}
