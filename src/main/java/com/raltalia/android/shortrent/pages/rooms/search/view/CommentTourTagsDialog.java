/*
 * Builds and immediately shows a bottom-anchored dialog with two groups of tags: ordinary tags
 * that toggle independently, and tour tags of which at most one can be chosen. The constructor
 * stores the lists and listener and calls init. init inflates the layout, fills each FlowLayout
 * through addViews, sizes the window and shows it through showDialog. Click handlers keep the
 * selection in selectTag and selectTourTagPosition, and the confirm button hands both to the
 * listener through sumbitTags. The listener is also told when the dialog has been shown and when
 * it is dismissed.
 */
package com.raltalia.android.shortrent.pages.rooms.search.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.room.RoomCommentTagInfo;
import com.raltalia.android.shortrent.mextra.FlowLayout;
import com.raltalia.common.utils.PxUtils;
import com.raltalia.common.utils.SDeviceUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class CommentTourTagsDialog {

	private Context mContext;
	private ArrayList<RoomCommentTagInfo> listCommentTag;
	private ArrayList<RoomCommentTagInfo> listCommentTourTag;
	private CommentTagsDialogListener listener;

	/**
	 * Ordinary tags currently selected, in tap order. A tag is added on one tap and removed on the
	 * next, and ArrayList.remove(Object) matches it by equals.
	 */
	private ArrayList<RoomCommentTagInfo> selectTag = new ArrayList<RoomCommentTagInfo>();
	/**
	 * Index of the chosen tour tag, or -1 when none is chosen. It also indexes the tour
	 * FlowLayout's children, because that layout is cleared and then given one child per list
	 * entry in list order.
	 */
	private int selectTourTagPosition = -1;
	private Dialog dialogwindow;

	/**
	 * tagsCallBack fires on confirm, isShowSucess fires right after show, and dissDialog fires on
	 * any dismissal, including a touch outside the dialog.
	 */
	public interface CommentTagsDialogListener {
		public void tagsCallBack(ArrayList<RoomCommentTagInfo> list);

		public void isShowSucess(boolean isSuccess);

		public void dissDialog();
	}

	/**
	 * The dialog is visible once the constructor returns, because init shows it. Either list may
	 * be null or empty, and that hides its group.
	 */
	public CommentTourTagsDialog(Context context,
			ArrayList<RoomCommentTagInfo> listCommentTag,
			ArrayList<RoomCommentTagInfo> listCommentTourTag,
			CommentTagsDialogListener listener) {
		this.mContext = context;
		this.listCommentTag = listCommentTag;
		this.listCommentTourTag = listCommentTourTag;
		this.listener = listener;
		init();
	}

	/**
	 * The listener receives a new list copied from selectTag. The single tour tag, if any, is appended
	 * after the ordinary tags, which are in the order they were tapped.
	 */
	private void sumbitTags() {
		ArrayList<RoomCommentTagInfo> result = new ArrayList<RoomCommentTagInfo>(selectTag);
		if (selectTourTagPosition != -1) {
			result.add(listCommentTourTag.get(selectTourTagPosition));
		}
		if (listener != null) {
			listener.tagsCallBack(result);
		}
	}

	@SuppressWarnings("deprecation")
	private void init() {
		LinearLayout layoutView = (LinearLayout) LayoutInflater.
				from(mContext).inflate(R.layout.layout_comment_tour_tags_dialog, null);
		FlowLayout tags = (FlowLayout) layoutView.findViewById(R.id.fl_comment_tags);
		FlowLayout tourTags = (FlowLayout) layoutView.findViewById(R.id.fl_comment_tour_tags); 
		View line = layoutView.findViewById(R.id.comment_tags_line);
		LinearLayout title1 = (LinearLayout) layoutView.findViewById(R.id.ll_title1);
		TextView title2 = (TextView) layoutView.findViewById(R.id.tv_title2);
		layoutView.findViewById(R.id.tv_comment_tags_ok).setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        NBSEventTraceEngine.onClickEventEnter(v, this);
				sumbitTags();
		        NBSEventTraceEngine.onClickEventExit();
			}
		});
		tags.setHorizontalSpacing(PxUtils.dip2px(mContext , 15));
		tags.setVerticalSpacing(PxUtils.dip2px(mContext , 15));
		tags.setMaxLines(3);
		tourTags.setHorizontalSpacing(PxUtils.dip2px(mContext , 15));
		tourTags.setVerticalSpacing(PxUtils.dip2px(mContext , 15));
		tourTags.setMaxLines(3);

		// A group and its title are shown only for a non-empty list. Either branch that hides a
		// group also hides the divider, so the divider stays visible only when both groups have
		// tags.
		if (listCommentTag != null && listCommentTag.size() > 0) {
			tags.setVisibility(View.VISIBLE);
			tags.removeAllViews();
			title1.setVisibility(View.VISIBLE);
			addViews(tags, listCommentTag, false);
		} else {
			title1.setVisibility(View.GONE);
			tags.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		}
		if (listCommentTourTag != null && listCommentTourTag.size() > 0) {
			tourTags.setVisibility(View.VISIBLE);
			tourTags.removeAllViews();
			title2.setVisibility(View.VISIBLE);
			addViews(tourTags, listCommentTourTag, true);
		} else {
			title2.setVisibility(View.GONE);
			tourTags.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		}
		dialogwindow = new Dialog(mContext, R.style.DialogModify);
		// Passing 0 for both specs means MeasureSpec.UNSPECIFIED, so the measured height is the
		// content's natural height. That height becomes the window height below.
		layoutView.measure(0, 0);
		dialogwindow.getWindow().setGravity(Gravity.BOTTOM);
		dialogwindow.setContentView(layoutView);
		dialogwindow.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams lp = dialogwindow.getWindow().getAttributes();
		// The window spans the full screen width and is pinned to the bottom by the gravity set
		// above.
		lp.width = SDeviceUtil.getScreenWidth();
		lp.height = layoutView.getMeasuredHeight();
		Log.e("98885", "getScreenHeight = "+SDeviceUtil.getScreenHeight(mContext));
		Log.e("98885", "getSceenHeightNew = "+SDeviceUtil.getSceenHeightNew(mContext));
		dialogwindow.getWindow().setAttributes(lp);
		showDialog();
	}

	private void showDialog() {
		// The dialog was created just before this call, so this guard does not fire on the path
		// from init.
		if (dialogwindow.isShowing()) {
			dialogwindow.dismiss();
		}
		dialogwindow.show();
		if (listener != null) {
			listener.isShowSucess(true);
			// The dismiss listener is attached only when a listener exists, so with no listener,
			// dismissal reports nothing.
			dialogwindow.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					listener.dissDialog();
				}
			});
		}
	}

	/**
	 * Adds one styled TextView per entry, using the list index as its view tag. isSingle picks
	 * radio-style behaviour for tour tags and toggle behaviour for ordinary tags.
	 */
	private void addViews(final FlowLayout fl,
			ArrayList<RoomCommentTagInfo> list, final boolean isSingle) {

		for (int i = 0; i < list.size(); i++) {
			// Copy of i for the click closure. For example, with none chosen, tapping index 2
			// selects it. Tapping index 0 next unselects child 2 and selects 0. Tapping 0 again
			// clears the choice back to -1.
			final int j = i;
			final RoomCommentTagInfo roomCommentTagInfo = list.get(i);
			TextView textView = new TextView(mContext);
			textView.setText(roomCommentTagInfo.getTitle());
			textView.setTextColor(mContext.getResources().getColor(
					R.color.color_484848));
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(
					PxUtils.dip2px(mContext , 12),
					PxUtils.dip2px(mContext , 7),
					PxUtils.dip2px(mContext , 12),
					PxUtils.dip2px(mContext , 7));
			textView.setBackgroundResource(R.drawable.shape_comment_tags_f8f8f8_bg_6radius);
			textView.setTag(i);
			textView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				    NBSEventTraceEngine.onClickEventEnter(v, this);
					// tour tags allow a single selection; other tags toggle independently
					if (isSingle) {
						if (selectTourTagPosition == -1) {
							selectView((TextView) v);
							selectTourTagPosition = j;
						} else if (selectTourTagPosition != j) {
							unSelectView((TextView) fl
									.getChildAt(selectTourTagPosition));
							selectView((TextView) v);
							selectTourTagPosition = j;
						} else {
							unSelectView((TextView) v);
							selectTourTagPosition = -1;
						}
					} else {
						// The view's selected flag decides the branch, and selectView and
						// unSelectView keep it in step with selectTag.
						if (v.isSelected()) {
							selectTag.remove(roomCommentTagInfo);
							unSelectView((TextView) v);
						} else {
							selectTag.add(roomCommentTagInfo);
							selectView((TextView) v);
						}
					}
					
					NBSEventTraceEngine.onClickEventExit();
				}
			});
			fl.addView(textView);
		}

	}

	/**
	 * Marks the tag selected with a green background and green text. unSelectView restores the
	 * grey default look that addViews applies.
	 */
	private void selectView(TextView tv) {
		tv.setSelected(true);
		tv.setBackgroundResource(R.drawable.shape_comment_tags_17bd88_bg_6radius);
		tv.setTextColor(mContext.getResources().getColor(R.color.new_green));
	}

	private void unSelectView(TextView tv) {
		tv.setSelected(false);
		tv.setBackgroundResource(R.drawable.shape_comment_tags_f8f8f8_bg_6radius);
		tv.setTextColor(mContext.getResources().getColor(R.color.color_484848));
	}
}
