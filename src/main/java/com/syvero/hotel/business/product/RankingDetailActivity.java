/*
 * Shows one ranking's detail. The id comes from the launching intent, and a presenter loads the
 * content and calls back into this activity. The activity then fills a list header (image, title,
 * subtitle, description) and builds a card adapter from the presenter's converted cards. The
 * success and failure callbacks toggle the loading, list and retry views, and tapping the retry
 * view reloads through the same presenter. When the response carries a share setting, the share
 * button appears and opens a full-window share popup whose URL may carry the logged-in user's id.
 */
package com.syvero.hotel.business.product;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.EnumAppShareChannel;
import com.syvero.hotel.business.product.model.RankingDetailModel;
import com.syvero.hotel.common.net.response.RankingDetailResponse;
import com.syvero.hotel.common.view.FlagTailLayout;
import com.syvero.hotel.common.view.ShareView;

import java.util.List;

import com.syvero.hotel.model.ShareSettingInfo;
import unnamed.RankingDetailAdapter;
import unnamed.RankingDetailPresenter;
import unnamed.DensityUtil;
import unnamed.ShareTracker;
import unnamed.ImageLoader;
import unnamed.ImageLoadListener;

/**
 * 「列表」-> 「详情」
 *
 */
public class RankingDetailActivity extends BaseActivity implements RankingDetailPresenter.Callback {

    static final long serialVersionUID = 9213943137439954394L;
    private RankingDetailPresenter mPresenter;
    private ListView mListView;
    private View mProgressLayout;
    private View mNotResultView;
    private RankingDetailAdapter mAdapter;

    private ImageButton mLeftBtn;
    private ImageView mRightBtn;

    private ImageView mHeaderImage;
    private TextView mHeaderDescTv;
    private TextView mHeaderTitle;
    private TextView mHeaderSubTitle;

    /**
     * Read from the "extra_ranking_id" extra before the presenter is built, and null when that
     * extra is absent.
     */
    private String mRankingId;
    /**
     * Set only by a successful refresh that carries a share setting. The share button's click
     * listener is installed in that same branch, so toShare can only run after this has been
     * assigned.
     */
    private ShareSettingInfo shareSetting;
    /**
     * Recreated on every toShare call. The dismiss listeners read this field, so they act on the
     * newest popup.
     */
    private PopupWindow sharePop;
    /**
     * Kept after the popup closes, so Weibo results arriving in onActivityResult or onNewIntent
     * reach the most recently created share view.
     */
    private ShareView shareView;

