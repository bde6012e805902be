/*
 * Edits the four optional free-text descriptions of a room (location, traffic, surroundings,
 * other) held in the application-wide LSubmitRoomInfo. onCreate wires the title bar and fields,
 * then prefills them from that shared object. Touching any field sets isChange, which makes both
 * back paths ask before discarding. Saving an online room writes into the shared object and sends
 * a modify request, finishing only when the server reports success. Any other room just gets a new
 * LRoomDescInfo locally and closes. Each hint icon opens a dialog with guidance and example text
 * for its field.
 */
package com.raltalia.landlord.pages.room.add.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.pages.room.add.bean.LRoomDescInfo;
import com.raltalia.landlord.pages.room.add.bean.LSubmitRoomInfo;
import com.raltalia.landlord.widget.CActionAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可选描述-添加、编辑页
 */

public class RoomAddOptionalDescribe extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Created on the first request start and reused by later requests; the success and failure
	 * callbacks close it only if it exists.
	 */
	private ProgressUtils progressUtils;

	private Button butnBack;
	private TextView tvBackLeft;
	private TextView tvButnRight;
	private TextView tvMainTitle;
	
	/**
	 * Read on save into either the existing LRoomDescInfo (online room) or a new one (other
	 * rooms).
	 */
	private EditText descibe_address;//地理位置
	private EditText descibe_traffic;//交通
	private EditText descibe_periphery;//周边
	private EditText descibe_other;//其它
	
	PopupWindow trafficWindow;
	PopupWindow isSavePopuWindow;
	private ImageView trafficPromptMessage;
	/**
	 * Set to true on the first finger-up in any of the four fields and never reset in this class,
	 * so a tap without typing still counts as a change and triggers the discard prompt.
	 */
	private boolean isChange = false;
	View layoutScroll;

	ImageView closeAddrImg;// 关闭提示按钮
	PopupWindow addressWindow;
	private ImageView addressPromptMessage;//地理位置提示信息
	
	ImageView closeTraffImg;//关闭提示按钮
	ImageView closePeripImg;// 关闭提示按钮
	ImageView closeOtherImg;// 关闭提示按钮

	PopupWindow peripheryWindow;
	private ImageView peripheryPromptMessage;//周边提示信息
	PopupWindow otherWindow;
	private ImageView otherPromptMessage;//其它提示信息
	
	/**
	 * Assigned only when the save-prompt popup is built; until then they are null and the matching
	 * onClick branches cannot be hit.
	 */
	TextView updateTextView;
	TextView unUpdateTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_add_optional_describe_zs);
		// initViews must run before initParams because initParams writes into the EditTexts that
		// initViews looks up.
		initTitle();
		initViews();
		initParams();
	}

	// 如果是编辑页，把房源的可选描述信息传过来，并且设置界面上EditText显示
	private void initParams() {
		// The room being added or edited lives in the application singleton; if it is null no
		// field is prefilled and the layout defaults stay.
		LSubmitRoomInfo submitInfo = MayiApplication.getInstance()
				.getSubmitRoomInfo();
		if (submitInfo != null) {
			// 如果是上线状态的房源编辑
			if (submitInfo.getIsOnLine() == LSubmitRoomInfo.RoomEnum.online) {
				LRoomDescInfo roomDescInfo = submitInfo.getRoomDescInfo();
				if (roomDescInfo != null) {
					descibe_address.setText(roomDescInfo.getAddressDesc());
					descibe_traffic.setText(roomDescInfo.getTrafficDesc());
					descibe_periphery.setText(roomDescInfo.getPeripheryDesc());
					descibe_other.setText(roomDescInfo.getOtherDesc());
				} 
			} else {
				// 新添加或编辑下线的房源
				LRoomDescInfo roomDescInfo = submitInfo.getRoomDescInfo();
				if (roomDescInfo != null) {
					descibe_address.setText(roomDescInfo.getAddressDesc());
					descibe_traffic.setText(roomDescInfo.getTrafficDesc());
					descibe_periphery.setText(roomDescInfo.getPeripheryDesc());
					descibe_other.setText(roomDescInfo.getOtherDesc());
				}
			}
		}
	}

	private void initViews() {
		
		layoutScroll = findViewById(R.id.layout_scroll);
		
		descibe_address = (EditText) findViewById(R.id.room_add_optional_descibe_place);
		// Returning false leaves the touch to the EditText, so focus, cursor and keyboard still
		// work; only ACTION_UP marks the page as changed.
		descibe_address.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (!isChange) {
						isChange = true;
					}
				}
				return false;
			}
		});
		
		descibe_traffic = (EditText) findViewById(R.id.room_add_optional_descibe_traffic);
		// Same change-tracking listener as the location field.
		descibe_traffic.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (!isChange) {
						isChange = true;
					}
				}
				return false;
			}
		});
		
		descibe_periphery = (EditText) findViewById(R.id.room_add_optional_descibe_near);
		descibe_periphery.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (!isChange) {
						isChange = true;
					}
				}
				return false;
			}
		});
		
		descibe_other = (EditText) findViewById(R.id.room_add_optional_descibe_other);
		descibe_other.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (!isChange) {
						isChange = true;
					}
				}
				return false;
			}
		});
		
		
		//提示信息
		addressPromptMessage = (ImageView) findViewById(R.id.place_prompt_message_img);
		trafficPromptMessage = (ImageView) findViewById(R.id.traffic_prompt_message);
		peripheryPromptMessage = (ImageView) findViewById(R.id.near_prompt_message);
		otherPromptMessage = (ImageView) findViewById(R.id.other_prompt_message);
		
		//添加点击事件
		addressPromptMessage.setOnClickListener(this);
		trafficPromptMessage.setOnClickListener(this);
		peripheryPromptMessage.setOnClickListener(this);
		otherPromptMessage.setOnClickListener(this);
	}

	private void initTitle() {
		// The back button and main title come from the shared common layout, hence the common
		// library's R.
		butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
		butnBack.setOnClickListener(this);
		butnBack.setVisibility(View.VISIBLE);

		// The right-hand text acts as the save button; onClick routes it to
		// getUserCommitInfoAndSave.
		tvButnRight = (TextView) findViewById(R.id.tvButnRight);
		tvButnRight.setOnClickListener(this);
		tvButnRight.setVisibility(View.VISIBLE);
		tvButnRight.setText("保存");

		tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
		tvMainTitle.setVisibility(View.VISIBLE);
		tvMainTitle.setText("房屋描述");
	}

	@Override
	public void onBackPressed() {
		// The system back key applies the same rule as the title back button: prompt only when a
		// field was touched.
		if (isChange) {
			showSaveOrNotDialog();
		} else {
			finish();
		}
	}

	private void showSaveOrNotDialog() {
		// "继续编辑" just dismisses the dialog and keeps the page; "放弃" finishes without storing
		// anything.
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

		// The keyboard is hidden on every click handled here, including the hint icons and save.
		InputMethodUtils.hideInputMethod(view, this);

		// Dispatch is by identity against the stored view fields, so each branch only fires for
		// the exact instance saved in that field.
		if (view == butnBack) {
			if (isChange) {
				showSaveOrNotDialog();
			} else {
				finish();
			}
		} else if (view == updateTextView) {
			unSaveInfoWindow();
		} else if (view == unUpdateTextView) {
			finish();
		}else if (view == addressPromptMessage) {//地理位置描述描述
			showAddressWindow();
		}else if (view == closeAddrImg) {//地理位置描述关闭按钮
			cancelAddressWindow();
		}else if (view == trafficPromptMessage) {//交通描述
			showTrafficWindow();
		}else if (view == closeTraffImg) {//交通描述关闭按钮
			cancelTrafficWindow();
		}else if (view == peripheryPromptMessage) {//周边描述
			showPeripheryWindow();
		}else if (view == closePeripImg) {//周边描述关闭按钮
			cancelPeripheryWindow();
		}else if (view == otherPromptMessage) {//其它描述
			showOtherWindow();
		}else if (view == closeOtherImg) {//其它描述关闭按钮
			cancelOtherWindow();
		}else if (view == tvButnRight) {//提交按钮
			getUserCommitInfoAndSave();
		}
		
	}
	
	/***
	 * 其它描述
	 */
	private void showOtherWindow(){
		// Each call inflates a fresh hint layout; the same layout serves all four hints with
		// different text.
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.layout_prompt_zs, null);
		// 首先把对话框被建立出来
		final Dialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(true);
		// The content is set on the window after show(), because AlertDialog installs its own
		// layout when first shown and would replace an earlier one.
		dialog.show();
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setContentView(contentView);
		
		// The close image gets its own listener that dismisses this dialog directly; the field
		// keeps the image from the most recent dialog.
		closeOtherImg = (ImageView) contentView.findViewById(R.id.img_prompt_close);
		closeOtherImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		((TextView)contentView.findViewById(com.raltalia.pushlib.R.id.tv_title)).setText("提示");
		((TextView)contentView.findViewById(R.id.tv_marked_words)).setText("您还有其它要特别说明的吗？");
		((TextView)contentView.findViewById(R.id.tv_example)).setText("其他您想特别说明的信息。");
	}
	
	/***
	 * 关闭其它描述提示信息
	 */
	private void cancelOtherWindow(){
		// The null and isShowing checks make this a no-op when the window was never created or is
		// already closed.
		if (otherWindow != null && otherWindow.isShowing()) {
			otherWindow.dismiss();
		}
	}

	
	/***
	 * 周边描述
	 */
	private void showPeripheryWindow(){
		
		// Same dialog setup as the other hints, with text about nearby facilities.
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.layout_prompt_zs, null);
		// 首先把对话框被建立出来
		final Dialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setContentView(contentView);
		
		closePeripImg = (ImageView) contentView.findViewById(R.id.img_prompt_close);
		closePeripImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		((TextView)contentView.findViewById(com.raltalia.pushlib.R.id.tv_title)).setText("提示");
		((TextView)contentView.findViewById(R.id.tv_marked_words)).setText("介绍房源周边的生活设施商场、医院、公园等。");
		((TextView)contentView.findViewById(R.id.tv_example)).setText("示例：商场：周边有乐成购物中心、富力广场购物中心，家乐福。 \n医院：华街卫生室。\n银行：工行、农行、邮政储蓄。\n标志性建筑：国贸地铁站、双井地铁站。\n其他：酒吧、电影院、健身房、美食街等。");
		
	}
	
	/***
	 * 关闭周边描述提示信息
	 */
	private void cancelPeripheryWindow(){
		// No-op unless the window exists and is showing.
		if (peripheryWindow != null && peripheryWindow.isShowing()) {
			peripheryWindow.dismiss();
		}
	}
	
	/***
	 * 显示交通提示窗口
	 */
	private void showTrafficWindow(){
		// Same dialog setup, with text about public transport and routes.
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.layout_prompt_zs, null);
		// 首先把对话框被建立出来
		final Dialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setContentView(contentView);
		
		closeTraffImg = (ImageView) contentView.findViewById(R.id.img_prompt_close);
		closeTraffImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		((TextView)contentView.findViewById(com.raltalia.pushlib.R.id.tv_title)).setText("提示");
		((TextView)contentView.findViewById(R.id.tv_marked_words)).setText("介绍房源附近的公交站、地铁线路，如何去往机场、火车站、主要景点商圈等。");
		((TextView)contentView.findViewById(R.id.tv_example)).setText("示例：  鸟巢水立方： 公交484/617/620直达（5站车程）。\n前门：地铁5号线 崇文门换乘→ 地铁2号线 前门下。\n西单：地铁5号线 → 地铁1号线 西单下。");
		
	}

	/**
	 * 关闭交通提示信息的窗口
	 */
	private void cancelTrafficWindow() {
		// No-op unless the window exists and is showing.
		if (trafficWindow != null && trafficWindow.isShowing()) {
			trafficWindow.dismiss();
		}
	}
	
	/***
	 * 显示地理位置提示窗口
	 */
	private void showAddressWindow(){
		// Same dialog setup, with text about the location and landmarks.
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.layout_prompt_zs, null);
		// 首先把对话框被建立出来
		final Dialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setContentView(contentView);
		
		closeAddrImg = (ImageView) contentView.findViewById(R.id.img_prompt_close);
		closeAddrImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		((TextView)contentView.findViewById(com.raltalia.pushlib.R.id.tv_title)).setText("提示");
		((TextView)contentView.findViewById(R.id.tv_marked_words)).setText("介绍一下房源所处的具体地点、周围的标志性建筑等。");
		((TextView)contentView.findViewById(R.id.tv_example)).setText("示例：该房源地段处于北京市中心，小区绿化景观优美，闹中取静，交通极为发达，出门步行2分钟为南锣鼓巷、鼓楼、后海等。");
		
	}
	
	/**
	 * 关闭地理位置提示信息的窗口
	 */
	private void cancelAddressWindow() {
		// No-op unless the window exists and is showing.
		if (addressWindow != null && addressWindow.isShowing()) {
			addressWindow.dismiss();
		}
	}
	
	/**
	 * 保存填写的描述信息，上线房源提交至服务器
	 */
	private void getUserCommitInfoAndSave() {
		// 获得当前的辅助描述房源信息
		LSubmitRoomInfo submitInfo = MayiApplication.getInstance()
				.getSubmitRoomInfo();
		// With no shared room info nothing is saved and the page stays open.
		if (submitInfo != null) {
			// For an online room the existing description object is updated in place (created if
			// absent) and sent to the server; the page closes only on a successful response.
			if (submitInfo.getIsOnLine() == LSubmitRoomInfo.RoomEnum.online) {// 初始上线状态的房源
				if (submitInfo.getRoomDescInfo() == null) {
					LRoomDescInfo roomDescInfo = new LRoomDescInfo();
					submitInfo.setRoomDescInfo(roomDescInfo);
				}
				submitInfo.getRoomDescInfo().setAddressDesc(descibe_address.getText().toString());
				submitInfo.getRoomDescInfo().setOtherDesc(descibe_other.getText().toString());
				submitInfo.getRoomDescInfo().setPeripheryDesc(descibe_periphery.getText().toString());
				submitInfo.getRoomDescInfo().setTrafficDesc(descibe_traffic.getText().toString());
				// Stores the same object back in the singleton so createRoomDescInfoRequest reads
				// the values just set.
				MayiApplication.getInstance().setSubmitRoomInfo(submitInfo);
				createRoomDescInfoRequest();
			} else {
				// 添加或者编辑的下线房源信息
				LRoomDescInfo roomDescInfo = new LRoomDescInfo();
				roomDescInfo.setAddressDesc(descibe_address.getText().toString());
				roomDescInfo.setTrafficDesc(descibe_traffic.getText().toString());
				roomDescInfo.setPeripheryDesc(descibe_periphery.getText().toString());
				roomDescInfo.setOtherDesc(descibe_other.getText().toString());
				submitInfo.setRoomDescInfo(roomDescInfo);
				ToastUtils.showToast(this, "操作成功");
				finish();
			}
		}
	}

	/**
	 * 提交房源描述信息的修改请求
	 */
	private void createRoomDescInfoRequest() {
		// Reads the shared info again; after the online branch above it already holds the new
		// field values.
		final LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance()
				.getSubmitRoomInfo();
		if (submitRoomInfo != null) {
			Hashtable<String, Object> params = new Hashtable<String, Object>();
			// The request carries the room id, a fixed type value of 8 and the description object
			// serialised by Gson as a JSON string.
			params.put("id", submitRoomInfo.getId());
			params.put("type", 8);
			Gson gson = new Gson();
			String modelJson = gson.toJson(submitRoomInfo.getRoomDescInfo());
			params.put("roomDescInfo",
					modelJson);
			HttpRequest request = LandlordRequestFactory
					.createModifyRoomInfoRequest(params);
			request.setResponseHandler(new ApiResponseHandler() {

				@Override
				public void onStart() {
					super.onStart();
					// The progress indicator is created only while the field is still null, and shown
					// on every request. The instance is kept after closing.
					if (progressUtils == null) {
						progressUtils = new ProgressUtils(
								RoomAddOptionalDescribe.this);
					}
					progressUtils.showProgress("");
				}

				@Override
				public void onSuccess(Object content) {
					super.onSuccess(content);
					if (progressUtils != null) {
						progressUtils.closeProgress();
					}
					// The response is expected as a JSONObject; without a "state" key nothing is
					// shown and the page stays open.
					JSONObject rootObj = (JSONObject) content;
					boolean resultState = rootObj.has("state");
					boolean state = false;
					String tips = "";
					try {
						// Example: {"state":false,"tips":"x"} shows "x" and stays open;
						// {"state":true} with no tips shows "操作成功", broadcasts, returns RESULT_OK
						// and finishes.
						if (resultState) {
							state = rootObj.getBoolean("state");
							if (rootObj.has("tips")) {
								tips = rootObj.getString("tips");
							}
							if (!TextUtils.isEmpty(tips)) {
								ToastUtils.showToast(
										RoomAddOptionalDescribe.this, tips);
							} else {
								ToastUtils.showToast(
										RoomAddOptionalDescribe.this, "操作成功");
							}
							if (state) {
								// The broadcast action lets other screens listening for it refresh
								// their room data.
								Intent i = new Intent(
										"com.raltalia.landlord.roomadd.notifydata");
								sendBroadcast(i);
								Intent intent = new Intent();
								setResult(RESULT_OK, intent);
								finish();
							}
						}
					} catch (JSONException e) {
						// A malformed state or tips value is only logged; no toast appears and the
						// page stays open.
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Exception error) {
					// The progress indicator is closed before the toast, and the toast text is the
					// exception's message.
					super.onFailure(error);
					if (progressUtils != null) {
						progressUtils.closeProgress();
					}
					ToastUtils.showToast(RoomAddOptionalDescribe.this,
							error.getMessage());
				}

			});
			// The request runs on the application's shared HTTP engine, so the callbacks above
			// drive the rest of the save.
			request.start(MayiApplication.getInstance().getHttpEngine());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The event label differs from the page name used in onPageStart and onPageEnd; onPause
		// closes the page session opened here.
		MobclickAgent.onEvent(this, "RoomAddBasicActivity");
		MobclickAgent.onPageStart("RoomAddOptionalDescribe");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RoomAddOptionalDescribe");
		MobclickAgent.onPause(this);
	}
	
	/**
	 * 当前页面有数据变更，给用户弹出提示信息
	 */
	private void isContinueUpdateInfoWindow() {
		// Builds a full-width popup whose sure button (unUpdateTextView) finishes the page and
		// whose cancel button (updateTextView) only closes the popup, both through onClick.
		View contentView = LayoutInflater.from(this).inflate(R.layout.layout_save_prompt_zs,
				null);
		unUpdateTextView = (TextView) contentView.findViewById(R.id.tv_sure);
		unUpdateTextView.setOnClickListener(this);

		updateTextView = (TextView) contentView
				.findViewById(R.id.tv_cancel);
		updateTextView.setOnClickListener(this);

		isSavePopuWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// 需要设置一下此参数，点击外边可消失
		isSavePopuWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置点击窗口外边窗口消失
		isSavePopuWindow.setOutsideTouchable(true);
		// 设置此参数获得焦点，否则无法点击
		isSavePopuWindow.setFocusable(true);
		// 设置popwindow显示的动画效果
		isSavePopuWindow.setAnimationStyle(R.style.AnimBottom);
		// The popup is centred on screen and focusable so its buttons receive clicks.
		isSavePopuWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);

		isSavePopuWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						// Calling unSaveInfoWindow from the dismiss listener is harmless: the
						// popup is no longer showing, so the guard skips a second dismiss.
						unSaveInfoWindow();
					}
				});
	}
	
	/**
	 * 关闭保存信息至服务端的提示信息的窗口
	 */
	private void unSaveInfoWindow() {
		// Dismisses only when the popup exists and is visible, so it can run from onClick and from
		// the dismiss listener.
		if (isSavePopuWindow != null && isSavePopuWindow.isShowing()) {
			isSavePopuWindow.dismiss();
		}
	}
}
