/*
 * Lets a landlord enter a room's title and description, prefilled from the application-wide
 * LSubmitRoomInfo draft held by MayiApplication. On save, the title must be 5 to 22 characters and
 * the description at least 50; the values are then written into the draft's LRoomTitleInfo. For an
 * online room they are also sent to the server, and the screen closes with RESULT_OK only when the
 * reply's state is true; otherwise the screen closes at once. A touch on either field marks the
 * page as edited, so going back asks before discarding.
 */
package com.raltalia.landlord.pages.room.add.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.pages.room.add.bean.LRoomTitleInfo;
import com.raltalia.landlord.pages.room.add.bean.LSubmitRoomInfo;
import com.raltalia.landlord.widget.CActionAlertDialog;
import com.raltalia.landlord.widget.RoomAddTitleDescriptionDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房源添加标题和描述
 */
public class RoomAddTitleAndDescription extends BaseActivity implements View.OnClickListener{
	private Button butnBack;
	private TextView tvButnRight;
	private TextView tvBackLeft;
	private TextView tvMainTitle;
	private EditText  et_room_special;//房东描述
	private EditText et_room_title; //房源标题
	PopupWindow isSavePopuWindow;
	TextView unUpdateTextView,updateTextView;
    private View  ll_tips_title,ll_room_special_tips;//标题提示,房间特殊提示
	private ProgressUtils progressUtils;
	/**
	 * Set to true by a finger lift on either text field, even if no text changes, and never reset.
	 * Both back paths check it to decide between the discard dialog and closing at once.
	 */
	private boolean isChange = false;//是否修改
 	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_add_title_description_page_zs);
		// initView must run before initParams, because initParams writes into the EditTexts that
		// initView looks up.
		initView();
		initTitle();
		initParams();
	}

	/**
	* @Description: 初始化view
	*/
	private void initView() {
		ll_tips_title = findViewById(R.id.ll_tips_title);//标题提示
		ll_tips_title.setOnClickListener(this);
		et_room_title = (EditText) findViewById(R.id.et_room_title);
		// Returning false lets the EditText still handle the touch (focus, cursor, keyboard); the
		// listener only records that editing began.
		et_room_title.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
					isChange=true;
				}
				return false;
			}
		});
		et_room_title.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Only warns and does not truncate: at 23 characters or more the toast repeats on
				// every further edit. It also fires when initParams loads a stored title that is
				// too long.
				if(s.toString().length()>22){
					ToastUtils.showToast(RoomAddTitleAndDescription.this, "请输入5-22个字数标题");
				}
			}
		});
		ll_room_special_tips = findViewById(R.id.ll_room_special_tips);
		ll_room_special_tips.setOnClickListener(this);
		et_room_special = (EditText) findViewById(R.id.et_room_special);
		et_room_special.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
					isChange=true;
				}
				return false;
			}
		});
		et_room_special.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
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
	/**
	 * With no draft or no title info, both fields stay empty. setText here does not set isChange,
	 * because only touches do, so a prefilled but untouched page closes without a prompt.
	 */
	private void initParams() {
		LSubmitRoomInfo info=MayiApplication.getInstance().getSubmitRoomInfo();
		if(info!=null){
			LRoomTitleInfo roomTitleInfo= info.getRoomTitleInfo();
			if(roomTitleInfo!=null){
				et_room_title.setText(roomTitleInfo.getTitle());
				et_room_special.setText(roomTitleInfo.getSpecialDesc());
			}
		}
	}
	private void initTitle() {
		// 返回键
		butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
		tvBackLeft = (TextView) findViewById(R.id.tvButnLeft);
		butnBack.setOnClickListener(this);
		butnBack.setVisibility(View.VISIBLE);
		tvBackLeft.setOnClickListener(this);
		// 保存
		tvButnRight = (TextView) findViewById(R.id.tvButnRight);
		tvButnRight.setText("保存");
		tvButnRight.setVisibility(View.VISIBLE);
		tvButnRight.setOnClickListener(this);
		// 标题
		tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
		tvMainTitle.setVisibility(View.VISIBLE);
		tvMainTitle.setText("房屋标题和房屋介绍");
	}
	
	/**
	 * Logs an event on every resume and opens the analytics page session that onPause closes.
	 */
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "RoomAddTitleAndDescription");
		MobclickAgent.onPageStart("RoomAddTitleAndDescription");
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RoomAddTitleAndDescription");
		MobclickAgent.onPause(this);
	}
	@Override
	public void onBackPressed() {
		// Same rule as the on-screen back buttons in onClick.
		if(isChange){
			showSaveOrNotDialog();
		}else{
			finish();
		}
	}
	  /**
     * 
     * @Title: showSaveOrNotDialog 
     * @return void 返回类型
     */
    private void showSaveOrNotDialog() {
		// "Continue editing" only closes the dialog; "Give up" finishes without copying the field
		// text into the draft.
		final CActionAlertDialog dialog = new CActionAlertDialog(this);
		dialog.setTitle("提示");
		dialog.setContent("您填写的信息还没有保存,确定要放弃编辑吗?");

		dialog.setActionButton("继续编辑", new CActionAlertDialog.CActionListener() {

			@Override
			public void onAction() {
				dialog.dismiss();
			}
		});
		dialog.setCancelButton("放弃", new CActionAlertDialog.CCancelListener() {
			@Override
			public void onCancel() {
				finish();
			}
		});
		dialog.show();
	}

	@Override
	public void onClick(View view) {
		if (view == butnBack || view == tvBackLeft) {
			if(isChange){
				showSaveOrNotDialog();
			}else{
				finish();
			}
		} else if(view == tvButnRight){//确认保存
			// Checks run in order: empty title, title length outside 5..22, empty description,
			// description under 50. The first failure shows a toast and stops. For example, a
			// 4-character title fails the length check, and a 49-character description fails the
			// last check. Lengths count Java chars.
			if(TextUtils.isEmpty(et_room_title.getText().toString())){
				ToastUtils.showToast(RoomAddTitleAndDescription.this, "请输入特色标题");
			}else if(!(et_room_title.getText().toString().length()>=5)||
					!(et_room_title.getText().toString().length()<=22)){
				ToastUtils.showToast(RoomAddTitleAndDescription.this, "请输入5-22个字数标题");
			}else if(TextUtils.isEmpty(et_room_special.getText().toString())){
				ToastUtils.showToast(RoomAddTitleAndDescription.this, "请输入房屋介绍");
			}else if(!(et_room_special.getText().toString().length()>=50)){
				ToastUtils.showToast(RoomAddTitleAndDescription.this, "请输入50个字以上房屋介绍");
			}else{
				// If there is no draft, nothing happens: no toast, and the screen stays open.
				LSubmitRoomInfo info=MayiApplication.getInstance().getSubmitRoomInfo();
				if(info!=null){
					// Both branches copy the fields into the draft, creating LRoomTitleInfo if
					// absent. The online branch leaves finishing to the server response; the other
					// branch finishes at once without setting a result.
					if(info.getIsOnLine() == LSubmitRoomInfo.RoomEnum.online){
						if(info.getRoomTitleInfo()==null){
							LRoomTitleInfo roomTitleInfo=new LRoomTitleInfo();
							info.setRoomTitleInfo(roomTitleInfo);
						}
						info.getRoomTitleInfo().setTitle(et_room_title.getText().toString());
						info.getRoomTitleInfo().setSpecialDesc(et_room_special.getText().toString());
						MayiApplication.getInstance().setSubmitRoomInfo(info);
						createRoomTitleInfoRequest();
					}else{
						if(info.getRoomTitleInfo()==null){
							LRoomTitleInfo roomTitleInfo=new LRoomTitleInfo();
							info.setRoomTitleInfo(roomTitleInfo);
						}
						info.getRoomTitleInfo().setTitle(et_room_title.getText().toString());
						info.getRoomTitleInfo().setSpecialDesc(et_room_special.getText().toString());
						MayiApplication.getInstance().setSubmitRoomInfo(info);
						ToastUtils.showToast(this, "操作成功");
					finish();
					}
				}
				
			}
		} else if (view == ll_tips_title) {// 房屋标题提示
			// The two tip dialogs show fixed sample text and do not touch the fields.
			RoomAddTitleDescriptionDialog dialog = new RoomAddTitleDescriptionDialog(
					RoomAddTitleAndDescription.this, R.style.theme_dialog);
			String title = "特色标题";
			String conten = "一个特色的标题应该突出您的地理优势、描述您房源的主要吸引点。\n \n 示例：地铁4号线西单站温馨二居室，带有停车位。";
			dialog.setData(title, conten, true);
			dialog.show();
		} else if (view == ll_room_special_tips) {// 房屋介绍的提示
			String title = "独特之处";
			String conten = "示例：简约的欧式风格装修，浪漫、干净、舒心。房间配置有空调、暖气、有线电视、24小时热水、免费WiFi、厨房设施等应有尽有。从小区门口到地铁10号线只需要3分钟，还有各路公交路线等，轻松到达所有商圈景点。周边有沃尔玛超市、中国银行等便利生活设施，为您的旅行提供便利。";
			RoomAddTitleDescriptionDialog dialog = new RoomAddTitleDescriptionDialog(
					RoomAddTitleAndDescription.this, R.style.theme_dialog);
			dialog.setData(title, conten, true);
			dialog.show();
		}else if (view == updateTextView) {
			unSaveInfoWindow();
		} else if (view == unUpdateTextView) {
			finish();
		}
	}
    
    
    /**
     * Re-reads the draft that onClick just updated and builds the modify request from its id, type
     * 3, and the title info. Gson serializes the title info to a JSON string, so it is sent as a
     * nested string value. With no draft, no request is made.
     */
    public void createRoomTitleInfoRequest() {
		LSubmitRoomInfo room = MayiApplication.getInstance().getSubmitRoomInfo();
		if (room != null) {
			Hashtable<String, Object> table = new Hashtable<String, Object>();
			table.put("id", room.getId());
			table.put("type", 3);
			Gson gson = new Gson();
			String roomTitleInfo = gson.toJson(room.getRoomTitleInfo());
			table.put("roomTitleInfo", roomTitleInfo);
			HttpRequest request = LandlordRequestFactory.createModifyRoomInfoRequest(table);
			request.setResponseHandler(new ApiResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					// A ProgressUtils is created only when none exists yet, and shown on every request.
					if(progressUtils==null){
						progressUtils=new ProgressUtils(RoomAddTitleAndDescription.this);
					}
					progressUtils.showProgress("");
				}
				
				@Override
				public void onSuccess(Object content) {
					super.onSuccess(content);
					if(progressUtils!=null){
						progressUtils.closeProgress();
					}
					JSONObject jsonObject = (JSONObject) content;
					Log.i("1026", "title:"+jsonObject);
					// A reply without "state" shows nothing and leaves the screen open. A
					// non-empty "tips" is shown whatever the state is. Only state true sets
					// RESULT_OK and finishes; on false the page stays, and the draft keeps the
					// values saved before the request.
					if (jsonObject.has("state")) {
						try {
							boolean state = jsonObject.getBoolean("state");
							String errMsg="";
							if (jsonObject.has("tips")){
								errMsg = jsonObject.getString("tips");
							}
							if(!TextUtils.isEmpty(errMsg)){
								ToastUtils.showToast(RoomAddTitleAndDescription.this, errMsg);
							}
							if (state){
								Intent intent=new Intent();
								setResult(RESULT_OK, intent);
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				@Override
				public void onFailure(Exception error) {
					super.onFailure(error);
					if(progressUtils!=null){
						progressUtils.closeProgress();
					}
					Log.i("1026", "title failed:");
					// On failure the screen stays open with the entered text, so saving can be
					// tried again.
					ToastUtils.showToast(RoomAddTitleAndDescription.this, error.getMessage());
				}
			});
			request.start(MayiApplication.getInstance().getHttpEngine());
		}
	}
      
    /**
     * Dismisses the popup only when it exists and is currently showing.
     */
    private void unSaveInfoWindow() {
    	if (isSavePopuWindow != null && isSavePopuWindow.isShowing()) {
    		isSavePopuWindow.dismiss();
    	}
    }

}
