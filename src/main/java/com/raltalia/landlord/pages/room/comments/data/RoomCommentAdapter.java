/*
 * Binds a landlord's room comments to list rows and lets the landlord reply to comment entries or
 * delete those replies from the row. Each model callback wraps the incoming RoomComment array in
 * RoomCommentItem objects held in commentItems, and refreshes commentHandle from the model.
 * getView fills a recycled row through RoomCommentViewHolder, then inflates one sub-view per entry
 * of the comment's item list through createCommentInfoView, each with its own
 * NewRoomCommentViewHolder. Reply and delete buttons open a dialog and send a request, and on
 * success patch both the entry object and its sub-view in place, so the row changes without
 * reloading the model.
 */
package com.raltalia.landlord.pages.room.comments.data;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.adapter.BaseListAdapter;
import com.raltalia.common.model.Model;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.android.shortrent.beans.CommonUserSimpleInfo;
import com.raltalia.landlord.beans.ReturnCommentReply;
import com.raltalia.landlord.beans.RoomComment;
import com.raltalia.landlord.beans.RoomCommentReply;
import com.raltalia.landlord.pages.order.activitys.NewOrderDetailActivity;
import com.raltalia.landlord.widget.RemarkAlertDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Adapter whose rows are built entirely in getView from commentItems. Every request it sends
 * shares the single progress indicator pu.
 */
@NBSInstrumented
public class RoomCommentAdapter extends BaseListAdapter {

	/**
	 * Taken from the constructor's context and used to inflate both whole rows and the per-entry
	 * sub-views.
	 */
	private LayoutInflater layoutInflater;
	/**
	 * Shared by every reply and delete request. Each request shows it in onStart and closes it
	 * when a response arrives or the request fails.
	 */
	private ProgressUtils pu = null;

	/**
	 * Refreshed on every model callback and read only when a sub-view is built or a reply response
	 * is bound. Sub-views built earlier keep the delete-button visibility they had at build time.
	 */
	private boolean commentHandle;// 返回当前是否为可处理的点评，false为不可处理，true为可以处理
	private long roomId;
	/**
	 * getView reads rows by position from this list, so it must hold exactly the rows the list
	 * shows.
	 */
	private ArrayList<RoomCommentItem> commentItems = new ArrayList<RoomCommentItem>();

	public RoomCommentAdapter(Context context, long roomId) {
		super(context);
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.roomId = roomId;
		// One progress helper per adapter, bound to the constructor's context.
		pu = new ProgressUtils(context);
	}

	@Override
	public View createItemView(Object object, int index) {
		// Rows are produced by the getView override below; this hook returns no view.
		return null;
	}

	@Override
	public void onModelDataDidChanged(Model model, Object[] objects) {
		// A full reload clears the list before refilling it. The cast needs the model to deliver
		// an array whose runtime type is RoomComment[], or it throws ClassCastException.
		commentItems.clear();
		commentItems.addAll(itemsFromComments((RoomComment[]) objects));
		this.setItems(commentItems);

		// The model passed in must be a RoomCommentsModel for this cast to succeed.
		RoomCommentsModel commentModel = (RoomCommentsModel) model;
		commentHandle = commentModel.getCommentHandle();
	}

	@Override
	public void onModelDidAppendObjects(Model model, Object[] objects) {
		// Appending keeps the existing rows and adds the new ones at the end, in the order the
		// model gives them.
		commentItems.addAll(itemsFromComments((RoomComment[]) objects));

		RoomCommentsModel commentModel = (RoomCommentsModel) model;
		commentHandle = commentModel.getCommentHandle();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when the list offers no recycled view. Its holder is kept in the
		// view's tag so recycled rows skip the findViewById lookups.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.room_comment_page_item_zs, null);
			RoomCommentViewHolder viewHolder = new RoomCommentViewHolder(
					convertView);
			convertView.setTag(viewHolder);
		}

		// The position indexes commentItems directly, so it must be below that list's size.
		final RoomCommentItem item = commentItems.get(position);
		final RoomComment comment = item.getComment();
		final RoomCommentViewHolder viewHolder = (RoomCommentViewHolder) convertView
				.getTag();

