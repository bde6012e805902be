/*
 * Shows the review already posted for an order and lets the user append a follow-up comment to it.
 * onCreate reads the room and order ids from the intent, binds the views, then fetches the review
 * for orderId. While the fetch runs only the loading view is visible; a parsed response fills the
 * header, scores and comment rows, and a failure shows the error view, which retries when tapped.
 * Submitting sends the trimmed text through the order comment request and, on success, returns
 * RESULT_OK and finishes.
 */
package com.raltalia.android.shortrent.pages.rooms.comments.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.BaseConfig;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.common.CommonResultInfo;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.network.OrderRequestFactory;
import com.raltalia.android.shortrent.pages.rooms.comments.data.RoomAddCommentBean;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.android.shortrent.utils.GsonMapper;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.List;

/**
 * @ClassName: RoomAddCommentsActivity.java
 * @Description: 追加评论
 */

public class RoomAddCommentsActivity extends BaseActivity implements View.OnClickListener{

	private EditText et_add_comment_content;// 追加评论
	private Button butnCommitComment; //确认按钮
	private CircleImageView iv_touxiang;
	private TextView tv_nickname,tv_time,tv_total,tv_weisheng,tv_huanjing,
	tv_xingjiabi,tv_jiaotong,tv_fuwu;
	private LinearLayout  ll_comment_line;

	private ScrollView  ll_content; //主页面

