/*
 * Shows a landlord's room reviews in a pull-to-refresh list, with a toggle that switches the
 * isHasContent value between 0 and 1. The landlord id and starting count come from the fragment
 * arguments. createModel and each toggle click build a LandlordRoomsCommentsModel from landlordId
 * and isHasContent and pass it to setModel. When a load finishes, the header count and the list
 * footer are updated from that model.
 */
package com.raltalia.android.shortrent.mextra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.room.LandlordRoomsComment;
import com.raltalia.android.shortrent.pages.rooms.comments.data.LandlordRoomsCommentsModel;
import com.raltalia.common.adapter.BaseListAdapter;
import com.raltalia.common.fragment.ListViewFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.views.RefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class LandlordRoomsCommentsFragment extends
		ListViewFragment<LandlordRoomsComment> {

	private TextView tvCommentNum;
	private LinearLayout layoutHasContent;
	private ImageView ivHas;
	private LandlordRoomsCommentsAdapter commentsAdapter;
	private LandlordRoomsCommentsModel commentModel;
	private long landlordId;
	/**
	 * Only 0 or 1, and passed to the model as is. The click handler flips this value and the icon
	 * together, so they stay in step.
	 */
	private int isHasContent = 0;// 是否有内容，0：无内容，1：有内容
	private int commentTotal;

	public LandlordRoomsCommentsFragment() {
	}

	/**
	 * The id and the count are kept in the arguments too, so a fragment that the system recreates
	 * through the no-argument constructor reads them back in onCreate.
	 */
	public LandlordRoomsCommentsFragment(long ladrdId, int commentSum) {
		this.landlordId = ladrdId;
		this.commentTotal = commentSum;
		Bundle args = new Bundle();
		args.putLong("landlordId", ladrdId);
		args.putInt("commentTotal", commentSum);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must be non-null here, so arguments have to be set before the fragment is
		// created, as the two-argument constructor does.
		landlordId = getArguments().getLong("landlordId");
		commentTotal = getArguments().getInt("commentTotal");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The adapter must exist before the list is wired up, because getAdapter() just returns
		// this field and setAdapter uses it below.
		commentsAdapter = new LandlordRoomsCommentsAdapter(getActivity());
		containerView = (ViewGroup) inflater.inflate(
				R.layout.landlord_rooms_comments_fragment, null, false);
		tvCommentNum = (TextView) containerView
				.findViewById(R.id.tv_comment_num);
		// Shows the count from the arguments until the first finished load replaces it with the
		// model's total.
		tvCommentNum.setText(commentTotal + "条评价");
		layoutHasContent = (LinearLayout) containerView
				.findViewById(R.id.layout_has_content);
		ivHas = (ImageView) containerView.findViewById(R.id.tv_has_content);
		// The icon follows isHasContent, so a view built again matches the current toggle value.
		if (isHasContent == 1) {
			ivHas.setBackgroundResource(R.drawable.btn_has_content);
		} else {
			ivHas.setBackgroundResource(R.drawable.btn_no_content);
		}

		// 点击有内容事件
		layoutHasContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
				if (isHasContent == 1) {
					ivHas.setBackgroundResource(R.drawable.btn_no_content);
					isHasContent = 0;
				} else {
					ivHas.setBackgroundResource(R.drawable.btn_has_content);
					isHasContent = 1;
				}

				// Each click swaps in a new model built with the flipped value.
				commentModel = new LandlordRoomsCommentsModel(landlordId,
						isHasContent);
				setModel(commentModel);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		listView = (RefreshListView) containerView
				.findViewById(R.id.lv_pull_refresh);
		// Only pull-to-refresh is enabled. Pull-up loading is switched off.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(getAdapter());
		listView.setRefreshListViewListener(this);
		getAdapter().setAdapterListener(this);
		return containerView;
	}

	@Override
	protected void configEmptyView(View v) {
		super.configEmptyView(v);

		ImageView icon = (ImageView) v
				.findViewById(R.id.iv_model_fragment_empty_icon);
		TextView title = (TextView) v
				.findViewById(R.id.tv_model_fragment_empty_title);

		icon.setBackgroundResource(R.drawable.order_is_null);
		title.setText("该房源暂无评价，您可以用APP对已入住的房源进行评价，评价后即可获得彩票红包 ");
	}

	@Override
	protected void createModel() {
		commentModel = new LandlordRoomsCommentsModel(landlordId, isHasContent);
		setModel(commentModel);
	}

	@Override
	public BaseListAdapter getAdapter() {
		return commentsAdapter;
	}

	@Override
	public void onModelDidFinishLoad(Model model) {
		super.onModelDidFinishLoad(model);

		if (commentModel != null) {
			// Once the model's count reaches its total, the footer tip is shown. For example,
			// total 25 and count 25 shows it, while total 40 and count 20 hides it.
			if (commentModel.getTotalCount() <= commentModel.getCount()) {
				listView.setShowFootTip(true);
				listView.showFootTips();
			} else {
				listView.setShowFootTip(false);
				listView.hideFootTips();
			}
			tvCommentNum.setText(commentModel.getTotalCount() + "条评价");
		}
	}

}
