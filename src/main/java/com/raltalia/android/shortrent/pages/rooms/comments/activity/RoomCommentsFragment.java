/*
 * Shows a room's reviews in a pull-to-refresh list, under a header with the average rating,
 * per-category scores and a collapsible set of tag chips. The constructor copies its values into
 * the arguments bundle, and `onCreate` reads them back, so both creation paths end with the same
 * fields. `createModel` builds the model from `roomId`. `onModelDidFinishLoad` fills the header
 * from the model's rating when both rating and comments are present, and otherwise from the
 * activity's intent extras with zeroed category scores. The tags sit in a `FlowLayout` whose
 * container is resized between one row and all rows by `onClick`, using a row height measured in
 * `fillData`.
 */
package com.raltalia.android.shortrent.pages.rooms.comments.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.room.RoomComment;
import com.raltalia.android.shortrent.mextra.FlowLayout;
import com.raltalia.android.shortrent.mextra.RatingBar;
import com.raltalia.android.shortrent.modules.detail.bean.DetailLandlord;
import com.raltalia.android.shortrent.pages.rooms.comments.data.RoomCommentAdapter;
import com.raltalia.android.shortrent.pages.rooms.comments.data.RoomCommentsModel;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.views.bubbleview.Utils;
import com.raltalia.common.adapter.BaseListAdapter;
import com.raltalia.common.fragment.ListViewFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.views.RefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.math.BigDecimal;

/**
 * The system recreates fragments through the no-argument constructor. roomId, landlord and the
 * counts are kept in the arguments too, so that path reads them back in onCreate. The lint check
 * for the other constructor is suppressed here.
 */
@SuppressLint("ValidFragment")
@NBSInstrumented
public class RoomCommentsFragment extends ListViewFragment<RoomComment> implements View.OnClickListener {

	private RoomCommentAdapter commentsAdapter;
	/**
	 * These three values are read from the activity intent in `onCreateView`. The first two are
	 * used only when the model has no rating or no comments, and `commentNum` appears in both
	 * header branches.
	 */
	private String avgRatingScore;
	private String avgRatingScoreDesc;
	private int commentNum = 0;
	private View layoutTopView;
	private RatingBar rbRatingScore;
	private TextView tvRatingScore,tv_haopinglv,tv_huanjing,tv_fuwu,tv_weisheng,tv_xingjiabi,
			tv_jiaotong,tv_rating_description,tvCommentNum;
	
	private RoomCommentsModel commentModel;
	private LinearLayout ll_comment_contain,ll_open_close;
	private ImageView iv_open_close;
	private PopupWindow popupWindow;
	private FlowLayout mflowLayout;
	/**
	 * The measured height of one tag chip, used as the height of one row. It is set by the
	 * global-layout listeners added in `fillData`.
	 */
	private int tvheight;
	/**
	 * True means the tag container is collapsed to one row and shows the down arrow. `onClick`
	 * sets it false on expanding, and `fillData` resets it to true.
	 */
	private boolean isOpen_room=true;
	private boolean isOpen_landlord=true;

	private int lineNum=0;


	private long roomId;
	private DetailLandlord landlord;

	private int total;
	private int sucOrders;// 成功订单



	/**
	 * `DetailLandlord` goes into the bundle through `putSerializable`, so it must be
	 * `Serializable`. `onCreate` reads back the same four keys.
	 */
	public RoomCommentsFragment(long roomId, DetailLandlord landlord, int total, int sucOrders) {
		this.roomId = roomId;
		this.landlord = landlord;
		this.total = total;
		this.sucOrders = sucOrders;
		Bundle args = new Bundle();
		args.putLong("roomId", roomId);
		args.putSerializable("landlord", landlord);
		args.putInt("total", total);
		args.putInt("sucOrders", sucOrders);
		setArguments(args);
	}

