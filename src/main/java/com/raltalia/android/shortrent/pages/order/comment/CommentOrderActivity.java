/*
 * Lets a user rate a stay on five star rows, write a text review, and then pick impression tags in
 * a popup before the screen returns RESULT_OK with the order id. Star taps go through onClick to
 * one of five *StarChoose methods, which repaint a row and write that row's score field.
 * checkCommentContent blocks submission while any score is 0, and checkCommentSize may warn that
 * the text is shorter than a minimum before performCommentRequest posts the review. The reply
 * supplies a comment id, a lottery flag, a web address and a tag list, which showPopupWindow and
 * fillData turn into toggleable tag views collected in selectTag. Confirming or dismissing the
 * popup sends those tags through performCommentTagReques, and its success finishes the activity;
 * the shared submitSuccess flag stops the dismiss listener from repeating that work.
 */
package com.raltalia.android.shortrent.pages.order.comment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.BaseConfig;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.common.CommonResultInfo;
import com.raltalia.android.shortrent.beans.common.PowerInfo;
import com.raltalia.android.shortrent.beans.room.CommentTagInfo;
import com.raltalia.android.shortrent.beans.room.CommentTagResultInfo;
import com.raltalia.android.shortrent.beans.room.RoomCommentTagInfo;
import com.raltalia.android.shortrent.manager.AccountManager;
import com.raltalia.android.shortrent.mextra.FlowLayout;
import com.raltalia.android.shortrent.network.OrderRequestFactory;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.views.MyScrollView;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.StreamUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionAlertDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.util.ArrayList;

/**
 * Serves as the click listener for all twenty-five star views and the submit button; the popup's
 * views use their own anonymous listeners.
 */