		CommonUserSimpleInfo user = comment.getUser();
		// A comment without a user shows a fixed placeholder instead of a nickname.
		String nickName = (user != null ? user.getNickName() : "nick_name");
		String s_comment_nickname = String.format("%s", nickName);
		viewHolder.tvNickName.setText(s_comment_nickname);

		// 判断当前分数是否需要显示
		viewHolder.tvComment.setVisibility(View.VISIBLE);
		int comment_rate = comment.getGoodCommentRate();
		// A rate of 0 hides the text. For example, 87 shows as "(87分)".
		setGoodCommentRate(viewHolder.tvComment, comment_rate);

		// 显示入住至离店的日期
		viewHolder.tvLiveAndLeaveDate.setText(comment.getCheckinDate() + "至"
				+ comment.getCheckoutDate());

		// 页面下部的评分项
		viewHolder.tvTotal.setText(String.format("%s分",
				comment.getAmountScore()));
		viewHolder.tvXingjiabi.setText(String.format("%s分",
				comment.getCostPerformanceScore()));
		viewHolder.tvWeisheng.setText(String.format("%s分",
				comment.getHealthScore()));
		viewHolder.tvJiaotong.setText(String.format("%s分",
				comment.getTraffic()));
		viewHolder.tvHuanjing.setText(String.format("%s分",
				comment.getEnvironmentScore()));
		viewHolder.tvFuwu.setText(String.format("%s分",
				comment.getService()));

		List<RoomCommentRepliesItem> commentitem = comment.getListCommentItem();
		// The container is emptied first because a recycled row would otherwise keep the sub-views
		// of the comment it showed before. Fresh sub-views are inflated on every bind.
		viewHolder.ll_comment_line.removeAllViews();
		// A null or empty entry list leaves the container empty.
		if ((null != commentitem && commentitem.size() > 0)) {
			for (int i = 0; i < commentitem.size(); i++) {
				// The index tells createCommentInfoView whether the entry is the original comment
				// (index 0) or a later follow-up.
				createCommentInfoView(i, commentitem.size(), commentitem.get(i),
						viewHolder, comment);
			}
		}