    /**
     * initData must run first because the presenter is built with mRankingId. initView must run
     * before loadData because the presenter callbacks write to the views it looks up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_detail);
        initData();
        initView();
        setSource("billboard");
        mPresenter = new RankingDetailPresenter(this, mRankingId);
        mPresenter.setView(this);
        mPresenter.loadData();
    }

    private void initData() {
        mRankingId = getIntent().getStringExtra("extra_ranking_id");
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.listView);
        mProgressLayout = findViewById(R.id.progressLayout);
        mNotResultView = findViewById(R.id.xiong_netfaild_layout);
        mLeftBtn = (ImageButton) findViewById(R.id.header_back_button);
        mRightBtn = (ImageView) findViewById(R.id.header_share_button);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_ranking_detail_header_layout, null);
        mHeaderImage = (ImageView) view.findViewById(R.id.ranking_detail_top_img);
        mHeaderDescTv = (TextView) view.findViewById(R.id.ranking_detail_top_desc);
        mHeaderTitle = (TextView) view.findViewById(R.id.ranking_detail_top_title);
        mHeaderSubTitle = (TextView) view.findViewById(R.id.ranking_detail_top_subtitle);

        mLeftBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each click listener in these files first passes itself, the clicked view and a
                // method descriptor string to TASMDispatcher, then does its own work.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                onBackPressed();
            }
        });

        mNotResultView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Shows the loading view again, and the presenter's success or failure callback
                // hides it.
                mProgressLayout.setVisibility(View.VISIBLE);
                mPresenter.loadData();
            }
        });

        // The header image is as tall as two thirds of the screen width; for example, a
        // 1080-pixel-wide screen gives 1080 * 2 / 3 = 720.
        int w = new DensityUtil(RankingDetailActivity.this).getScreenWidth() * 2 / 3;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, w);
        mHeaderImage.setLayoutParams(params);
        // The header is added here, before any adapter is set in onSuccueedRefresh, because older
        // ListView versions reject addHeaderView after setAdapter.
        mListView.addHeaderView(view);
        // Stays hidden until a response with a share setting arrives.
        mRightBtn.setVisibility(View.GONE);
    }

    @Override
    public void onSuccueedRefresh(RankingDetailResponse.RankingDetailContent rankingDetailContent) {
        // Progress is hidden on every outcome. The list is shown only when both the content and
        // its leaderboardDetailModel are present; otherwise the retry view replaces it.
        mProgressLayout.setVisibility(View.GONE);
        if (rankingDetailContent != null && rankingDetailContent.leaderboardDetailModel != null) {
            mNotResultView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            RankingDetailModel rankingDetailModel = rankingDetailContent.leaderboardDetailModel;
            mHeaderDescTv.setText(rankingDetailModel.getDescription());
            mHeaderTitle.setText(rankingDetailModel.getTitle());
            mHeaderSubTitle.setText(rankingDetailModel.getSubTitle());
            ImageLoader.load(rankingDetailModel.getPictureUrl()).centerCrop().into(mHeaderImage);
            List<RankingDetailModel.RankingUnitCardItemListModel> cards = mPresenter.convertCards(rankingDetailModel.getLeaderboardUnitCardList());
            // Each successful load builds a fresh adapter over the presenter-converted cards
            // rather than updating the old one. Later price updates reach this adapter through
            // onRefreshPriceList.
            mAdapter = new RankingDetailAdapter(RankingDetailActivity.this, cards);
            mAdapter.setListener(mPresenter.getCardListener());
            mListView.setAdapter(mAdapter);
        } else {
            mListView.setVisibility(View.GONE);
            mNotResultView.setVisibility(View.VISIBLE);
        }

        // Share availability is decided apart from the list, so a response with no detail model
        // but with a share setting still shows the share button.
        if (rankingDetailContent != null && rankingDetailContent.shareSetting != null) {
            shareSetting = rankingDetailContent.shareSetting;
            mRightBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    toShare();
                }
            });
            mRightBtn.setVisibility(View.VISIBLE);
        } else {
            mRightBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new ShareView and PopupWindow on each call, fills the view from shareSetting, and
     * shows the popup over the whole window.
     */
    @SuppressWarnings("deprecation")
    private void toShare() {
        ShareTracker.trackShareOpen(this);
        shareView = new ShareView(this, true, shareSetting.getEnumAppShareChannel());
        shareView.setReturnSuccess(shareSetting.isReturnShareResult());
        // Tapping the popup's root layout or its close button dismisses the popup when it is
        // showing.
        shareView.findViewById(R.id.share_ly_share_popupwindow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (sharePop != null && sharePop.isShowing()) {
                    sharePop.dismiss();
                }

            }
        });
        shareView.findViewById(R.id.share_popupwindow_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (sharePop != null && sharePop.isShowing()) {
                    sharePop.dismiss();
                }
            }
        });

        shareView.setShareMessage(shareSetting.getShareMessage());
        String url;
        // With isAppendShareUser set, the user id is added only for a logged-in user, as
        // appendUserId decides.
        if (shareSetting.isAppendShareUser()) {
            url = appendUserId(shareSetting.getShareUrl());
        } else {
            url = shareSetting.getShareUrl();
        }
        shareView.setUnitUrl(url);
        shareView.setImgUrl(shareSetting.getShareImageUrl());

        // 预加载分享图片
        ImageLoader.preload(RankingDetailActivity.this,
                shareSetting.getShareImageUrl(),
                new ImageLoadListener() {

                    @Override
                    public void onSuccess(String url,
                                          Bitmap loadedImage,
                                          long proctime) {

                    }

                    @Override
                    public void onStart(String url, long proctime) {

                    }

                    @Override
                    public void onFailure(String url, long proctime) {

                    }
                });
        shareView.setShareTittle(shareSetting.getShareTitle());
        shareView.setDescription(shareSetting.getShareDescription());

        ((FlagTailLayout) shareView.findViewById(R.id.share_ly_share_popupwindow))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        sharePop.dismiss();
                    }
                });
        // The popup matches the parent in both directions, so the share view covers the window,
        // and it takes focus while ignoring touches outside it.
        sharePop = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        sharePop.setFocusable(true);
        sharePop.setTouchable(true);
        sharePop.setOutsideTouchable(false);
        sharePop.setAnimationStyle(R.style.ShareAnimationBottom);
        sharePop.setBackgroundDrawable(getResources().getDrawable(R.drawable.change_banks_shape_bg));
        sharePop.update();
        // The list view serves only as the anchor that supplies the window; with full-size
        // dimensions and zero offsets, the BOTTOM|RIGHT gravity places the popup over the whole
        // window.
        sharePop.showAtLocation((View) findViewById(R.id.listView), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);

        // Maps the chosen channel value to its tracking call; channel values other than the four
        // checked are not tracked.
        shareView.setOnShareClickListener(new ShareView.OnShareClickListener() {
            @Override
            public void onChannelShared(int channel) {
                if (channel == EnumAppShareChannel.Msg.getValue()) {
                    ShareTracker.shareToMsg(RankingDetailActivity.this, EnumAppShareChannel.Msg.getValue());
                } else if (channel == EnumAppShareChannel.WeixinFriends.getValue()) {
                    ShareTracker.shareToWeixinFriends(RankingDetailActivity.this, EnumAppShareChannel.WeixinFriends.getValue());
                } else if (channel == EnumAppShareChannel.Weixin.getValue()) {
                    ShareTracker.shareToWeixin(RankingDetailActivity.this, EnumAppShareChannel.Weixin.getValue());
                } else if (channel == EnumAppShareChannel.SinaWeibo.getValue()) {
                    ShareTracker.shareToWeibo(RankingDetailActivity.this, EnumAppShareChannel.SinaWeibo.getValue());
                }
            }
        });
    }

    /**
     * Appends "uid=" plus the user id, after "?" or "&", only for a logged-in user; guests get the
     * URL unchanged.
     */
    private String appendUserId(String shareUrl) {
        if (SyveRoApplication.getInstance().isLogin()) {
            // Example: for a logged-in user with id 42, "/p" becomes "/p?uid=42" and "/p?a=1"
            // becomes "/p?a=1&uid=42".
            shareUrl += (shareUrl.contains("?") ? "&uid=" : "?uid=") + SyveRoApplication.getInstance().getCurrentUser().userID;
        }
        return shareUrl;
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base class tears the activity down.
        mPresenter.release();
        super.onDestroy();
    }

    /**
     * Ends in the same state as a success without a detail model: progress and list hidden, retry
     * view shown. The share button keeps whatever state it already had.
     */
    @Override
    public void onFailueRefresh() {
        mProgressLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mNotResultView.setVisibility(View.VISIBLE);
    }

    /**
     * Price updates that arrive before the first successful load are dropped, because no adapter
     * exists yet.
     */
    @Override
    public void onRefreshPriceList(List<RankingDetailModel.RankingUnitCardItemListModel> cards) {
        if (mAdapter != null) {
            mAdapter.setData(cards);
        }
    }

    /**
     * The header back button also calls this method, so both ways out are tracked before the
     * activity finishes.
     */
    @Override
    public void onBackPressed() {
        ShareTracker.trackPageExit(this);
        super.onBackPressed();
    }

    /**
     * Forwarded only after a share view has been created in this activity instance; otherwise only
     * the base handling runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareView != null) {
            shareView.onWeiboAuthResult(requestCode, resultCode, data);
        }
    }

    /**
     * New intents likewise reach the latest share view through onWeiboResultIntent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (shareView != null) {
            shareView.onWeiboResultIntent(intent);
        }
    }
}