	private View deposit_loading;// 加载框
	//通用错误提示
	private View error_view;
	/**
	 * Progress dialog shown only while a follow-up submit is running.
	 */
	private ProgressUtils pu; 
	/**
	 * Both stay 0 when the intent or its extras are missing; orderId drives both the fetch and the
	 * submit, while roomId is only logged.
	 */
	private long roomId,orderId;
	/**
	 * Last parsed review; written in the network callback and read by the runnable that posts
	 * initData.
	 */
	private RoomAddCommentBean msgResponse=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_add_comment_fragment);
		// 设置标题栏
		setNavigationBarView(R.layout.com_title);
		setNavigationTitle("追加评论");
		Intent intent=getIntent();
		if(intent!=null){
			roomId=intent.getLongExtra("room_id", 0);
			orderId=intent.getLongExtra(BaseConfig.ORDER_ID, 0);
		}
	  Log.i("debuglog", "1229 roomId="+roomId+"      orderId="+orderId);
	
		pu=new ProgressUtils(this);
		initView();
		// Must come after initView, because the handler's onStart sets visibility on ll_content,
		// deposit_loading and error_view.
		createAddCommentsRequest(orderId);
	}
	
	/** 初始化界面 */
	private void initData(RoomAddCommentBean msgResponse) {
		// Switches from the loading or error state to the content; callers reach this through
		// runOnUiThread.
		ll_content.setVisibility(View.VISIBLE);
		error_view.setVisibility(View.GONE);
		deposit_loading.setVisibility(View.GONE);
		 RoomAddCommentBean.User user=msgResponse.getUser();
		 // A null user skips both the avatar and the nickname, leaving the layout's own content.
		 if(user!=null){
		 String touxiang=user.getHeadImageUrl();
		 // With an empty URL the avatar keeps its layout image; otherwise loadImage also gets
		 // default_avtar as its default image.
		 if(!TextUtils.isEmpty(touxiang)){
			 //加载头像图片
			 ImageUtils.loadImage(this,touxiang, R.drawable.default_avtar, iv_touxiang);
		 }
		 
		 String nickname=user.getNickName();
		 if(!TextUtils.isEmpty(nickname)){
			 tv_nickname.setText(nickname);
		 }else{
			 tv_nickname.setText("");
		 }
		 }
		// createTime is taken as seconds and multiplied by 1000 for Date, which expects
		// milliseconds: 1500000000 becomes 1500000000000.
		long time=msgResponse.getCreateTime();
		tv_time.setText(String.format("%s", DateUtil.getStringOfDate(new Date(
				time*1000))));
		
		double	amountScore=msgResponse.getAmountScore();
		double healthScore =msgResponse.getHealthScore();
		double environmentScore=msgResponse.getEnvironmentScore();
		double costPerformanceScore=msgResponse.getCostPerformanceScore();
		double traffic=msgResponse.getTraffic();
		double service=msgResponse.getService();

		// String.valueOf on a double always keeps a decimal part, so a score of 4 displays as
		// "4.0".
		tv_total.setText(String.valueOf(amountScore));
		tv_weisheng.setText(String.valueOf(healthScore));
		tv_huanjing.setText(String.valueOf(environmentScore));
		tv_xingjiabi.setText(String.valueOf(costPerformanceScore));
		tv_jiaotong.setText(String.valueOf(traffic));
		tv_fuwu.setText(String.valueOf(service));
		
		
		List<RoomAddCommentBean.Comment> listComments=msgResponse.getListCommentItem();
		// A null or empty list leaves ll_comment_line untouched; otherwise the rows are cleared
		// first so that a retry does not add a second copy.
		if(listComments!=null&&listComments.size()>0){
			ll_comment_line.removeAllViews();
			// Rows are appended in list order, and index 0 is drawn as the original review.
			for(int i=0;i<listComments.size();i++){
				createCommentInfoView(i,listComments.size(),listComments.get(i));	
			}
		}
	}
	/**
	 * Inflates one row, fills it from comment and appends it to ll_comment_line.
	 */
	private void createCommentInfoView(int i, int size, RoomAddCommentBean.Comment comment) {
		// Inflating with a null parent drops the row root's layout attributes, so addView gives it
		// ll_comment_line's default layout params.
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.room_add_comment_item, null);

		LinearLayout layout_lodger_comment_content = (LinearLayout) contentView
				.findViewById(R.id.layout_lodger_comment_content); // 房客评价
		LinearLayout ll_user_comment = (LinearLayout) contentView
				.findViewById(R.id.ll_user_comment);
		TextView tv_user_comment_type = (TextView) contentView
				.findViewById(R.id.tv_user_comment_type); // 用户追加评价：／房客反馈：

		TextView tv_lodger_comment_content1 = (TextView) contentView
				.findViewById(R.id.tv_lodger_comment_content1); // 文本

		LinearLayout layout_reply1 = (LinearLayout) contentView
				.findViewById(R.id.layout_reply1); // 房东回复
		TextView tv_user_type = (TextView) contentView
				.findViewById(R.id.tv_user_type); //房东：
		TextView tv_landlord_reply_cotent1 = (TextView) contentView
				.findViewById(R.id.tv_landlord_reply_cotent1); //回复内容
		 String content=comment.getContent();
		 String repliesContent=comment.getRepliesContent();
		 
		 // 第一条为原评论，其后为用户追评
		 if(i==0){
			 // The original review needs no type label; every later row gets the orange label.
			 ll_user_comment.setVisibility(View.GONE);
		 }else{
			 ll_user_comment.setVisibility(View.VISIBLE);
			 tv_user_comment_type.setText("用户追评：");
			 tv_user_comment_type.setTextColor(Color.parseColor("#FF9600"));
		 }
		 
		 // 房客评价
		 if (!TextUtils.isEmpty(content)) {
				// An empty content leaves the freshly inflated text view with its layout text.
				tv_lodger_comment_content1.setText(content);
			}
		 // The reply block is shown only when reply text exists, so rows without a reply have no
		 // empty reply area.
		 if (!TextUtils.isEmpty(repliesContent)) {// 房东回复
			 layout_reply1.setVisibility(View.VISIBLE);
			 tv_landlord_reply_cotent1.setText(repliesContent);
			}else{
				layout_reply1.setVisibility(View.GONE);
			}
		 
		 ll_comment_line.addView(contentView);
		
	}

	/**
	 * Binds every view the handlers and onClick use, so it must run before any request starts.
	 */
	private void initView() {
		iv_touxiang = (CircleImageView) findViewById(R.id.iv_touxiang);
		tv_nickname=(TextView) findViewById(R.id.tv_nickname);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_total = (TextView) findViewById(R.id.tv_total);
		tv_weisheng = (TextView) findViewById(R.id.tv_weisheng);
		tv_huanjing = (TextView) findViewById(R.id.tv_huanjing);
		tv_xingjiabi = (TextView) findViewById(R.id.tv_xingjiabi);
		tv_jiaotong = (TextView) findViewById(R.id.tv_jiaotong);
		tv_fuwu = (TextView) findViewById(R.id.tv_fuwu);
		ll_comment_line= (LinearLayout) findViewById(R.id.ll_comment_line);
		
		
		et_add_comment_content=(EditText) findViewById(R.id.et_add_comment_content);
		butnCommitComment=(Button) findViewById(R.id.butnCommitComment);
		// The button and error_view share this activity as listener; onClick tells them apart by
		// identity.
		butnCommitComment.setOnClickListener(this);
		ll_content = (ScrollView) findViewById(R.id.ll_content);
		 
		error_view = findViewById(R.id.error_view);
		error_view.setOnClickListener(this);
		deposit_loading = findViewById(R.id.deposit_loading);
		
		
		// Caps the input at 800 characters. If an edit takes the length past 800, only the first
		// 800 characters are kept and the cursor is restored, clamped to the new end. For example,
		// pasting 30 characters at the end of a 790-character text gives 820; the text is cut to
		// 800 and the cursor moves from 820 to 800.
		et_add_comment_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				Editable editable = et_add_comment_content.getText();
				int len = editable.length();
				int	mNum=800;
				
				   if(len>mNum)
				   {  
				    // The cursor end is read before setText replaces the content.
				    int selEndIndex = Selection.getSelectionEnd(editable);  
				    String str = editable.toString();  
				    //截取新字符串  
				    String newStr = str.substring(0,mNum);  
				    // setText calls this watcher again, but that pass sees exactly 800 characters
				    // and does nothing, so the calls do not loop.
				    et_add_comment_content.setText(newStr);  
				    editable = et_add_comment_content.getText();  
				      
				    //新字符串的长度  
				    int newLen = editable.length();  
				    //旧光标位置超过字符串长度  
				    if(selEndIndex>newLen)  
				    {  
				    selEndIndex = editable.length();  
				    }  
				    //设置新光标所在的位置  
				    Selection.setSelection(editable, selEndIndex);  
				     
				   } 
				
				
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {


			}
		});
		

	}

	@Override
	protected void onResume() {
		super.onResume();
		// umeng 页面打点
		MobclickAgent.onPageStart("RoomAddCommentsActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// umeng 页面打点
		MobclickAgent.onPageEnd("RoomAddCommentsActivity");
		MobclickAgent.onPause(this);
	}

	/** 创建网络请求 */
	private void createAddCommentsRequest(long orderId) {
		// 创建HttpRequest
		HttpRequest request = MayiRequestFactory.createAddCommentsRequest(orderId);

		// 设置请求回调
		request.setResponseHandler(new ApiResponseHandler() {

			// Puts the screen into the loading state; a retry from error_view passes through here
			// again.
			@Override
			public void onStart() {
				super.onStart();
				ll_content.setVisibility(View.GONE);
				deposit_loading.setVisibility(View.VISIBLE);
				error_view.setVisibility(View.GONE);
			}

			// The body is parsed with the shared GsonMapper instance. If parsing yields null,
			// neither initData nor onFailure runs, and the loading view stays visible.
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				Log.i("debuglog", "1229 追加评论  createAddCommentsRequest  success");
				Gson gson = GsonMapper.getInstance();
				try {
					// A parse exception is printed and handled as a failure: the error view lets the user retry.
					msgResponse = gson.fromJson(content.toString(),
							RoomAddCommentBean.class);
					if (msgResponse != null) {
						// initData changes views, so it is posted with runOnUiThread.
						RoomAddCommentsActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								initData(msgResponse);
							}
						});
					}

				} catch (Exception e) {
					e.printStackTrace();
					onFailure(e);
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				// The error state is posted with runOnUiThread, as in the success path; the error
				// view then accepts taps to retry.
				RoomAddCommentsActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ll_content.setVisibility(View.GONE);
						deposit_loading.setVisibility(View.GONE);
						error_view.setVisibility(View.VISIBLE);
					}
				});
				Log.i("debuglog", "1229 追加评论  createAddCommentsRequest  onFailure");
			}
		});
		MayiApplication.getInstance().getHttpEngine().submitRequest(request);
	}

	@Override
	public void onClick(View v) {
		// Trimming means whitespace-only text counts as empty and is rejected with a toast.
		if(v==butnCommitComment){
			String add_content = et_add_comment_content.getText().toString().trim();
			 if(TextUtils.isEmpty(add_content)){
			Toast.makeText(this, "追加评论不能为空", Toast.LENGTH_SHORT).show();
			}else {
				 // Offline taps only show a toast; no request is made and the typed text stays in
				 // the field.
				 if (!NetworkUtil.isNetworkAvailable(this)) {
					 Toast.makeText(this, "目前网络不好，请稍后尝试", Toast.LENGTH_SHORT).show();
					
				}else{
					// All five scores are sent as 0, so only the message carries the follow-up
					// content.
					performCommentRequest(0, 0, 0, 0, 0,
							add_content);
				}
			}
		}else if (v == error_view) {
			if (!NetworkUtil.isNetworkAvailable(this)) {// 无网络
				ToastUtils.showToast(this, "网络不可用，请稍候重试");
			} else {
				// The loading view is shown at once; the handler's onStart sets the same state
				// again when the request starts.
				error_view.setVisibility(View.GONE);
				deposit_loading.setVisibility(View.VISIBLE);
				createAddCommentsRequest(orderId);
			}
		}
	}
	
	/**
	 * @param sanitation
	 *            卫生评分
	 * @param facilities
	 *            设施评分
	 * @param performance
	 *            总体评分
	 * @param location
	 *            位置评分
	 * @param traffic
	 *            交通评分
	 * @param message
	 *            留言
	 */
	private void performCommentRequest(int sanitation, int facilities,
			int performance, int location, int traffic, String message) {

		// 创建HttpRequest
		HttpRequest request = OrderRequestFactory.createCommentRequest(
				orderId, sanitation, facilities, performance, location, traffic,
				message, true);

		// 设置请求回调
		request.setResponseHandler(new ApiResponseHandler() {
			// The dialog opens before super.onStart, and both onSuccess and onFailure close it.
			@Override
			public void onStart() {
				pu.showProgress("");
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);

				System.out.println("评论结果:" + content);
			Log.i("debuglog", "1229 提交评论  performCommentRequest  success");
				// The dialog is closed before parsing, so it does not stay open whatever the body
				// holds.
				pu.closeProgress();
				Gson gson = new Gson();
				CommonResultInfo common=gson.fromJson(content.toString(), CommonResultInfo.class);				
					if(common!=null){
					boolean isLottery=common.isLottery();
					String lotteryWapUrl=common.getLotteryWapUrl();
						
					}
				// The caller gets RESULT_OK with an empty intent, and finish closes this screen.
				RoomAddCommentsActivity.this.setResult(RESULT_OK, new Intent());
                finish();
			
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				pu.closeProgress();
				Log.i("debuglog", "1229 提交评论  performCommentRequest  onFailure"+error.getMessage());

				// message starts empty, so the toast always shows the exception's localized
				// message.
				String message = "";
				if (TextUtils.isEmpty(message)) {
					message = error.getLocalizedMessage();
				}
				ToastUtils.showToast(RoomAddCommentsActivity.this, message);
			}
		});

		// 发起请求
		request.start(MayiApplication.getInstance().getHttpEngine());
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
}