	public RoomCommentsFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are null only when the no-argument constructor was used without
		// `setArguments`. The fields then keep their defaults, so `roomId` stays 0.
		if (getArguments() != null) {
			roomId = getArguments().getLong("roomId");
			landlord = (DetailLandlord) getArguments().getSerializable("landlord");
			total = getArguments().getInt("total");
			sucOrders = getArguments().getInt("sucOrders");
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		commentsAdapter = new RoomCommentAdapter(getActivity());
		avgRatingScore=getActivity().getIntent().getStringExtra("rating_score");
		avgRatingScoreDesc=getActivity().getIntent().getStringExtra("rating_scoreDesc");
		// The comment count defaults to 0 when the intent has no `comment_num` extra.
		commentNum=getActivity().getIntent().getIntExtra("comment_num",0);
		containerView = (ViewGroup) inflater.inflate(R.layout.room_comment_fragment, null, false);
		listView = (RefreshListView) containerView.findViewById(R.id.lv_pull_refresh);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(getAdapter());
		listView.setRefreshListViewListener(this);
		getAdapter().setAdapterListener(this);
		// The rating header is inflated on its own and added as a list header view, so it scrolls
		// together with the reviews.
		layoutTopView = LayoutInflater.from(getActivity()).inflate(R.layout.room_detail_all_comment_page_top_item, null);

		rbRatingScore = (RatingBar) layoutTopView.findViewById(R.id.rb_rating_score);
		tvRatingScore = (TextView) layoutTopView.findViewById(R.id.tv_rating_score);
		tv_rating_description = (TextView) layoutTopView.findViewById(R.id.tv_rating_description);
		tvCommentNum = (TextView) layoutTopView.findViewById(R.id.tv_comment_num);
		tv_haopinglv = (TextView) layoutTopView.findViewById(R.id.tv_haopinglv);
		tv_huanjing = (TextView) layoutTopView.findViewById(R.id.tv_huanjing);
		tv_fuwu = (TextView) layoutTopView.findViewById(R.id.tv_fuwu);
		tv_weisheng = (TextView) layoutTopView.findViewById(R.id.tv_weisheng);
		tv_xingjiabi = (TextView) layoutTopView.findViewById(R.id.tv_xingjiabi);
		tv_jiaotong = (TextView) layoutTopView.findViewById(R.id.tv_jiaotong);
		ll_comment_contain = (LinearLayout) layoutTopView.findViewById(R.id.ll_comment_contain);
		ll_open_close = (LinearLayout) layoutTopView.findViewById(R.id.ll_open_close);
		iv_open_close=(ImageView)layoutTopView.findViewById(R.id.iv_open_close);
		ll_open_close.setOnClickListener(this);
		listView.addHeaderView(layoutTopView);
		return containerView;
	}
	@Override
	protected void configEmptyView(View v){
		super.configEmptyView(v);
		ImageView icon= (ImageView) v.findViewById(R.id.iv_model_fragment_empty_icon);
		TextView title= (TextView) v.findViewById(R.id.tv_model_fragment_empty_title);

		icon.setBackgroundResource(R.drawable.order_is_null);
		title.setText("该房源暂无评价，您可以用APP对已入住的房源进行评价，评价后即可获得彩票红包 ");

	}
	@Override
	protected void createModel() {
		// The model is built here rather than in the constructor so it uses the current roomId.
		commentModel = new RoomCommentsModel(roomId);
		setModel(commentModel);
	}

	@Override
	public BaseListAdapter getAdapter() {
		return commentsAdapter;
	}
	
