/*
 * Shows one landlord's reviews in a pull-to-refresh list, under a header with the landlord's
 * avatar, name and counts. The constructor builds the list model from the landlord's user id, and
 * `createModel` hands that same instance to the base class. After each load,
 * `onModelDidFinishLoad` closes the progress indicator and shows the footer tip once every item
 * has been loaded. A click on the check row or its icon switches the model between type 0 and type
 * 1 and reloads the list, with `flag` recording which type is active.
 */
package com.raltalia.android.shortrent.pages.rooms.comments.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.room.RoomComment;
import com.raltalia.android.shortrent.modules.detail.bean.DetailLandlord;
import com.raltalia.android.shortrent.pages.rooms.comments.data.LandlordCommentsModel;
import com.raltalia.android.shortrent.pages.rooms.comments.data.RoomCommentAdapter;
import com.raltalia.android.shortrent.views.ImageViewCircled;
import com.raltalia.common.adapter.BaseListAdapter;
import com.raltalia.common.fragment.ListViewFragment;
import com.raltalia.common.model.Model;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.PxUtils;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.RefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@SuppressLint("ValidFragment")
@NBSInstrumented
public class LandlordCommentsFragment extends ListViewFragment<RoomComment> implements View.OnClickListener {



	private RoomCommentAdapter commentsAdapter;
	private LandlordCommentsModel commentModel;

	private ImageView ivCheckContent;
	private View layoutCheckContent;
	private ImageViewCircled landlordIcon;
	private View landlordCommentTopItem;
	private TextView tvLandlordName, tvLandlordComments;
	private TextView tvSucOrders, tvDefaults;
	private PopupWindow popupWindow;
	private ProgressUtils pu;
	/**
	 * False while the model is on type 0 and true while it is on type 1. Only `onClick` flips it,
	 * after switching the model type.
	 */
	private boolean flag = false;
	
	private long roomId;
	private DetailLandlord landlord;

	private int total;
	private int sucOrders;// 成功订单



	/**
	 * The header values come from these arguments, not from the model. `landlord` must be non-null
	 * because its user id is read here to build the model.
	 */
	public LandlordCommentsFragment(long roomId, DetailLandlord landlord, int total, int sucOrders
			) {
		this.roomId = roomId;
		this.landlord = landlord;
		this.total = total;
		this.sucOrders = sucOrders;
		commentModel = new LandlordCommentsModel(landlord.getUserId());
	}

	/**
	 * Leaves `landlord` and `commentModel` null and `roomId` at 0. `initViews` then hides the
	 * header, and `onClick` ignores every click because its null check fails.
	 */
	public LandlordCommentsFragment() {
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The adapter must exist before `setAdapter` and `setAdapterListener` below, because
		// `getAdapter` just returns this field.
		commentsAdapter = new RoomCommentAdapter(getActivity());
		containerView = (ViewGroup) inflater.inflate(R.layout.landlord_comment_fragment, null, false);
		listView = (RefreshListView) containerView.findViewById(R.id.lv_pull_refresh);
		// Only pull-to-refresh is enabled here, so loading more by scrolling is switched off.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(getAdapter());
		listView.setRefreshListViewListener(this);
		getAdapter().setAdapterListener(this);

		initViews();

		// `onModelDidFinishLoad` calls `pu.closeProgress`, so `pu` has to be set before the first
		// load finishes.
		pu = new ProgressUtils(getActivity());

		return containerView;
	}

	private void initViews() {
		tvLandlordName = (TextView) containerView.findViewById(R.id.landlord_name);
		landlordIcon = (ImageViewCircled) containerView.findViewById(R.id.landlord_icon);
		tvLandlordComments = (TextView) containerView.findViewById(R.id.tv_landlord_comments);
		tvSucOrders = (TextView) containerView.findViewById(R.id.tvSucOrders);
		tvDefaults = (TextView) containerView.findViewById(R.id.tvDefaults);
		landlordCommentTopItem = containerView.findViewById(R.id.layout_landlord_common_top);
		layoutCheckContent=containerView.findViewById(R.id.layout_check_content);
		ivCheckContent=(ImageView) containerView.findViewById(R.id.iv_check_content);
		layoutCheckContent.setOnClickListener(this);
		ivCheckContent.setOnClickListener(this);
		if (landlord != null) {
			landlordCommentTopItem.setVisibility(View.VISIBLE);

			// A 50dp square, converted to pixels, is passed as the requested image size when
			// building the avatar URL.
			int imgWidth = PxUtils.dip2px(getActivity(), 50);
			int imgHeight = PxUtils.dip2px(getActivity(), 50);
			String url = StringUtil.getImageUrlByArgAndQuality(landlord.getHeadImageUrl(), imgWidth, imgHeight, true, 6);
			ImageUtils.loadImage(this, url, R.drawable.head_image_mask, landlordIcon);

			tvLandlordName.setText(landlord.getNickName());
			// Shows the counts given to the constructor, each with a text suffix; the reply rate
			// comes from the landlord object with a percent sign.
			tvSucOrders.setText(sucOrders + "晚");
			tvDefaults.setText(landlord.getReplyRate() + "%");

			tvLandlordComments.setText(total + "条");
		} else {
			landlordCommentTopItem.setVisibility(View.GONE);
		}

	}

	@Override
	protected void configEmptyView(View v){
		super.configEmptyView(v);

		ImageView icon= (ImageView) v.findViewById(R.id.iv_model_fragment_empty_icon);
		TextView title= (TextView) v.findViewById(R.id.tv_model_fragment_empty_title);

		icon.setBackgroundResource(R.drawable.order_is_null);
		title.setText("暂无评论");

	}

	@Override
	protected void createModel() {
		setModel(commentModel);
	}

	@Override
	public BaseListAdapter getAdapter() {
		return commentsAdapter;
	}
	
	@Override
	public void onModelDidFinishLoad(Model model) {
		super.onModelDidFinishLoad(model);
		pu.closeProgress();
		if(commentModel!=null){
			// When the total count is no more than the loaded count, the list is complete and the
			// footer tip is shown. For example, a total of 8 with 8 loaded shows it, while a total
			// of 20 with 10 loaded hides it.
			if(commentModel.getTotalCount()<=commentModel.getCount()) {
				listView.setShowFootTip(true);
				listView.showFootTips();
			}else{
				listView.setShowFootTip(false);
				listView.hideFootTips();
			}
		}
		
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		// The row and its icon share one toggle. The null check makes clicks do nothing when the
		// no-argument constructor was used.
		if ((view == layoutCheckContent||view == ivCheckContent) && commentModel != null) {
			// Going back to type 0 calls `refresh` and then `reload`. Going to type 1 starts the
			// list's refresh animation and then calls `onRefresh`. Both paths flip `flag` only
			// after the new type is set.
			if (flag) {
				ivCheckContent.setBackgroundResource(R.drawable.btn_checked_list);
				commentModel.setType(0);
				refresh();
				reload();
				flag = false;
			} else {
				ivCheckContent.setBackgroundResource(R.drawable.btn_checked_by_list);
				commentModel.setType(1);
				listView.startRefreshWithSound();
				onRefresh();
				flag = true;
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