		return convertView;
	}

	private void setGoodCommentRate(TextView tvComment, int comment_rate) {
		// Zero is taken to mean no rating, so the view is hidden rather than showing "(0分)".
		if (comment_rate == 0) {
			tvComment.setVisibility(View.GONE);
		} else {
			String s_comment_rate = getGoodCommentRate(comment_rate);
			tvComment.setText(s_comment_rate);
		}
	}

	/**
	 * Wraps the rate in parentheses with the points suffix. For example, 95 becomes "(95分)".
	 */
	public String getGoodCommentRate(int comment_rate) {
		String s_comment_rate = String.format("(%d分)", comment_rate);

		return s_comment_rate;
	}

	private List<RoomCommentItem> itemsFromComments(RoomComment[] comments) {
		ArrayList<RoomCommentItem> theItems = new ArrayList<RoomCommentItem>();
		// A null array yields an empty list. A full reload with null then clears the rows, and an
		// append with null adds nothing.
		if (comments != null) {
			for (RoomComment aComment : comments) {
				RoomCommentItem aItem = new RoomCommentItem(aComment);
				theItems.add(aItem);
			}
		}
		return theItems;
	}

	/**
	 * Opens a reply dialog capped at 200 characters and titled with the commenter's nickname. On
	 * confirm it posts the text against the comment's own id and hands the JSON reply to
	 * parseResponseData, which rebinds the row-level reply area of viewHolder.
	 */
	private void reply(final RoomComment comment,
			final RoomCommentViewHolder viewHolder) {
		RemarkAlertDialog.Builder customBuilder = new RemarkAlertDialog.Builder(
				getContext());
		String nickname = "";
		if (!TextUtils.isEmpty(comment.getUser().getNickName())) {
			nickname = comment.getUser().getNickName();
		}
		customBuilder.setTitle("我对" + nickname + "说:");
		customBuilder.setHint("字数限制200字以内");
		customBuilder.setMaxLength(200);
		customBuilder.setMessage("");
		customBuilder.setPositiveButton("确定发布",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Blank input only shows a toast, and no request is sent.
						if (TextUtils.isEmpty(((RemarkAlertDialog) dialog)
								.getMessage1())) {
							ToastUtils.showShortToast(getContext(), "请输入回复内容");
						} else {
							HttpRequest request = LandlordRequestFactory
									.createReplyCommentsRequest(
											comment.getId(),
											((RemarkAlertDialog) dialog)
													.getMessage1());
							request.setResponseHandler(new ApiResponseHandler() {
								@Override
								public void onStart() {
									super.onStart();
									if (pu != null) {
										// This progress indicator is closed in parseResponseData
										// on success, or in onFailure.
										pu.showProgress("请稍等...");
									}
								}

								@Override
								public void onSuccess(Object content) {
									super.onSuccess(content);
									JSONObject temp = (JSONObject) content;
									if (temp != null) {
										parseResponseData(NBSJSONObjectInstrumentation.toString(temp),
												viewHolder, comment);
									}
									// The dialog is dismissed only once a response or a failure
									// arrives, so it stays open while the request runs.
									dialog.dismiss();
								}

								@Override
								public void onFailure(Exception error) {
									super.onFailure(error);
									if (pu != null) {
										pu.closeProgress();
									}
									dialog.dismiss();
									ToastUtils.showToast(getContext(),
											error.getLocalizedMessage());
								}
							});
							request.start(MayiApplication.getInstance()
									.getHttpEngine());
						}
					}
				});
		RemarkAlertDialog remarkDdialog = customBuilder.create();
		remarkDdialog.show();
	}

	/**
	 * Asks for confirmation, then deletes the first reply in the comment's replies array. If that
	 * array is empty, nothing is sent. On success it clears the row-level reply area and turns the
	 * button back into a reply button.
	 */
	private void deleteReply(final RoomComment comment, final RoomCommentViewHolder viewHolder) {
		AlertDialog.Builder bulder = new AlertDialog.Builder(getContext());
		bulder.setMessage("您确定要删除此回复吗?");
		bulder.setPositiveButton(getContext().getString(android.R.string.ok),new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.i("yyyy", "handle deleteReply..");
				if(null != comment) {
					// getReplies() must return an array here; only element 0 is ever targeted.
					if(comment.getReplies().length > 0) {
						RoomCommentReply landlordReply = comment.getReplies()[0];
						HttpRequest request = LandlordRequestFactory.createDeleteReplyRequest(comment.getId(),landlordReply.getId());
						request.setResponseHandler(new ApiResponseHandler() {
							@Override
							public void onStart() {
								super.onStart();
								if (pu != null) {
									pu.showProgress("请稍等...");
								}
							}

							@Override
							public void onSuccess(Object content) {
								super.onSuccess(content);
								if (pu != null) {
									pu.closeProgress();
								}
								// Only the views are reset here; the comment object is not
								// changed.
								viewHolder.tvLandLordReplyContent.setText("");
								viewHolder.tvCommentState.setText("");// 隐藏状态显示
								viewHolder.layoutReplyView.setVisibility(View.GONE);
								viewHolder.llReply.setBackgroundDrawable(null);
								viewHolder.btReplyOrDel.setText("回复");
							}

							@Override
							public void onFailure(Exception error) {
								super.onFailure(error);
								if (pu != null) {
									pu.closeProgress();
								}
								ToastUtils.showToast(getContext(), error.getLocalizedMessage());
							}
						});
						request.start(MayiApplication.getInstance().getHttpEngine());
					}
				}
			}
		}).setNegativeButton(getContext().getString(android.R.string.cancel), null);
		bulder.show();
	}

	/**
	 * Closes the progress indicator, parses the JSON with Gson, and makes the parsed reply the
	 * comment's only reply. It then labels the button by whether the reply has text: delete when
	 * it does, reply when it does not. Finally it shows or hides the reply block depending on
	 * whether a reply item came back.
	 */
	protected void parseResponseData(String content,
			RoomCommentViewHolder viewHolder, RoomComment comment) {
		if (pu != null) {
			pu.closeProgress();
		}
		Gson gson = new Gson();
		ReturnCommentReply reCommentReply = NBSGsonInstrumentation
				.fromJson(gson, content, ReturnCommentReply.class);
		if (null != comment) {
			// Replacing the array means a later deleteReply targets this new reply, since it
			// always takes element 0.
			comment.setReplies(new RoomCommentReply[] { reCommentReply
					.getRepliesItem() });
		}
		String reply = reCommentReply.getRepliesItem().getContent();
		viewHolder.tvCommentState.setText(reCommentReply.getRepliesItem()
				.getStateDesc());
		if (!TextUtils.isEmpty(reply)) {
			viewHolder.btReplyOrDel.setText("删除");
		} else {
			viewHolder.btReplyOrDel.setText("回复");
		}
		if (null != reCommentReply && null != reCommentReply.getRepliesItem()) {
			viewHolder.layoutReplyView.setVisibility(View.VISIBLE);
			viewHolder.llReply.setBackgroundResource(R.drawable.reply_box_bg);
			viewHolder.tvLandLordReplyContent.setText(reply);
			viewHolder.tvLandLordReplyDate.setText(String.format("%s",
					DateUtil.getStringOfDate(new Date(reCommentReply
							.getRepliesItem().getCreateTime() * 1000L))));
		} else {
			viewHolder.layoutReplyView.setVisibility(View.GONE);
			viewHolder.llReply.setBackgroundDrawable(null);
		}
	}

	/**
	 * Caches the view lookups of one inflated row. Several of its fields are bound only by the
	 * row-level reply and delete paths, not by getView.
	 */
	public static class RoomCommentViewHolder {

		public TextView tvNickName;
		public TextView tvDate;
		public TextView tvComment;
		public TextView tvLiveAndLeaveDate;
		public TextView tvLodgerCommentCotent;
		public TextView tvLandLordReplyDate;
		public TextView tvLandLordReplyContent;

		public TextView tvTotal;
		public TextView tvXingjiabi;
		public TextView tvWeisheng;
		public TextView tvJiaotong;
		public TextView tvHuanjing;
		public TextView tvFuwu;
		public TextView tvCommentState;
		public View layoutReplyView;
		public View llReply;
		public Button btOrderDetail;
		public Button btReplyOrDel;
		public LinearLayout ll_comment_line;

		public RoomCommentViewHolder(View view) {
			tvNickName = (TextView) view.findViewById(R.id.tv_nickname);
			tvDate = (TextView) view.findViewById(R.id.tv_date);
			tvComment = (TextView) view.findViewById(R.id.tv_comment);
			tvLiveAndLeaveDate = (TextView) view
					.findViewById(R.id.tv_live_leave_date);
			tvLodgerCommentCotent = (TextView) view
					.findViewById(R.id.tv_lodger_comment_content);
			tvLandLordReplyDate = (TextView) view
					.findViewById(R.id.tv_landlord_reply_date);
			tvLandLordReplyContent = (TextView) view
					.findViewById(R.id.tv_landlord_reply_cotent);

			tvTotal = (TextView) view.findViewById(R.id.tv_total);
			tvXingjiabi = (TextView) view.findViewById(R.id.tv_xingjiabi);
			tvWeisheng = (TextView) view.findViewById(R.id.tv_weisheng);
			tvJiaotong = (TextView) view.findViewById(R.id.tv_jiaotong);
			tvHuanjing = (TextView) view.findViewById(R.id.tv_huanjing);
			tvFuwu = (TextView) view.findViewById(R.id.tv_fuwu);
			tvCommentState = (TextView) view.findViewById(R.id.tv_comment_state);

			layoutReplyView = view.findViewById(R.id.layout_reply);
			llReply = view.findViewById(R.id.ll_reply);
			btOrderDetail = (Button) view.findViewById(R.id.bt_order_detail);
			btReplyOrDel = (Button) view.findViewById(R.id.reply_or_delete);

			ll_comment_line = (LinearLayout) view
					.findViewById(R.id.ll_comment_line);
		}
	}

	/**
	 * Builds the sub-view for one entry of a comment. Entry 0 is the original comment and later
	 * entries are follow-ups. The button line appears only while the entry has no landlord reply;
	 * once there is a reply, the reply block is shown instead. Both order buttons open the order
	 * detail screen, the button-line action opens replyNew, and the reply-block action opens
	 * deleteReplyNew.
	 */
	private void createCommentInfoView(final int i, int count, final RoomCommentRepliesItem comment,
			RoomCommentViewHolder viewHolder, final RoomComment roomComment_r) {// 初始化由房客增加的评论
		View commentView = layoutInflater.inflate(
				R.layout.room_comment_reply_item_zs, null);
		final NewRoomCommentViewHolder newRoomCommentViewHolder = new NewRoomCommentViewHolder(
				commentView);
		String content = comment.getContent();
		String repliesContent = comment.getRepliesContent();// 业主回复
		long repliesCreateTime = comment.getRepliesCreateTime();
		String stateDesc = comment.getStateDesc();
		// With three entries, entry 0 shows no label header, while entries 1 and 2 get the
		// follow-up label.
		if (i == 0) {
			newRoomCommentViewHolder.ll_user_comment.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(repliesContent)) {
				newRoomCommentViewHolder.rl_btn_line.setVisibility(View.GONE);
			} else {
				newRoomCommentViewHolder.rl_btn_line
						.setVisibility(View.VISIBLE);
			}
		} else {
			newRoomCommentViewHolder.ll_user_comment.setVisibility(View.VISIBLE);
			newRoomCommentViewHolder.tv_user_comment_type.setText("用户追评：");
			newRoomCommentViewHolder.tv_user_comment_type
					.setTextColor(Color.parseColor("#FF9600"));
			if (!TextUtils.isEmpty(repliesContent)) {
				newRoomCommentViewHolder.rl_btn_line.setVisibility(View.GONE);
			} else {
				newRoomCommentViewHolder.rl_btn_line
						.setVisibility(View.VISIBLE);
				// A follow-up without a reply hides its order button, so only the first entry
				// links to the order from the button line.
				newRoomCommentViewHolder.bt_order_detail_1.setVisibility(View.GONE);
			}
		}
		if (!TextUtils.isEmpty(content)) {
			newRoomCommentViewHolder.tv_lodger_comment_content.setText(content);
		} else {
			// An entry with empty text shows a fixed "no comment content" message.
			newRoomCommentViewHolder.tv_lodger_comment_content
					.setText("该用户暂无评价内容");
		}
		if(!TextUtils.isEmpty(repliesContent)){
			newRoomCommentViewHolder.ll_reply.setVisibility(View.VISIBLE);
			// A creation time of 0 is treated as unknown and shown blank, rather than formatted as
			// the epoch.
			if(0 == repliesCreateTime) {
				newRoomCommentViewHolder.tv_landlord_reply_date.setText("");
			} else {
				newRoomCommentViewHolder.tv_landlord_reply_date
						.setText(String.format(
								"%s",
								DateUtil.getStringOfDate(new Date(
										repliesCreateTime * 1000))));
			}
			newRoomCommentViewHolder.tv_landlord_reply_cotent
					.setText(repliesContent);
			if (!TextUtils.isEmpty(stateDesc)) {
				newRoomCommentViewHolder.tv_comment_state.setText(stateDesc);
			} else {
				newRoomCommentViewHolder.tv_comment_state.setText("");
			}
			// Whether the reply can be deleted depends on commentHandle as it stands when this
			// sub-view is built.
			if(commentHandle) {
				newRoomCommentViewHolder.reply_or_delete.setVisibility(View.VISIBLE);
			} else {
				newRoomCommentViewHolder.reply_or_delete.setVisibility(View.GONE);
			}
			// In the reply block, too, only the first entry offers the order link.
			if(i==0){
				newRoomCommentViewHolder.bt_order_detail.setVisibility(View.VISIBLE);
			}else{
				newRoomCommentViewHolder.bt_order_detail.setVisibility(View.GONE);
			}
		} else {
			newRoomCommentViewHolder.ll_reply.setVisibility(View.GONE);
		}
		// Listeners are attached whatever the visibility, so a hidden button simply cannot be
		// tapped.
		newRoomCommentViewHolder.bt_order_detail_1
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						Intent intent = new Intent(getContext(),
								NewOrderDetailActivity.class);
						// The order id is passed as a String extra under the key "orderId".
						intent.putExtra("orderId",
								String.valueOf(roomComment_r.getOrderId()));
						getContext().startActivity(intent);
						NBSEventTraceEngine.onClickEventExit();
					}
				});
		newRoomCommentViewHolder.reply_or_delete_1
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						// The sub-view's own holder, the entry and the index are passed so that
						// the response can update this sub-view in place.
						replyNew(roomComment_r,newRoomCommentViewHolder,comment,i);
						NBSEventTraceEngine.onClickEventExit();
					}
				});
		
		newRoomCommentViewHolder.bt_order_detail
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				Intent intent = new Intent(getContext(),
						NewOrderDetailActivity.class);
				intent.putExtra("orderId",
						String.valueOf(roomComment_r.getOrderId()));
				getContext().startActivity(intent);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