	@Override
	public void onModelDidFinishLoad(Model model) {
		super.onModelDidFinishLoad(model);
		RoomCommentsModel commentsModel = (RoomCommentsModel) model;

		// The model branch runs only when both rating and comments are non-null. Every other case
		// uses the intent-extra fallback below.
		if (commentsModel.getRating() != null && commentsModel.getComments() != null) {
			layoutTopView.setVisibility(View.VISIBLE);
			// The star value is parsed from the original score string only when the overall score
			// is above 0. A non-numeric string makes `parseFloat` throw `NumberFormatException`.
			if (commentsModel.getRating().getOverallScore() >0){

				float ratingScore = Float.parseFloat(commentsModel.getRating().getScoreOriginal());
			    String scoreDesc = commentsModel.getRating().getScoreDesc();
				rbRatingScore.setStar(ratingScore);
				tvRatingScore.setText(""+ratingScore);

				// The description is shown only for a score of at least 4 with non-empty text; any
				// other case clears it.
				if (ratingScore>=4&&!TextUtils.isEmpty(scoreDesc)){
					tv_rating_description.setText(scoreDesc);
				}else {
					tv_rating_description.setText("");
				}
			}
			tvCommentNum.setText("评价数"+commentNum+"条");
			tv_haopinglv.setText(String.format("%s", commentsModel.getRating().getOverallScore())+"%");
			// Each category score is divided by 20 and rounded by `subFloat` to one decimal. For
			// example, 93 becomes 4.65, which shows as 4.7.
			tv_huanjing.setText(String.format("%s分", subFloat(commentsModel.getRating().getSecurityScore()/20.0F)));
			tv_fuwu.setText(String.format("%s分", subFloat(commentsModel.getRating().getDescriptionScore()/20.0F)));
			tv_weisheng.setText(String.format("%s分", subFloat(commentsModel.getRating().getSanitationScore()/20.0F)));
			tv_xingjiabi.setText(String.format("%s分", subFloat(commentsModel.getRating().getPerformanceScore()/20.0F)));
			tv_jiaotong.setText(String.format("%s分", subFloat(commentsModel.getRating().getLocationScore()/20.0F)));
			// A null or empty tag array hides the tag container. Otherwise the chips are rebuilt
			// by `fillData`.
			if (commentsModel.getRating().getCommentTags()!=null&&commentsModel.getRating().getCommentTags().length>0){
				fillData(commentsModel.getRating().getCommentTags());
				ll_comment_contain.setVisibility(View.VISIBLE);
			}else {
				ll_comment_contain.setVisibility(View.GONE);
			}
		} else {
			layoutTopView.setVisibility(View.VISIBLE);
			// An empty extra leaves the stars and description untouched. A non-numeric value makes
			// `Float.valueOf` throw `NumberFormatException`.
			if (!TextUtils.isEmpty(avgRatingScore)){

				float ratingScore = Float.valueOf(avgRatingScore);
				rbRatingScore.setStar(ratingScore);
				tvRatingScore.setText(""+ratingScore);
				// Picks the label by threshold. For example, 5 gets the first label, 4.8 the
				// second, 4.3 the third, and 3.9 gets an empty string.
				if (ratingScore==5){
					tv_rating_description.setText("完美!");
				}else if (ratingScore<5&&ratingScore>=4.6){
					tv_rating_description.setText("超赞");
				}else if (ratingScore<4.6&&ratingScore>=4){
					tv_rating_description.setText("赞");
				}else {
					tv_rating_description.setText("");
				}
			}
			tvCommentNum.setText("评价数"+commentNum+"条");
			tv_haopinglv.setText(String.format("%s", 0)+"%");
			// Formatting `0f` with `%s` prints "0.0", so each category reads 0.0 followed by the
			// unit.
			tv_huanjing.setText(String.format("%s分", 0f));
			tv_fuwu.setText(String.format("%s分", 0f));
			tv_weisheng.setText(String.format("%s分", 0f));
			tv_xingjiabi.setText(String.format("%s分", 0f));
			tv_jiaotong.setText(String.format("%s分", 0f));
		}

		// The footer rule is the same as in the landlord list: the tip shows once the total count
		// is no more than the loaded count.
		if(commentModel!=null){
			if(commentModel.getTotalCount()<=commentModel.getCount()) {
				listView.setShowFootTip(true);
				listView.showFootTips();
			}else{
				listView.setShowFootTip(false);
				listView.hideFootTips();
			}
		}
		
	}


	/**
	 * Going through `String.valueOf` rounds the float's printed decimal form rather than its
	 * binary value. For example, 4.65f becomes "4.65", which rounds HALF_UP to 4.7.
	 */
	private float subFloat(float value){
		BigDecimal big = new BigDecimal(String.valueOf(value));
		float convertedValue = big.setScale(1,BigDecimal.ROUND_HALF_UP).floatValue();
		return  convertedValue;
	}
	/**
	 * `new BigDecimal(float)` uses the exact binary value and truncates it to one decimal. For
	 * example, 4.99 becomes 4.9.
	 */
	private float subFloatDown(float value){
		BigDecimal big = new BigDecimal(value);
		float convertedValue = big.setScale(1,BigDecimal.ROUND_DOWN).floatValue();
		return  convertedValue;
	}