public class CommentOrderActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout layoutRoot;
	/**
	 * Order being reviewed, or 0 when the intent lacks BaseConfig.ORDER_ID. It is sent with the
	 * review and handed back in the result intent.
	 */
	private long orderId;
	private ImageView iv_zhengjie_star1;
	private ImageView iv_zhengjie_star2;
	private ImageView iv_zhengjie_star3;
	private ImageView iv_zhengjie_star4;
	private ImageView iv_zhengjie_star5;
	private ImageView iv_sheshi_star1;
	private ImageView iv_sheshi_star2;
	private ImageView iv_sheshi_star3;
	private ImageView iv_sheshi_star4;
	private ImageView iv_sheshi_star5;
	private ImageView iv_xingjiabi_star1;
	private ImageView iv_xingjiabi_star2;
	private ImageView iv_xingjiabi_star3;
	private ImageView iv_xingjiabi_star4;
	private ImageView iv_xingjiabi_star5;
	private ImageView iv_jiaotong_star1;
	private ImageView iv_jiaotong_star2;
	private ImageView iv_jiaotong_star3;
	private ImageView iv_jiaotong_star4;
	private ImageView iv_jiaotong_star5;
	private ImageView iv_fangdong_star1;
	private ImageView iv_fangdong_star2;
	private ImageView iv_fangdong_star3;
	private ImageView iv_fangdong_star4;
	private ImageView iv_fangdong_star5;
	private TextView tv_zhengjie_rank;
	private TextView tv_sheshi_rank;
	private TextView tv_xingjiabi_rank;
	private TextView tv_jiaotong_rank;
	private TextView tv_fangdong_rank;
	private EditText etContent;
	private Button btnSubmit;
	private TextView tvCommentExt 	;
	private ProgressUtils pu;
	private PowerInfo powerInfo;
	/**
	 * True when the caller passes isPush. In that case the minimum length and the extra text come
	 * from the intent rather than from the serialized PowerInfo file.
	 */
	private boolean isPush;
	private String contentExt;
	/**
	 * Minimum review length in characters that checkCommentSize uses for push launches; 0 there
	 * turns the reminder dialog off.
	 */
	private int wordCount;
	/**
	 * Lottery page address from the review reply; it is opened only when lottery is also true.
	 */
	private String wapUrl;
	/**
	 * Id returned by the review request; the tag request is not sent while this is still 0.
	 */
	private int commentId;
	/**
	 * Measured height of one tag view, used to size the tag scroll area to three rows.
	 */
	private int tvheight;
	private int tvmargin;
	private float scale;
	private int tvpadding;
	private CommonResultInfo common;
	private static boolean tag=false;
	private View popupView;
	private MyScrollView myscrollview;
	private FlowLayout flowLayout;
	private RatingBar rbHygieneScore;
	private RatingBar rbAmbientScore;
	private RatingBar rbCostEffectiveScore;
	private RatingBar rbPositionScore;
	private RatingBar rbServiceScore;
	/**
	 * Tags offered by the server after the review is posted, replaced on each successful review
	 * reply.
	 */
	private ArrayList<RoomCommentTagInfo> listTag;
	private PopupWindow window;
	private Button btn_impression_comment_submit_sure;
	/**
	 * Tags the user has picked in the popup. pull compares entries by reference, and the typed tag
	 * joins the list only when the tags are submitted.
	 */
	private ArrayList<RoomCommentTagInfo> selectTag;
	/**
	 * Set once the tag step is finished or skipped, so the popup's dismiss listener knows not to
	 * submit again.
	 */
	private boolean submitSuccess = false;
	private AccountManagerListenerImpl accountListenerImpl = new AccountManagerListenerImpl();
	/**
	 * Lottery flag from the review reply; together with wapUrl it decides whether the lottery web
	 * page opens after the tag step.
	 */
	private boolean lottery;
	/**
	 * A single object is reused for the typed tag. Level 1 marks it, and because it is always the
	 * same reference, pull can remove an earlier copy before it is added again.
	 */
	private RoomCommentTagInfo userDefinedTag = new RoomCommentTagInfo();
	private CActionAlertDialog alertDialog;
	
	/**
	 * Per-row scores from 0 to 5, written only by the *StarChoose methods. They start at 5 to
	 * match the star tags set to true in initViews, and 0 means unrated and blocks submission.
	 */
	private int sanitation = 5;
	private int facilities = 5;
	private int performance = 5;
	private int location = 5;
	private int service =5;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: initParams fills isPush and contentExt for configViews, and
		// configViews sets the visibility of tvCommentExt before the check below reads it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_resource_room_page);
		setNavigationBarView(R.layout.com_title);
		setNavigationTitle("评价房源");
		pu=new ProgressUtils(this);
		// One PopupWindow serves the whole activity; showPopupWindow configures it and the tag
		// callbacks dismiss it.
		window = new PopupWindow(this);
		listTag=new ArrayList<RoomCommentTagInfo>();
		selectTag=new ArrayList<RoomCommentTagInfo>();
		initParams();
		initViews();
		configViews();
		// Paired with removeListener in onDestroy, so the account manager stops calling into this
		// activity once it is destroyed.
		MayiApplication.getInstance().getAccountManager().addListener(accountListenerImpl);	
		// When the extra text is shown it is kept above the keyboard; otherwise the submit button
		// is.
		if(tvCommentExt.getVisibility()==View.VISIBLE){
			controlKeyboardLayout(layoutRoot, tvCommentExt);
		}else{
			controlKeyboardLayout(layoutRoot, btnSubmit);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MayiApplication.getInstance().getAccountManager().removeListener(accountListenerImpl);
	}
	

	/**
	 * Reads the order id and the push flag. wordCount and contentExt are read only for push
	 * launches, so other launches leave them at 0 and null.
	 */
	private void initParams() {
		Intent intent=getIntent();
		if(intent!=null){
			orderId=intent.getLongExtra(BaseConfig.ORDER_ID, 0);
			isPush = intent.getBooleanExtra("isPush", false);
			if(isPush){
				wordCount = intent.getIntExtra("wordCount", 0);
				contentExt = intent.getStringExtra("contentExt");
			}
			
		}
		
	}

	/**
	 * Every star starts tagged true, meaning lit, in line with the score fields starting at 5. The
	 * *StarChoose methods read these Boolean tags to decide whether a tap raises or lowers a
	 * score, so the tags must always mirror the lit stars.
	 */
	private void initViews() {
		layoutRoot = (LinearLayout)findViewById(R.id.layout_comment_root);
		etContent=(EditText)this.findViewById(R.id.et_comment_order_content);
		btnSubmit=(Button)this.findViewById(R.id.btn_comment_oder_submit);
		
		iv_zhengjie_star1=(ImageView)this.findViewById(R.id.iv_zhengjie_star1);
		iv_zhengjie_star2=(ImageView)this.findViewById(R.id.iv_zhengjie_star2);
		iv_zhengjie_star3=(ImageView)this.findViewById(R.id.iv_zhengjie_star3);
		iv_zhengjie_star4=(ImageView)this.findViewById(R.id.iv_zhengjie_star4);
		iv_zhengjie_star5=(ImageView)this.findViewById(R.id.iv_zhengjie_star5);
		tv_zhengjie_rank=(TextView)this.findViewById(R.id.tv_zhengjie_rank);
		iv_zhengjie_star1.setTag(true);
		iv_zhengjie_star2.setTag(true);
		iv_zhengjie_star3.setTag(true);
		iv_zhengjie_star4.setTag(true);
		iv_zhengjie_star5.setTag(true);
		iv_zhengjie_star1.setOnClickListener(this);
		iv_zhengjie_star2.setOnClickListener(this);
		iv_zhengjie_star3.setOnClickListener(this);
		iv_zhengjie_star4.setOnClickListener(this);
		iv_zhengjie_star5.setOnClickListener(this);
		
		iv_sheshi_star1=(ImageView)this.findViewById(R.id.iv_sheshi_star1);
		iv_sheshi_star2=(ImageView)this.findViewById(R.id.iv_sheshi_star2);
		iv_sheshi_star3=(ImageView)this.findViewById(R.id.iv_sheshi_star3);
		iv_sheshi_star4=(ImageView)this.findViewById(R.id.iv_sheshi_star4);
		iv_sheshi_star5=(ImageView)this.findViewById(R.id.iv_sheshi_star5);
		tv_sheshi_rank=(TextView)this.findViewById(R.id.tv_sheshi_rank);
		iv_sheshi_star1.setTag(true);
		iv_sheshi_star2.setTag(true);
		iv_sheshi_star3.setTag(true);
		iv_sheshi_star4.setTag(true);
		iv_sheshi_star5.setTag(true);
		iv_sheshi_star1.setOnClickListener(this);
		iv_sheshi_star2.setOnClickListener(this);
		iv_sheshi_star3.setOnClickListener(this);
		iv_sheshi_star4.setOnClickListener(this);
		iv_sheshi_star5.setOnClickListener(this);
		
		iv_xingjiabi_star1=(ImageView)this.findViewById(R.id.iv_xingjiabi_star1);
		iv_xingjiabi_star2=(ImageView)this.findViewById(R.id.iv_xingjiabi_star2);
		iv_xingjiabi_star3=(ImageView)this.findViewById(R.id.iv_xingjiabi_star3);
		iv_xingjiabi_star4=(ImageView)this.findViewById(R.id.iv_xingjiabi_star4);
		iv_xingjiabi_star5=(ImageView)this.findViewById(R.id.iv_xingjiabi_star5);
		tv_xingjiabi_rank=(TextView)this.findViewById(R.id.tv_xingjiabi_rank);
		iv_xingjiabi_star1.setTag(true);
		iv_xingjiabi_star2.setTag(true);
		iv_xingjiabi_star3.setTag(true);
		iv_xingjiabi_star4.setTag(true);
		iv_xingjiabi_star5.setTag(true);
		iv_xingjiabi_star1.setOnClickListener(this);
		iv_xingjiabi_star2.setOnClickListener(this);
		iv_xingjiabi_star3.setOnClickListener(this);
		iv_xingjiabi_star4.setOnClickListener(this);
		iv_xingjiabi_star5.setOnClickListener(this);
		
		iv_jiaotong_star1=(ImageView)this.findViewById(R.id.iv_jiaotong_star1);
		iv_jiaotong_star2=(ImageView)this.findViewById(R.id.iv_jiaotong_star2);
		iv_jiaotong_star3=(ImageView)this.findViewById(R.id.iv_jiaotong_star3);
		iv_jiaotong_star4=(ImageView)this.findViewById(R.id.iv_jiaotong_star4);
		iv_jiaotong_star5=(ImageView)this.findViewById(R.id.iv_jiaotong_star5);
		tv_jiaotong_rank=(TextView)this.findViewById(R.id.tv_jiaotong_rank);
		iv_jiaotong_star1.setTag(true);
		iv_jiaotong_star2.setTag(true);
		iv_jiaotong_star3.setTag(true);
		iv_jiaotong_star4.setTag(true);
		iv_jiaotong_star5.setTag(true);
		iv_jiaotong_star1.setOnClickListener(this);
		iv_jiaotong_star2.setOnClickListener(this);
		iv_jiaotong_star3.setOnClickListener(this);
		iv_jiaotong_star4.setOnClickListener(this);
		iv_jiaotong_star5.setOnClickListener(this);
		
		iv_fangdong_star1=(ImageView)this.findViewById(R.id.iv_fangdong_star1);
		iv_fangdong_star2=(ImageView)this.findViewById(R.id.iv_fangdong_star2);
		iv_fangdong_star3=(ImageView)this.findViewById(R.id.iv_fangdong_star3);
		iv_fangdong_star4=(ImageView)this.findViewById(R.id.iv_fangdong_star4);
		iv_fangdong_star5=(ImageView)this.findViewById(R.id.iv_fangdong_star5);
		tv_fangdong_rank=(TextView)this.findViewById(R.id.tv_fangdong_rank);
		iv_fangdong_star1.setTag(true);
		iv_fangdong_star2.setTag(true);
		iv_fangdong_star3.setTag(true);
		iv_fangdong_star4.setTag(true);
		iv_fangdong_star5.setTag(true);
		iv_fangdong_star1.setOnClickListener(this);
		iv_fangdong_star2.setOnClickListener(this);
		iv_fangdong_star3.setOnClickListener(this);
		iv_fangdong_star4.setOnClickListener(this);
		iv_fangdong_star5.setOnClickListener(this);
		
		rbHygieneScore=(RatingBar)this.findViewById(R.id.rb_zhengjie_score);
		rbAmbientScore=(RatingBar)this.findViewById(R.id.rb_sheshi_score);
		rbCostEffectiveScore=(RatingBar)this.findViewById(R.id.rb_xingjiabi_score);
		rbPositionScore=(RatingBar)this.findViewById(R.id.rb_jiaotong_score);
		rbServiceScore=(RatingBar)this.findViewById(R.id.rb_fangdong_score);
		
		tvCommentExt=(TextView)this.findViewById(R.id.tv_comment_ext);
		
		btnSubmit.setOnClickListener(this);
		etContent.setText("");
	}

	
	/**
	 * Push launches show contentExt as plain text and hide the view when it is empty. Other
	 * launches read a string from a file in the app files directory, parse it as JSON into
	 * PowerInfo, and show its extra text only when isPower is true. A parsed powerInfo is kept for
	 * checkCommentSize whether or not its text is shown.
	 */
	private void configViews(){
		if(isPush){
			if(!TextUtils.isEmpty(contentExt)){
				tvCommentExt.setText(contentExt);
				tvCommentExt.setVisibility(View.VISIBLE);
			}else{
				tvCommentExt.setVisibility(View.GONE);
			}
		}else{
			// An empty result here leaves powerInfo null, so checkCommentSize falls back to its
			// default minimum of 15.
			String content = (String) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator + AppUtil.FILE_SERIALIZE_NAME_POWER);
			if (!TextUtils.isEmpty(content)){ 
				Gson gson = new Gson();
				powerInfo = gson.fromJson(content, PowerInfo.class);
				if (powerInfo != null) {
					boolean power = powerInfo.isPower();
					if (power) {
						String commentExt = powerInfo.getContentExt();
						if(!TextUtils.isEmpty(commentExt)){
							SpannableString spannableString = new SpannableString(commentExt);
							// Colours the four characters that run from six before the end to two
							// before the end in #e58129; for a 20-character text that is indices
							// 14 to 17. The text needs at least six characters, or the span start
							// is negative and setSpan rejects it.
							spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#e58129")), spannableString.length() - 6,spannableString.length() - 2 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							tvCommentExt.setText(spannableString);
							tvCommentExt.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}
	}

	/**
	 * Each star passes its row's five views, the rank label, the row's current score and a row
	 * index from 0 to 4. The score is passed by value, so the chooser writes the field through the
	 * index and not through the argument.
	 */
	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch (id) {
		case R.id.iv_zhengjie_star1:
			OneStarChoose(iv_zhengjie_star1,iv_zhengjie_star2,iv_zhengjie_star3,iv_zhengjie_star4,iv_zhengjie_star5,tv_zhengjie_rank,sanitation,0);
			break;
		case R.id.iv_zhengjie_star2:
			TwoStarChoose(iv_zhengjie_star1,iv_zhengjie_star2,iv_zhengjie_star3,iv_zhengjie_star4,iv_zhengjie_star5,tv_zhengjie_rank,sanitation,0); 
			break;
		case R.id.iv_zhengjie_star3:
			ThreeStarChoose(iv_zhengjie_star1,iv_zhengjie_star2,iv_zhengjie_star3,iv_zhengjie_star4,iv_zhengjie_star5,tv_zhengjie_rank,sanitation,0);
			break;
		case R.id.iv_zhengjie_star4:
			FourStarChoose(iv_zhengjie_star1,iv_zhengjie_star2,iv_zhengjie_star3,iv_zhengjie_star4,iv_zhengjie_star5,tv_zhengjie_rank,sanitation,0);
			break;
		case R.id.iv_zhengjie_star5:
			FiveStarChoose(iv_zhengjie_star1,iv_zhengjie_star2,iv_zhengjie_star3,iv_zhengjie_star4,iv_zhengjie_star5,tv_zhengjie_rank,sanitation,0);
			break;
			
		case R.id.iv_sheshi_star1:
			OneStarChoose(iv_sheshi_star1,iv_sheshi_star2,iv_sheshi_star3,iv_sheshi_star4,iv_sheshi_star5,tv_sheshi_rank,facilities,1);
			break;
		case R.id.iv_sheshi_star2:
			TwoStarChoose(iv_sheshi_star1,iv_sheshi_star2,iv_sheshi_star3,iv_sheshi_star4,iv_sheshi_star5,tv_sheshi_rank,facilities,1); 
			break;
		case R.id.iv_sheshi_star3:
			ThreeStarChoose(iv_sheshi_star1,iv_sheshi_star2,iv_sheshi_star3,iv_sheshi_star4,iv_sheshi_star5,tv_sheshi_rank,facilities,1);
			break;
		case R.id.iv_sheshi_star4:
			FourStarChoose(iv_sheshi_star1,iv_sheshi_star2,iv_sheshi_star3,iv_sheshi_star4,iv_sheshi_star5,tv_sheshi_rank,facilities,1);
			break;
		case R.id.iv_sheshi_star5:
			FiveStarChoose(iv_sheshi_star1,iv_sheshi_star2,iv_sheshi_star3,iv_sheshi_star4,iv_sheshi_star5,tv_sheshi_rank,facilities,1);
			break;
			
		case R.id.iv_xingjiabi_star1:
			OneStarChoose(iv_xingjiabi_star1,iv_xingjiabi_star2,iv_xingjiabi_star3,iv_xingjiabi_star4,iv_xingjiabi_star5,tv_xingjiabi_rank,performance,2);
			break;
		case R.id.iv_xingjiabi_star2:
			TwoStarChoose(iv_xingjiabi_star1,iv_xingjiabi_star2,iv_xingjiabi_star3,iv_xingjiabi_star4,iv_xingjiabi_star5,tv_xingjiabi_rank,performance,2); 
			break;
		case R.id.iv_xingjiabi_star3:
			ThreeStarChoose(iv_xingjiabi_star1,iv_xingjiabi_star2,iv_xingjiabi_star3,iv_xingjiabi_star4,iv_xingjiabi_star5,tv_xingjiabi_rank,performance,2);
			break;
		case R.id.iv_xingjiabi_star4:
			FourStarChoose(iv_xingjiabi_star1,iv_xingjiabi_star2,iv_xingjiabi_star3,iv_xingjiabi_star4,iv_xingjiabi_star5,tv_xingjiabi_rank,performance,2);
			break;
		case R.id.iv_xingjiabi_star5:
			FiveStarChoose(iv_xingjiabi_star1,iv_xingjiabi_star2,iv_xingjiabi_star3,iv_xingjiabi_star4,iv_xingjiabi_star5,tv_xingjiabi_rank,performance,2);
			break;
		
		case R.id.iv_jiaotong_star1:
			OneStarChoose(iv_jiaotong_star1,iv_jiaotong_star2,iv_jiaotong_star3,iv_jiaotong_star4,iv_jiaotong_star5,tv_jiaotong_rank,location,3);
			break;
		case R.id.iv_jiaotong_star2:
			TwoStarChoose(iv_jiaotong_star1,iv_jiaotong_star2,iv_jiaotong_star3,iv_jiaotong_star4,iv_jiaotong_star5,tv_jiaotong_rank,location,3); 
			break;
		case R.id.iv_jiaotong_star3:
			ThreeStarChoose(iv_jiaotong_star1,iv_jiaotong_star2,iv_jiaotong_star3,iv_jiaotong_star4,iv_jiaotong_star5,tv_jiaotong_rank,location,3);
			break;
		case R.id.iv_jiaotong_star4:
			FourStarChoose(iv_jiaotong_star1,iv_jiaotong_star2,iv_jiaotong_star3,iv_jiaotong_star4,iv_jiaotong_star5,tv_jiaotong_rank,location,3);
			break;
		case R.id.iv_jiaotong_star5:
			FiveStarChoose(iv_jiaotong_star1,iv_jiaotong_star2,iv_jiaotong_star3,iv_jiaotong_star4,iv_jiaotong_star5,tv_jiaotong_rank,location,3);
			break;
		
		case R.id.iv_fangdong_star1:
			OneStarChoose(iv_fangdong_star1,iv_fangdong_star2,iv_fangdong_star3,iv_fangdong_star4,iv_fangdong_star5,tv_fangdong_rank,service,4);
			break;
		case R.id.iv_fangdong_star2:
			TwoStarChoose(iv_fangdong_star1,iv_fangdong_star2,iv_fangdong_star3,iv_fangdong_star4,iv_fangdong_star5,tv_fangdong_rank,service,4); 
			break;
		case R.id.iv_fangdong_star3:
			ThreeStarChoose(iv_fangdong_star1,iv_fangdong_star2,iv_fangdong_star3,iv_fangdong_star4,iv_fangdong_star5,tv_fangdong_rank,service,4);
			break;
		case R.id.iv_fangdong_star4:
			FourStarChoose(iv_fangdong_star1,iv_fangdong_star2,iv_fangdong_star3,iv_fangdong_star4,iv_fangdong_star5,tv_fangdong_rank,service,4);
			break;
		case R.id.iv_fangdong_star5:
			FiveStarChoose(iv_fangdong_star1,iv_fangdong_star2,iv_fangdong_star3,iv_fangdong_star4,iv_fangdong_star5,tv_fangdong_rank,service,4);
			break;
			
		// Validation comes first; nothing is posted until every row has a score.
		case R.id.btn_comment_oder_submit://提交评论
			checkCommentContent();
			break;
		default:
			break;
		}											
	}

	/**
	 * All five choosers follow one rule: tapping star k sets the score to k when the score is
	 * above or below k, and to k - 1 when it already equals k. Here a score of 5 with star 5 lit
	 * drops to 4, and any lower score, where star 5 is unlit, jumps to 5. The rank label text
	 * follows the new score.
	 */
	private void FiveStarChoose(ImageView iv_star1, ImageView iv_star2,
			ImageView iv_star3, ImageView iv_star4, ImageView iv_star5, TextView rank5,int score5,int position) {
		if(score5==5){
			if((Boolean) iv_star5.getTag()){
				iv_star1.setImageResource(R.drawable.star_selected);
				iv_star2.setImageResource(R.drawable.star_selected);
				iv_star3.setImageResource(R.drawable.star_selected);
				iv_star4.setImageResource(R.drawable.star_selected);
				iv_star5.setImageResource(R.drawable.star_unselected);
				iv_star1.setTag(true);
				iv_star2.setTag(true);
				iv_star3.setTag(true);
				iv_star4.setTag(true);
				iv_star5.setTag(false);
				// Positions 0 to 3 select sanitation, facilities, performance and location; any
				// other value falls through to service.
				if(position==0){
					sanitation=4;
				}else if(position==1){
					facilities=4;
				}else if(position==2){
					performance=4;
				}else if(position==3){
					location=4;
				}else{
					service=4;
				}
				rank5.setText("赞");
			}
		}else{
			if(!(Boolean)iv_star5.getTag()){
				iv_star1.setImageResource(R.drawable.star_selected);
				iv_star2.setImageResource(R.drawable.star_selected);
				iv_star3.setImageResource(R.drawable.star_selected);
				iv_star4.setImageResource(R.drawable.star_selected);
				iv_star5.setImageResource(R.drawable.star_selected);
				iv_star1.setTag(true);
				iv_star2.setTag(true);
				iv_star3.setTag(true);
				iv_star4.setTag(true);
				iv_star5.setTag(true);
				if(position==0){
					sanitation=5;
				}else if(position==1){
					facilities=5;
				}else if(position==2){
					performance=5;
				}else if(position==3){
					location=5;
				}else{
					service=5;
				}
				rank5.setText("完美!");
			}
		}
	}
	
	/**
	 * A score of 5 becomes 4. Otherwise the star-4 tag decides: lit means the score is 4, so it
	 * drops to 3; unlit means the score is 0 to 3, so it rises to 4. For example, score 2 and a
	 * tap on star 4 finds the tag false, lights stars 1 to 4 and sets 4.
	 */
	private void FourStarChoose(ImageView iv_star1, ImageView iv_star2,
			ImageView iv_star3, ImageView iv_star4, ImageView iv_star5, TextView rank4,int score4,int position) {
		if(score4>4){
			if((Boolean) iv_star4.getTag()){
				iv_star1.setImageResource(R.drawable.star_selected);
				iv_star2.setImageResource(R.drawable.star_selected);
				iv_star3.setImageResource(R.drawable.star_selected);
				iv_star4.setImageResource(R.drawable.star_selected);
				iv_star5.setImageResource(R.drawable.star_unselected);
				iv_star1.setTag(true);
				iv_star2.setTag(true);
				iv_star3.setTag(true);
				iv_star4.setTag(true);
				iv_star5.setTag(false);
				if(position==0){
					sanitation=4;
				}else if(position==1){
					facilities=4;
				}else if(position==2){
					performance=4;
				}else if(position==3){
					location=4;
				}else{
					service=4;
				}
				rank4.setText("赞");
			}
		}else{
			// The score equals 4 here, so tapping the top lit star lowers it by one.
			if((Boolean) iv_star4.getTag()){
				iv_star1.setImageResource(R.drawable.star_selected);
				iv_star2.setImageResource(R.drawable.star_selected);
				iv_star3.setImageResource(R.drawable.star_selected);
				iv_star4.setImageResource(R.drawable.star_unselected);
				iv_star5.setImageResource(R.drawable.star_unselected);
				iv_star1.setTag(true);
				iv_star2.setTag(true);
				iv_star3.setTag(true);
				iv_star4.setTag(false);
				iv_star5.setTag(false);
				if(position==0){
					sanitation=3;
				}else if(position==1){
					facilities=3;
				}else if(position==2){
					performance=3;
				}else if(position==3){
					location=3;
				}else{
					service=3;
				}
				rank4.setText("一般");
			}else{
				iv_star1.setImageResource(R.drawable.star_selected);
				iv_star2.setImageResource(R.drawable.star_selected);
				iv_star3.setImageResource(R.drawable.star_selected);
				iv_star4.setImageResource(R.drawable.star_selected);
				iv_star5.setImageResource(R.drawable.star_unselected);
				iv_star1.setTag(true);
				iv_star2.setTag(true);
				iv_star3.setTag(true);
				iv_star4.setTag(true);
				iv_star5.setTag(false);
				if(position==0){
					sanitation=4;
				}else if(position==1){
					facilities=4;
				}else if(position==2){
					performance=4;
				}else if(position==3){
					location=4;
				}else{
					service=4;
				}
				rank4.setText("赞");
			}
		}
	}
	
	/**
	 * A score above 3 with star 3 lit is set to 3, so score 5 with a tap on star 3 gives 3. At 3
	 * or below, a lit star 3 (score exactly 3) drops to 2 and an unlit one (score 0 to 2) rises to
	 * 3.
	 */
	private void ThreeStarChoose(ImageView iv_star1, ImageView iv_star2,
			ImageView iv_star3, ImageView iv_star4, ImageView iv_star5, TextView rank3,int score3,int position){
		if(score3>3){
			if((Boolean) iv_star3.getTag()){
				iv_star1.setImageResource(R.drawable.star_selected);
				iv_star2.setImageResource(R.drawable.star_selected);
				iv_star3.setImageResource(R.drawable.star_selected);
				iv_star4.setImageResource(R.drawable.star_unselected);
				iv_star5.setImageResource(R.drawable.star_unselected);
				iv_star1.setTag(true);
				iv_star2.setTag(true);
				iv_star3.setTag(true);
				iv_star4.setTag(false);
				iv_star5.setTag(false);
				if(position==0){
					sanitation=3;
				}else if(position==1){
					facilities=3;
				}else if(position==2){
					performance=3;
				}else if(position==3){
					location=3;
				}else{
					service=3;
				}
				rank3.setText("一般");
			}
		}else{
			if((Boolean) iv_star3.getTag()){
				iv_star1.setImageResource(R.drawable.star_selected);
				iv_star2.setImageResource(R.drawable.star_selected);
				iv_star3.setImageResource(R.drawable.star_unselected);
				iv_star4.setImageResource(R.drawable.star_unselected);
				iv_star5.setImageResource(R.drawable.star_unselected);
				iv_star1.setTag(true);
				iv_star2.setTag(true);
				iv_star3.setTag(false);
				iv_star4.setTag(false);
				iv_star5.setTag(false);
				if(position==0){
					sanitation=2;
				}else if(position==1){
					facilities=2;
				}else if(position==2){
					performance=2;
				}else if(position==3){
					location=2;
				}else{
					service=2;
				}
				rank3.setText("差");
			}else{
				iv_star1.setImageResource(R.drawable.star_selected);
				iv_star2.setImageResource(R.drawable.star_selected);
				iv_star3.setImageResource(R.drawable.star_selected);
				iv_star4.setImageResource(R.drawable.star_unselected);
				iv_star5.setImageResource(R.drawable.star_unselected);
				iv_star1.setTag(true);
				iv_star2.setTag(true);
				iv_star3.setTag(true);
				iv_star4.setTag(false);
				iv_star5.setTag(false);
				if(position==0){
					sanitation=3;
				}else if(position==1){
					facilities=3;
				}else if(position==2){
					performance=3;
				}else if(position==3){
					location=3;
				}else{
					service=3;
				}
				rank3.setText("一般");
			}
		}
	}
	
	/**
	 * A score above 2 becomes 2. At 2 or below, a lit star 2 (score exactly 2) drops to 1, and an
	 * unlit one (score 0 or 1) rises to 2.
	 */
	private void TwoStarChoose(ImageView iv_star1, ImageView iv_star2,
			ImageView iv_star3, ImageView iv_star4, ImageView iv_star5, TextView rank2,int score2,int position){
		if(score2>2){
			if((Boolean)iv_star2.getTag()){
				iv_star1.setImageResource(R.drawable.star_selected);
				iv_star2.setImageResource(R.drawable.star_selected);
				iv_star3.setImageResource(R.drawable.star_unselected);
				iv_star4.setImageResource(R.drawable.star_unselected);
				iv_star5.setImageResource(R.drawable.star_unselected);
				iv_star1.setTag(true);
				iv_star2.setTag(true);
				iv_star3.setTag(false);
				iv_star4.setTag(false);
				iv_star5.setTag(false);
				if(position==0){
					sanitation=2;
				}else if(position==1){
					facilities=2;
				}else if(position==2){
					performance=2;
				}else if(position==3){
					location=2;
				}else{
					service=2;
				}
				rank2.setText("差");
			}
		}else{
			if((Boolean)iv_star2.getTag()){
				iv_star1.setImageResource(R.drawable.star_selected);
				iv_star2.setImageResource(R.drawable.star_unselected);
				iv_star3.setImageResource(R.drawable.star_unselected);
				iv_star4.setImageResource(R.drawable.star_unselected);
				iv_star5.setImageResource(R.drawable.star_unselected);
				iv_star1.setTag(true);
				iv_star2.setTag(false);
				iv_star3.setTag(false);
				iv_star4.setTag(false);
				iv_star5.setTag(false);
				if(position==0){
					sanitation=1;
				}else if(position==1){
					facilities=1;
				}else if(position==2){
					performance=1;
				}else if(position==3){
					location=1;
				}else{
					service=1;
				}
				rank2.setText("很差");
			}else{
				iv_star1.setImageResource(R.drawable.star_selected);
				iv_star2.setImageResource(R.drawable.star_selected);
				iv_star3.setImageResource(R.drawable.star_unselected);
				iv_star4.setImageResource(R.drawable.star_unselected);
				iv_star5.setImageResource(R.drawable.star_unselected);
				iv_star1.setTag(true);
				iv_star2.setTag(true);
				iv_star3.setTag(false);
				iv_star4.setTag(false);
				iv_star5.setTag(false);
				if(position==0){
					sanitation=2;
				}else if(position==1){
					facilities=2;
				}else if(position==2){
					performance=2;
				}else if(position==3){
					location=2;
				}else{
					service=2;
				}
				rank2.setText("差");
			}
		}
	}
	
	/**
	 * This is the only path to a score of 0. Tapping star 1 when the score is exactly 1 unlights
	 * every star and blanks the label, and checkCommentContent then treats the row as unrated. A
	 * score above 1 becomes 1, and a score of 0 relights star 1.
	 */
	private void OneStarChoose(ImageView iv_star1, ImageView iv_star2,
			ImageView iv_star3, ImageView iv_star4, ImageView iv_star5, TextView rank1,int score1,int position){
		if(score1>1){
			if((Boolean)iv_star1.getTag()){
				iv_star1.setImageResource(R.drawable.star_selected);
				iv_star2.setImageResource(R.drawable.star_unselected);
				iv_star3.setImageResource(R.drawable.star_unselected);
				iv_star4.setImageResource(R.drawable.star_unselected);
				iv_star5.setImageResource(R.drawable.star_unselected);
				
				iv_star1.setTag(true);
				iv_star2.setTag(false);
				iv_star3.setTag(false);
				iv_star4.setTag(false);
				iv_star5.setTag(false);
				if(position==0){
					sanitation=1;
				}else if(position==1){
					facilities=1;
				}else if(position==2){
					performance=1;
				}else if(position==3){
					location=1;
				}else{
					service=1;
				}
				rank1.setText("很差");
			}
		}else{
			if((Boolean)iv_star1.getTag()){
				iv_star1.setImageResource(R.drawable.star_unselected);
				iv_star2.setImageResource(R.drawable.star_unselected);
				iv_star3.setImageResource(R.drawable.star_unselected);
				iv_star4.setImageResource(R.drawable.star_unselected);
				iv_star5.setImageResource(R.drawable.star_unselected);
				
				iv_star1.setTag(false);
				iv_star2.setTag(false);
				iv_star3.setTag(false);
				iv_star4.setTag(false);
				iv_star5.setTag(false);
				if(position==0){
					sanitation=0;
				}else if(position==1){
					facilities=0;
				}else if(position==2){
					performance=0;
				}else if(position==3){
					location=0;
				}else{
					service=0;
				}
				// An empty label marks the unrated state.
				rank1.setText("");
			}else{
				iv_star1.setImageResource(R.drawable.star_selected);
				iv_star2.setImageResource(R.drawable.star_unselected);
				iv_star3.setImageResource(R.drawable.star_unselected);
				iv_star4.setImageResource(R.drawable.star_unselected);
				iv_star5.setImageResource(R.drawable.star_unselected);
				
				iv_star1.setTag(true);
				iv_star2.setTag(false);
				iv_star3.setTag(false);
				iv_star4.setTag(false);
				iv_star5.setTag(false);
				if(position==0){
					sanitation=1;
				}else if(position==1){
					facilities=1;
				}else if(position==2){
					performance=1;
				}else if(position==3){
					location=1;
				}else{
					service=1;
				}
				rank1.setText("很差");
			}
		}
	}
	
	
	/**
	 * Rows are checked in a fixed order and only the first one still at 0 is reported, so a user
	 * with several unrated rows sees one toast per tap.
	 */
	private void checkCommentContent(){
		if(sanitation == 0 ){
			ToastUtils.showToast(this,"请给整洁卫生评分");
		}else if(facilities == 0){
			ToastUtils.showToast(this,"请给设施环境评分");
		}else if(performance == 0){
			ToastUtils.showToast(this,"请给性价比评分");
		}else if(location == 0){
			ToastUtils.showToast(this,"请给交通位置评分");
		}else if(service == 0){
			ToastUtils.showToast(this,"请给房东服务评分");
		}else{
			// Trimmed before its length is counted, so leading and trailing spaces do not count
			// toward the minimum.
			String content = etContent.getText().toString().trim();
			checkCommentSize(sanitation,facilities,
					performance,location,service,content);
		}
		
	}

	/**
	 * Picks the minimum length: 15 by default, the intent's wordCount for push launches, or the
	 * PowerInfo word count when that file was loaded. For example, a minimum of 15 and a
	 * 9-character text opens a dialog saying 6 more are needed, and the user can post anyway or
	 * keep editing. A minimum of 0 or less, or a text at least that long, posts at once.
	 */
	private void checkCommentSize(int ambientScore, int costEffectiveScore,
			int hygieneScore, int positionScore, int serviceScore,String content) {
		int size = 15;
		if(isPush){
			size = wordCount;
		}else{
			if(powerInfo!=null){
				size = powerInfo.getWordCount();
			}
		}
		int contentSize = 0;
		if(!TextUtils.isEmpty(content)){
			contentSize = content.length();
		}
		
		// The size > 0 test lets a zero or negative word count turn the reminder off completely.
		if (size > 0 && size > contentSize) {
			StringBuffer titleTip = new StringBuffer();
			titleTip.append("您还差").append(size - contentSize).append("字可获得彩票红包哦!");
			alertDialog = new CActionAlertDialog(this);
			alertDialog.setTitle("提醒");
			alertDialog.setContent(titleTip.toString());

			// The action button posts the short text as typed. No callback is attached to the
			// cancel button, so choosing to keep editing posts nothing.
			alertDialog.setActionButton("不要红包", new CActionAlertDialog.CActionListener() {
				@Override
				public void onAction() {
					performCommentRequest(ambientScore, costEffectiveScore,
							hygieneScore, positionScore, serviceScore, content);
					MobclickAgent.onEvent(CommentOrderActivity.this, "comment_submit");
				}
			});
			alertDialog.setCancelButton("继续评论");
			alertDialog.show();
		}else{
			performCommentRequest(ambientScore, costEffectiveScore,
					hygieneScore, positionScore, serviceScore, content);
			
		}
	}

	/**
	 * Posts the scores and text for orderId through the application's HTTP engine while a progress
	 * indicator shows. A successful reply leads to the tag popup; a failure shows the exception's
	 * localized message and leaves the form in place so the user can try again.
	 */
	private void performCommentRequest(int ambientScore,
			int costEffectiveScore, int hygieneScore, int positionScore,
			int serviceScore, String content) {
		HttpRequest request = OrderRequestFactory.createCommentRequest(orderId,ambientScore,costEffectiveScore,hygieneScore,positionScore,serviceScore,content, false);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				pu.showProgress("");
				super.onStart();
			}
			
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				System.out.println("评论结果:"+content);
				pu.closeProgress();
				Log.d("content", "====="+content.toString());
				Gson gson= new Gson();
				// The reply is parsed as JSON into CommonResultInfo. Its lottery flag, web address
				// and id are kept in fields because the later tag step and the popup callbacks
				// need them.
				common=gson.fromJson(content.toString(), CommonResultInfo.class);
				lottery=common.isLottery();
				wapUrl=common.getLotteryWapUrl();
				commentId=common.getId();
				// Cleared first, so a second successful submit shows only the newest list and not
				// the old and new lists together.
				listTag.clear();
				listTag.addAll(common.getTags());
				showPopupWindow(listTag);
			}
			
			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				pu.closeProgress();
				// The toast text comes from the exception's localized message.
				String message = "";
				if(TextUtils.isEmpty(message)){
					message = error.getLocalizedMessage();
				}
				ToastUtils.showToast(CommentOrderActivity.this, message);
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
		MobclickAgent.onEvent(this, "comment_submit");
	}
	
	
	//评论打标签
	private void performCommentTagReques(long commentId,String comments,final boolean isCloseWindow) {
		// Sends the selected tags, as a CommentTagInfo JSON string, for the comment id from the
		// review reply. isCloseWindow is true from the confirm button, where the popup is still
		// open, and false from the dismiss listener, where it is already closing.
		HttpRequest request = OrderRequestFactory.createCommentTagRequest(commentId,comments);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				pu.showProgress("");
			}
			
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				System.out.println("评论结果:"+content);
				pu.closeProgress();
				// Set before window.dismiss below, so the dismiss listener sees the tags as sent
				// and does nothing.
				submitSuccess = true;
				Log.d("content", "====="+"tag"+content.toString());
				Gson gson= new Gson();
				CommentTagResultInfo info=gson.fromJson(content.toString(), CommentTagResultInfo.class);
				// The lottery page opens on top, and this activity still finishes with RESULT_OK
				// below.
				if(lottery&&!TextUtils.isEmpty(wapUrl)){
					IntentUtils.showWebViewActivity(CommentOrderActivity.this, "我的彩票", wapUrl, false);
					if(isCloseWindow){
						window.dismiss();
					}
				}
				// The caller gets the order id back with RESULT_OK, on this path as on the no-tags
				// path.
				Intent intent = new Intent();
				intent.putExtra(BaseConfig.ORDER_ID, orderId);
				setResult(Activity.RESULT_OK, intent);
				if(isCloseWindow){
					window.dismiss();
				}
				finish();
			}
			
			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				pu.closeProgress();
				// As in the review request, the toast shows the exception's localized message; the
				// popup stays open, so the user can confirm again.
				String message = "";
				if(TextUtils.isEmpty(message)){
					message = error.getLocalizedMessage();
				}
				ToastUtils.showToast(CommentOrderActivity.this, message);
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
		MobclickAgent.onEvent(this, "comment_submit");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPageStart here and onPageEnd in onPause mark each visible period of this page for the
		// analytics library.
		MobclickAgent.onPageStart("CommentOrderActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CommentOrderActivity");
		MobclickAgent.onPause(this);
	}
	
	
	// 用户管理监听器
		private class AccountManagerListenerImpl implements AccountManager.AccountManagerListener {
			/**
			 * Login needs no handling here; only logout ends the screen.
			 */
			@Override
			public void onUserLogedin() {

			}

			@Override
			public void onUserLogedout() {
				// 退出登录后直接finish掉界面
				finish();
			}
		}


	/**
	 * Keeps scrollToView above the soft keyboard by scrolling root on every global layout pass. A
	 * hidden height above 100 px is taken as an open keyboard. For example, root height 1920,
	 * visible bottom 1100 and a target bottom at 1400 give a scroll of 300 px. When the keyboard
	 * closes the scroll returns to 0. The listener is not removed, so it runs for each layout of
	 * this window.
	 */
	private void controlKeyboardLayout(final View root, final View scrollToView) {
		root.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect rect = new Rect();
						// 获取root在窗体的可视区域
						root.getWindowVisibleDisplayFrame(rect);
						// 获取root在窗体的不可视区域高度(被遮挡的高度)
						int rootInvisibleHeight = root.getRootView()
								.getHeight() - rect.bottom;
						int srollHeight;
						// 若不可视区域高度大于100，则键盘显示
						if (rootInvisibleHeight > 100) {
							int[] location = new int[2];
							// 获取scrollToView在窗体的坐标
							scrollToView.getLocationInWindow(location);
							// 计算root滚动高度，使scrollToView在可见区域
							srollHeight = (location[1] + scrollToView.getHeight())
									- rect.bottom;
						} else {
							// 键盘隐藏
							srollHeight = 0;
						}
						root.scrollTo(0, srollHeight);
					}
				});
	}
	
	/**
	 * 显示PopupWindow
	 * @param listCommentTag 
	 */
	private void showPopupWindow(
			final ArrayList<RoomCommentTagInfo> listCommentTag) {
		// A null or empty tag list shows only a toast. The review is already posted, but no popup
		// opens and the activity stays open without setting a result.
		if(listCommentTag==null||listCommentTag.size()<1){
			ToastUtils.showToast(CommentOrderActivity.this, "获取印象标签出错，请重新获取");
		}else{
			// The popup content is inflated anew on each call, and a fresh FlowLayout inside the
			// scroll view receives one view per tag from fillData.
			popupView = LayoutInflater.from(CommentOrderActivity.this).inflate(
					R.layout.layout_popup_accommodation_impression_evaluation, null);
			myscrollview = (MyScrollView) popupView
					.findViewById(R.id.sv_impression_evaluation);
			flowLayout = new FlowLayout(CommentOrderActivity.this);
			myscrollview.addView(flowLayout);
			final EditText et_user_defined_tag = (EditText) popupView.findViewById(R.id.et_user_defined_tag);
			btn_impression_comment_submit_sure = (Button) popupView.findViewById(R.id.btn_impression_comment_submit_sure);
			// Runs after myscrollview and flowLayout are assigned, because fillData adds its views
			// to flowLayout and its layout listeners resize myscrollview.
			fillData(listCommentTag);
			// Keeps userDefinedTag in step with the field while the user types; the tag enters
			// selectTag only in the confirm and dismiss handlers.
			et_user_defined_tag.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count){
					// Clearing the field empties the title and drops the typed tag from the selection.
					// Level 1 marks this object as the typed tag; preset tags carry level 0 from
					// fillData.
					if(!TextUtils.isEmpty(s.toString())){
						userDefinedTag.setTitle(s.toString());
						userDefinedTag.setLevel(1);
					}else{
						userDefinedTag.setTitle("");
						pull(userDefinedTag);
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable editable) {
					
				}
			});
			
			btn_impression_comment_submit_sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// With no preset tag selected, the tag request is skipped and the activity
					// finishes. The typed tag alone does not make selectTag non-empty, so it is
					// not sent on this path. submitSuccess is set first, so the dismiss below does
					// not rerun this logic in the listener.
					if(selectTag.size()<1){
						submitSuccess = true;
						if(lottery&&!TextUtils.isEmpty(wapUrl)){
							IntentUtils.showWebViewActivity(CommentOrderActivity.this, "我的彩票", wapUrl, false);
							window.dismiss();
						}
						Intent intent = new Intent();
						intent.putExtra(BaseConfig.ORDER_ID, orderId);
						setResult(Activity.RESULT_OK, intent);
						window.dismiss();
						finish();
					}else{
						if(TextUtils.isEmpty(userDefinedTag.getTitle())){
						}else{
							// pull removes any earlier copy of the same object, so repeated
							// confirm taps after a failed request keep a single entry for the
							// typed tag.
							if(userDefinedTag.getLevel()==1){
								if(selectTag.size()>0){
									pull(userDefinedTag);
								}
								selectTag.add(userDefinedTag);
							}
						}
						// With commentId still 0 nothing is sent, and the popup stays open.
						if(selectTag!=null&(selectTag.size()>0)){
							CommentTagInfo commenttag=new CommentTagInfo();
							commenttag.setTags(selectTag);
							Gson gson=new Gson();
							String commentstr=gson.toJson(commenttag);
							if(!TextUtils.isEmpty(commentstr)&&commentId!=0){
								performCommentTagReques(commentId, commentstr,true);
							}
						}
					}
				}
			});
			
			// Full-screen and focusable, so the tag field can take keyboard input. Outside touches
			// are turned off, and the background is a translucent light fill.
			window.setWidth(LayoutParams.MATCH_PARENT);
			window.setHeight(LayoutParams.MATCH_PARENT);
			window.setFocusable(true);
			window.setBackgroundDrawable(new ColorDrawable(Color
					.parseColor("#80F8F8F8")));
			window.setContentView(popupView);
			window.setAnimationStyle(R.style.AnimBottom);
			window.setOutsideTouchable(false);
			window.showAtLocation(layoutRoot, Gravity.BOTTOM,
					0, 0);
			
			// Dismissing without confirming, for example with back since the window is focusable,
			// runs the same steps as the confirm button, but passes isCloseWindow false because
			// the window is already closing. After a confirmed submit, submitSuccess is true and
			// nothing happens here.
			window.setOnDismissListener(new PopupWindow.OnDismissListener() {			
				@Override
				public void onDismiss() {
					if(!submitSuccess){
						if(selectTag.size()<1){
							if(lottery&&!TextUtils.isEmpty(wapUrl)){
								IntentUtils.showWebViewActivity(CommentOrderActivity.this, "我的彩票", wapUrl, false);
								window.dismiss();
							}
							Intent intent = new Intent();
							intent.putExtra(BaseConfig.ORDER_ID, orderId);
							setResult(Activity.RESULT_OK, intent);
							window.dismiss();
							finish();
						}else{
							if(TextUtils.isEmpty(userDefinedTag.getTitle())){
							}else{
								if(userDefinedTag.getLevel()==1){
									if(selectTag.size()>0){
										pull(userDefinedTag);
									}
									selectTag.add(userDefinedTag);
								}
							}
							if(selectTag!=null&(selectTag.size()>0)){
								CommentTagInfo commenttag=new CommentTagInfo();
								commenttag.setTags(selectTag);
								Gson gson=new Gson();
								String commentstr=gson.toJson(commenttag);
								if(!TextUtils.isEmpty(commentstr)&&commentId!=0){
									performCommentTagReques(commentId, commentstr,false);
								}
							}
						}
					}
				}
			});
			
		}
	}
	
	/**
	 * Converts dp to pixels with the screen density and adds 0.5 before truncating to round. For
	 * example, density 2 turns 14 dp into 28.5, which becomes 28 px. It also stores the density in
	 * scale.
	 */
	private int dp2px(float dp) {
		scale = getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}
	
	/**
	 * Builds one tappable TextView per tag. Each tag's level is reset to 0, so only userDefinedTag
	 * carries level 1. Each view's Boolean tag holds its selected state, and a tap toggles its
	 * colour, its background and its membership in selectTag.
	 */
	private void fillData(ArrayList<RoomCommentTagInfo> list) {
		tvmargin = dp2px(14);
		tvpadding = dp2px(10);
		for (int i = 0; i < list.size(); i++) {
			final TextView textView = new TextView(CommentOrderActivity.this);
			final RoomCommentTagInfo taginfo = list.get(i);
			taginfo.setLevel(0);
			if(!TextUtils.isEmpty(taginfo.getTitle())){
				textView.setText(taginfo.getTitle());
			}
			textView.setTextColor(getResources().getColor(R.color.new_graphite));
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(dp2px(10), dp2px(8), dp2px(10), dp2px(8));
			textView.setGravity(Gravity.CENTER);
			// This colour replaces the new_graphite colour set a few lines above.
			textView.setTextColor(Color.parseColor("#5e646b"));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			textView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.tv_background_default));// 背景色
			textView.setTag(false);
			// After its first layout each view reads its measured height and sizes the scroll view
			// to three rows plus two gaps. For example, 60 px rows with a 28 px margin give 236
			// px. The listener removes itself, so it runs once per view.
			textView.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {
							textView.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
							tvheight = textView.getMeasuredHeight();
							myscrollview.setHeight(tvheight * 3 + tvmargin
									* 2);
						}
					});
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!(Boolean) textView.getTag()) {
						textView.setTextColor(Color.parseColor("#3eb282"));
						textView.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.tv_background_change));// 背景色
						textView.setTag(true);
						// Adds the same object that pull later matches by reference when the tag
						// is deselected.
						selectTag.add(taginfo);
					} else {
						textView.setTextColor(Color.parseColor("#5e646b"));
						textView.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.tv_background_default));// 背景色
						textView.setTag(false);
						if(selectTag.size()>0){
							pull(taginfo);
						}
					}
				}
			});
			flowLayout.addView(textView);
		}
		// These 14 dp gaps match tvmargin, which the three-row height calculation uses.
		flowLayout.setHorizontalSpacing(dp2px(14));
		flowLayout.setVerticalSpacing(dp2px(14));
	}
	
	/**
	 * Removes the first element that is the same object as info, using == rather than equals. A
	 * tag that is not in the list leaves selectTag unchanged, and the break stops after one
	 * removal.
	 */
	public void pull(RoomCommentTagInfo info){
		for(int i=0;i<selectTag.size();i++){
	        if(selectTag.get(i)==info){
	        	selectTag.remove(i);
	        	break;
	        }
		}
	}
}