newRoomCommentViewHolder.reply_or_delete
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				deleteReplyNew(roomComment_r,newRoomCommentViewHolder,comment,i);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		// Sub-views are appended in call order, so the container's order matches the entry list's
		// order.
		viewHolder.ll_comment_line.addView(commentView);
	}
	
	/**
	 * Works like reply, but the dialog tolerates a missing user by using an empty nickname. The
	 * request is keyed by the entry's id rather than the comment's id. The response goes to
	 * parseResponseDataNew together with this entry's holder and index.
	 */
	private void replyNew(final RoomComment comment,
			final NewRoomCommentViewHolder newRoomCommentViewHolder,final RoomCommentRepliesItem comment_reply ,final int i) {
		RemarkAlertDialog.Builder customBuilder = new RemarkAlertDialog.Builder(
				getContext());
		String nickname = "";
		if (comment.getUser() != null && !TextUtils.isEmpty(comment.getUser().getNickName())) {
			nickname = comment.getUser().getNickName();
		}
		customBuilder.setTitle("我对" + nickname + "说:");
		customBuilder.setHint("字数限制200字以内");
		customBuilder.setMaxLength(200);
		customBuilder.setMessage("");
		customBuilder.setPositiveButton("确定发布",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The analytics event is recorded before the blank-text check, so
						// confirming with an empty message is counted too.
						MobclickAgent.onEvent(getContext(), "comment_reply");
						if (TextUtils.isEmpty(((RemarkAlertDialog) dialog)
								.getMessage1())) {
							ToastUtils.showShortToast(getContext(), "请输入回复内容");
						} else {
							HttpRequest request = LandlordRequestFactory
									.createReplyCommentsRequest(
											comment_reply.getId(),
											((RemarkAlertDialog) dialog)
													.getMessage1());
							request.setResponseHandler(new ApiResponseHandler() {
								@Override
								public void onStart() {
									super.onStart();
									if (pu != null) {
										pu.showProgress("请稍等...");
									}
								}

								@Override
								public void onSuccess(Object content) {
									super.onSuccess(content);
									JSONObject temp = (JSONObject) content;
									if (temp != null) {
										// The progress indicator is closed inside
										// parseResponseDataNew, which runs only when the response
										// object is non-null.
										parseResponseDataNew(NBSJSONObjectInstrumentation.toString(temp),
												newRoomCommentViewHolder,comment_reply,i);
									}
									dialog.dismiss();
								}

								@Override
								public void onFailure(Exception error) {
									super.onFailure(error);
									if (pu != null) {
										pu.closeProgress();
									}
									dialog.dismiss();
									ToastUtils.showToast(getContext(),
											error.getLocalizedMessage());
								}
							});
							request.start(MayiApplication.getInstance()
									.getHttpEngine());
						}
					}
				});
		RemarkAlertDialog remarkDdialog = customBuilder.create();
		remarkDdialog.show();
	}
	
	/**
	 * Closes the progress indicator, parses the reply, and copies its id, text, time and state
	 * into the entry. This keeps a later rebuild of the row, and a later deleteReplyNew, in step
	 * with the server. A null result or null reply item leaves both the entry and the views
	 * untouched.
	 */
	private void parseResponseDataNew(String content,
			NewRoomCommentViewHolder newRoomCommentViewHolder,RoomCommentRepliesItem comment_reply, int i) {
		if (pu != null) {
			pu.closeProgress();
		}
		Gson gson = new Gson();
		ReturnCommentReply reCommentReply = NBSGsonInstrumentation
				.fromJson(gson, content, ReturnCommentReply.class);
		if (null != reCommentReply) {
			RoomCommentReply repliesItem = reCommentReply.getRepliesItem();
			if (null != repliesItem) {
				String reply = repliesItem.getContent();// 回复内容
				long createTime = repliesItem.getCreateTime();// 回复时间
				String state = repliesItem.getStateDesc();// 回复后的状态
				long repliesId = repliesItem.getId();
				// This id is what deleteReplyNew later sends to remove the reply.
				comment_reply.setRepliesId(repliesId);
				comment_reply.setRepliesContent(reply);
				comment_reply.setRepliesCreateTime(createTime);
				comment_reply.setStateDesc(state);
				// A reply with text switches the sub-view from the button line to the reply block.
				// A reply with empty text switches it back.
				if(!TextUtils.isEmpty(reply)) {
					newRoomCommentViewHolder.rl_btn_line.setVisibility(View.GONE);
					newRoomCommentViewHolder.ll_reply.setVisibility(View.VISIBLE);
					if(0 == createTime) {
						newRoomCommentViewHolder.tv_landlord_reply_date.setText("");
					} else {
						newRoomCommentViewHolder.tv_landlord_reply_date
							.setText(String.format(
									"%s",
									DateUtil.getStringOfDate(new Date(
											createTime * 1000))));
					}
					newRoomCommentViewHolder.tv_landlord_reply_cotent
							.setText(reply);
					if (!TextUtils.isEmpty(state)) {
						newRoomCommentViewHolder.tv_comment_state.setText(state);
					} else {
						newRoomCommentViewHolder.tv_comment_state.setText("");
					}
					
					// commentHandle is read at response time, so it reflects the latest model
					// callback.
					if(commentHandle) {
						newRoomCommentViewHolder.reply_or_delete.setVisibility(View.VISIBLE);
					} else {
						newRoomCommentViewHolder.reply_or_delete.setVisibility(View.GONE);
					}
					
					// As in createCommentInfoView, only entry 0 shows the order button inside the
					// reply block.
					if(i != 0){
						newRoomCommentViewHolder.bt_order_detail.setVisibility(View.GONE);
					}else{
						newRoomCommentViewHolder.bt_order_detail.setVisibility(View.VISIBLE);
					}
				} else {
					newRoomCommentViewHolder.rl_btn_line.setVisibility(View.VISIBLE);
					newRoomCommentViewHolder.ll_reply.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Caches the view lookups of one entry sub-view. Buttons with the _1 suffix are toggled
	 * together with rl_btn_line, and the unsuffixed buttons together with ll_reply.
	 */
	public static class NewRoomCommentViewHolder {

		public LinearLayout ll_user_comment;
		public TextView tv_user_comment_type;
		public TextView tv_lodger_comment_content;
		public RelativeLayout rl_btn_line;
		public TextView tv_comment_state_1;
		public Button bt_order_detail_1;
		public Button reply_or_delete_1;
		public LinearLayout ll_reply;
		public LinearLayout layout_reply;
		public TextView tv_landlord_reply_date;
		public TextView tv_landlord_reply_cotent;
		public TextView tv_comment_state;
		public Button bt_order_detail;
		public Button reply_or_delete;

		public NewRoomCommentViewHolder(View view) {

			ll_user_comment = (LinearLayout) view
					.findViewById(R.id.ll_user_comment);
			tv_user_comment_type = (TextView) view
					.findViewById(R.id.tv_user_comment_type);
			tv_lodger_comment_content = (TextView) view
					.findViewById(R.id.tv_lodger_comment_content);
			rl_btn_line = (RelativeLayout) view.findViewById(R.id.rl_btn_line);
			tv_comment_state_1 = (TextView) view
					.findViewById(R.id.tv_comment_state_1);
			bt_order_detail_1 = (Button) view
					.findViewById(R.id.bt_order_detail_1);
			reply_or_delete_1 = (Button) view
					.findViewById(R.id.reply_or_delete_1);
			ll_reply = (LinearLayout) view.findViewById(R.id.ll_reply);

			layout_reply = (LinearLayout) view.findViewById(R.id.layout_reply);
			tv_landlord_reply_date = (TextView) view
					.findViewById(R.id.tv_landlord_reply_date);
			tv_landlord_reply_cotent = (TextView) view
					.findViewById(R.id.tv_landlord_reply_cotent);
			tv_comment_state = (TextView) view
					.findViewById(R.id.tv_comment_state);
			bt_order_detail = (Button) view.findViewById(R.id.bt_order_detail);
			reply_or_delete = (Button) view.findViewById(R.id.reply_or_delete);
		}
	}

	/**
	 * Asks for confirmation, then deletes the entry's reply using the comment's id and the entry's
	 * stored repliesId. If either the comment or the entry is null, nothing is sent. On success
	 * the sub-view returns to its unreplied state.
	 */
	private void deleteReplyNew(final RoomComment comment,final NewRoomCommentViewHolder newRoomCommentViewHolder,final RoomCommentRepliesItem comment_reply,final int i) {
		AlertDialog.Builder bulder = new AlertDialog.Builder(getContext());
		bulder.setMessage("您确定要删除此回复吗?");
		bulder.setPositiveButton(getContext().getString(android.R.string.ok),new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.i("yyyy", "handle deleteReply..");
				if (null != comment && null != comment_reply) {
					// repliesId comes from the entry's data or from the last parseResponseDataNew.
					long repliesId = comment_reply.getRepliesId();
					HttpRequest request = LandlordRequestFactory
							.createDeleteReplyRequest(comment.getId(),
									repliesId);
					request.setResponseHandler(new ApiResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
							if (pu != null) {
								pu.showProgress("请稍等...");
							}
						}

						@Override
						public void onSuccess(Object content) {
							super.onSuccess(content);
							if (pu != null) {
								pu.closeProgress();
							}
							// Clearing the text is what createCommentInfoView checks, so a rebuilt
							// row also shows the entry as unreplied. The entry's id, time and
							// state are left unchanged.
							comment_reply.setRepliesContent("");
							newRoomCommentViewHolder.ll_reply
									.setVisibility(View.GONE);
							newRoomCommentViewHolder.rl_btn_line.setVisibility(View.VISIBLE);
							// Restores the same rule as the initial build: only the first entry
							// shows the order button in the button line.
							if(i != 0) {
								newRoomCommentViewHolder.bt_order_detail_1.setVisibility(View.GONE);
							} else {
								newRoomCommentViewHolder.bt_order_detail_1.setVisibility(View.VISIBLE);
							}
						}

						@Override
						public void onFailure(Exception error) {
							super.onFailure(error);
							if (pu != null) {
								pu.closeProgress();
							}
							ToastUtils.showToast(getContext(),
									error.getLocalizedMessage());
						}
					});
					request.start(MayiApplication.getInstance().getHttpEngine());
				}
			}
		}).setNegativeButton(getContext().getString(android.R.string.cancel), null);
		bulder.show();
	}
}
