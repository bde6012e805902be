/*
 * Loads the rankings for the city id passed in the intent through a presenter and lists them with
 * an inner adapter. Each row shows a picture and an optional description, and tapping it opens
 * RankingDetailActivity with that ranking's id. The presenter reports back through
 * onSuccueedRefresh or onFailureRefresh, which switch between the progress, list and retry views,
 * and a tap on the retry view reloads. The last successful content is kept so that row clicks can
 * send the list title to tracking.
 */
package com.syvero.hotel.business.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.RankingListModel;
import com.syvero.hotel.common.net.response.RankingListResponse;
import com.syvero.hotel.common.widget.TJCommonHeader;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.ViewHolderHelper;
import unnamed.RankingListPresenter;
import unnamed.ListUtils;
import unnamed.StringUtils2;
import unnamed.ShareTracker;
import unnamed.ImageLoader;

public class RankingListActivity extends BaseActivity implements RankingListPresenter.Callback {

    static final long serialVersionUID = 5865310285363554207L;
    private RankingListPresenter mPresenter;

    private RankingListAdapter mAdapter;
    private TJCommonHeader mTjHeader;
    private ListView mListView;
    private View mProgressBar;
    private View mNotResultView;

    /**
     * The rows handed to the adapter in initView. A successful load appends to this list and then
     * notifies the adapter.
     */
    private List<RankingListModel> mRankingList = new ArrayList<>();
    private RankingListResponse.RenkingListResponseContent mContent;
    /**
     * Read from "extra_city_id" and set to -1 when that extra is missing; used both for the
     * request and for click tracking.
     */
    private int mCityId;

    /**
     * initData runs before the presenter is built so the presenter receives mCityId, and initView
     * prepares the views that the callbacks update.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_list);
        initData();
        initView();
        mPresenter = new RankingListPresenter(this, mCityId);
        mPresenter.setView(this);
        mPresenter.loadData();
    }

    private void initView() {
        mTjHeader = (TJCommonHeader) findViewById(R.id.nearby_header);
        mListView = (ListView) findViewById(R.id.ranking_list);
        mProgressBar = findViewById(R.id.progressLayout);
        mNotResultView = findViewById(R.id.xiong_netfaild_layout);
        mTjHeader.setupHeader(R.drawable.back_button_1, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                onBackPressed();
            }
        }, 0, null, "");
        // The adapter is set once with the still-empty list, so rows appear only after a
        // successful load.
        mAdapter = new RankingListAdapter(this, mRankingList);
        mListView.setAdapter(mAdapter);
        mNotResultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Shows the progress view again, and either presenter callback hides it.
                mProgressBar.setVisibility(View.VISIBLE);
                mPresenter.loadData();
            }
        });

    }

    private void initData() {
        mCityId = getIntent().getIntExtra("extra_city_id", -1);
    }

    @Override
    public void onSuccueedRefresh(RankingListResponse.RenkingListResponseContent content) {
        mProgressBar.setVisibility(View.GONE);
        // A non-null content always shows the list and sets the title, even when its ranking list
        // is empty. That case leaves a list with no rows rather than showing the retry view.
        if (content != null) {
            mContent = content;
            mNotResultView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mTjHeader.setTitle(mContent.getTitle());
            List<RankingListModel> models = mContent.getLeaderboardByDescList();
            if (ListUtils.isNotEmpty(models)) {
                // Rows are appended rather than replaced, and only when the returned model list is
                // non-empty.
                mRankingList.addAll(models);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            mListView.setVisibility(View.GONE);
            mNotResultView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onFailureRefresh() {
        mProgressBar.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mNotResultView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        ShareTracker.trackListPageExit(this);
        super.onBackPressed();
    }

    class RankingListAdapter extends BaseListAdapter<RankingListModel> {

        public RankingListAdapter(Context context, List data) {
            super(context, data);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The row view comes from ViewHolderHelper with the item layout. The helper's convert
            // view is what this method wires for clicks and returns.
            ViewHolderHelper helper = ViewHolderHelper.get(mContext, parent, convertView,
                    R.layout.activity_ranking_list_item, position, 1, this);
            ImageView imageView = (ImageView) helper.getView(R.id.ranking_item_img);
            TextView title = (TextView) helper.getView(R.id.ranking_item_name);

            final RankingListModel model = mData.get(position);
            ImageLoader.load(model.getPictureUrl()).centerCrop().into(imageView);
            // The description is shown only when StringUtils2 reports it non-empty, and the same
            // description is sent with the click tracking.
            if (StringUtils2.isNotEmpty((CharSequence) model.getDescription())) {
                title.setText(model.getDescription());
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }
            View convtView = helper.getConvertView();
            convtView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TASMDispatcher.dispatchVirtualMethod(this, view,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // Rows exist only after a successful load with non-null content, so mContent
                    // is already set when a row is clicked. The click tracks position, city id,
                    // list title and description before opening the detail for this row's
                    // leaderboard id.
                    Intent intent = new Intent(mContext, RankingDetailActivity.class);
                    intent.putExtra("extra_ranking_id", model.getLeaderboardDetailID());
                    ShareTracker.trackRankingClick(RankingListActivity.this,
                            position,
                            mCityId,
                            mContent.getTitle(),
                            model.getDescription());
                    startActivity(intent);
                }
            });
            return convtView;
        }

    }

}