	/**
	 * The confirm text opens the landlord comments activity, passing `roomId` as a string together
	 * with the stored landlord and counts, and then finishes the current activity. The close
	 * button only dismisses the popup.
	 */
	private void showPopup() {
		View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tips_item_view, null);
		TextView tv_to_landlord = (TextView)popupView.findViewById(R.id.tv_to_landlord);
		Button btn_close = (Button) popupView.findViewById(R.id.btn_close);

		//确定
		tv_to_landlord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				IntentUtils.showLandlordCommentActivity(getActivity(), String.valueOf(roomId),  landlord, total, sucOrders);
				getActivity().finish();
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		//取消
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				cancelPopWindow();
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.showAtLocation(listView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// The dismiss listener calls `cancelPopWindow`, whose `isShowing` check keeps it from
		// calling `dismiss` again on a popup that is already closed.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				cancelPopWindow();
			}
		});
		popupWindow.showAsDropDown(popupView);
	}

	/**
	 * Does nothing when no popup was created or it is already hidden.
	 */
	private void cancelPopWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * The first call creates the `FlowLayout` and adds it to the container. Its line callback
	 * shows the open/close row only when the tags wrap past one line. Later calls reset the
	 * container to the collapsed one-row state and clear the old chips, so reloading does not add
	 * duplicates.
	 */
	private void fillData(String[] data){


		if (mflowLayout==null) {
			mflowLayout = new FlowLayout(getActivity());
			mflowLayout.setOnAfterListener(new FlowLayout.OnDrawAfterListener() {
				@Override
				public void callback(int lineNum) {
					if (lineNum>1){
						ll_open_close.setVisibility(View.VISIBLE);
					}else {
						ll_open_close.setVisibility(View.GONE);
					}
				}
			});
			ll_comment_contain.addView(mflowLayout);
		}else {
			ViewGroup.LayoutParams params = ll_comment_contain.getLayoutParams();
			params.height=tvheight;
			ll_comment_contain.setLayoutParams(params);
			iv_open_close.setImageResource(R.drawable.arrow_down);
			isOpen_room=true;
			mflowLayout.removeAllViews();
		}
		for (int i = 0; i < data.length; i++) {
			final TextView textView = new TextView(getActivity());
			// An empty tag leaves the chip's text blank, but the chip is still added.
			if (!TextUtils.isEmpty(data[i])){
				textView.setText("# "+data[i]);
			}
			textView.setTextColor(getResources().getColor(R.color.new_green));
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(Utils.dp2px(10),Utils.dp2px(4),Utils.dp2px(10),Utils.dp2px(4));
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.room_comment_tag_background));
			// Each chip's listener removes itself after its first layout. It then stores the
			// chip's measured height and sets the container to that height, so the tags start
			// collapsed to one row. When several chips fire, the last one to report sets the
			// height.
			textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);//避免重复监听
					tvheight = textView.getMeasuredHeight();
					ViewGroup.LayoutParams params = ll_comment_contain.getLayoutParams();
					params.height=tvheight;
					ll_comment_contain.setLayoutParams(params);
				}
			});
			mflowLayout.addView(textView);
		}
		mflowLayout.setHorizontalSpacing(Utils.dp2px(10));
		mflowLayout.setVerticalSpacing(Utils.dp2px(10));
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
 if(view == ll_open_close){
			if (isOpen_room){
				ViewGroup.LayoutParams params = ll_comment_contain.getLayoutParams();
				// The expanded height is all rows plus the 10dp gaps between them, matching the
				// vertical spacing set in `fillData`. For example, 3 lines with `tvheight` at 60px
				// and 10dp at 20px gives 3×60 + 2×20 = 220px.
				params.height=tvheight*mflowLayout.getLines()+(mflowLayout.getLines()-1)* Utils.dp2px(10);
				ll_comment_contain.setLayoutParams(params);
				iv_open_close.setImageResource(R.drawable.arrow_up);
				isOpen_room=false;
			}else {
				ViewGroup.LayoutParams params = ll_comment_contain.getLayoutParams();
				// Collapsing goes back to one row's height and the down arrow, which is the same
				// state `fillData` sets.
				params.height=tvheight;
				ll_comment_contain.setLayoutParams(params);
				iv_open_close.setImageResource(R.drawable.arrow_down);
				isOpen_room=true;
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
