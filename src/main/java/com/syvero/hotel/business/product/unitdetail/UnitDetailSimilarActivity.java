/*
 * Lists houses similar to the IDs passed in the "extra_similar_ids" intent extra. onCreate reads
 * the IDs, finds the views, gives the IDs to a SimilarHousePresenter, starts loading and shows the
 * progress layout. The presenter reports back through mCallbackView, which hides the progress
 * layout and shows either the list or the failure layout. The presenter is released in onDestroy.
 */
package com.syvero.hotel.business.product.unitdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.model.unitBrief;

import java.util.List;

import unnamed.ListUtils;
import unnamed.SimilarHouseAdapter;
import unnamed.SimilarHousePresenter;

public class UnitDetailSimilarActivity extends BaseActivity {

	static final long serialVersionUID = 52316500242536061L;

	private View mErrorLayout;
	private View mProgressLayout;
	private View mFailureLayout;
	private ListView mListView;
	private TJCommonHeader mHeader;
	private List<Long> mSimilarHouseIds;
	private SimilarHouseAdapter mAdapter;
	private SimilarHousePresenter mPresenter;

	/**
	 * An empty result is shown the same way as a failure. mErrorLayout is only ever hidden here,
	 * never shown.
	 */
	private SimilarHousePresenter.SimilarCallback mCallbackView = new SimilarHousePresenter.SimilarCallback() {
		@Override
		public void onSuccess(List<unitBrief> list) {
			mProgressLayout.setVisibility(View.GONE);
			if (ListUtils.isNotEmpty(list)) {
				mAdapter = new SimilarHouseAdapter(UnitDetailSimilarActivity.this);
				mAdapter.setData(list);
				mListView.setAdapter(mAdapter);
				mListView.setVisibility(View.VISIBLE);
				mErrorLayout.setVisibility(View.GONE);
			} else {
				mListView.setVisibility(View.GONE);
				mFailureLayout.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onFailure(TJError e) {
			mProgressLayout.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			mFailureLayout.setVisibility(View.VISIBLE);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unit_detail_similar);

		initData();
		initViews();

		mPresenter = new SimilarHousePresenter(this);
		mPresenter.setCallback(mCallbackView);
		mPresenter.setHouseIds(mSimilarHouseIds);
		mPresenter.load();

		// The progress layout is made visible after load() is called, and the callbacks are what
		// hide it again.
		mProgressLayout.setVisibility(View.VISIBLE);
	}

	private void initData() {
		// If the extra is missing, null is passed on to setHouseIds.
		mSimilarHouseIds = (List<Long>) getIntent().getSerializableExtra("extra_similar_ids");
	}

	private void initViews() {
		mHeader = (TJCommonHeader) findViewById(R.id.header);
		mListView = (ListView) findViewById(R.id.lv_Items);
		mErrorLayout = findViewById(R.id.layoutError);
		mFailureLayout = findViewById(R.id.layoutFailure);
		mProgressLayout = findViewById(R.id.layoutProgress);
		// The back icon just calls onBackPressed; the title text is a fixed string.
		mHeader.setButtonsAndTitle(R.drawable.icon_active_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				onBackPressed();
			}
		}, 0, null, "周边相似房屋");
	}

	@Override
	public void onDestroy() {
		// Released before super.onDestroy so the presenter stops reporting into the views.
		mPresenter.release();
		super.onDestroy();
	}
}
