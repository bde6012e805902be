/*
 * Lets the landlord edit their nickname and send it to the server. The field is prefilled from the
 * "nickName" extra, or else from the landlord info cached in the application. On save, the text is
 * checked for presence, length and forbidden symbols, and then a modify-person-info request is
 * sent. A JSON reply with a true "state" updates the cached approved object's user name and closes
 * the screen. Any other reply, or a network failure, shows a toast and keeps the screen open.
 */
package com.raltalia.landlord.pages.room.add.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.ApprovedRespone;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.beans.LandlordInfoResponse;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomAddNickNameActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText et_nick_name;
	private Button butnBack, butnRight;
	private TextView tvMainTitle, tvBackLeft, tvButnRight;
	private ProgressUtils progressUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_add_nick_name_activity_zs);
		initTitle();
		initView();
	}

	private void initTitle() {
		butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
		butnBack.setOnClickListener(this);
		butnBack.setVisibility(View.VISIBLE);

		tvButnRight = (TextView) findViewById(R.id.tvButnRight);
		tvButnRight.setText("保存");
		tvButnRight.setVisibility(View.VISIBLE);
		tvButnRight.setOnClickListener(this);

		tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
		tvMainTitle.setVisibility(View.VISIBLE);
		tvMainTitle.setText(getString(R.string.room_add_account_nick_title));
	}

	private void initView() {
		et_nick_name = (EditText) findViewById(R.id.et_nick_name);
		// An empty or missing extra falls through to the cached profile.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("nickName"))) {
			String nicName = getIntent().getStringExtra("nickName");
			et_nick_name.setText(nicName);
			// Places the cursor after the last character.
			et_nick_name.setSelection(nicName.length());

		} else {
			// Starts empty so that a missing response, missing info or null nickname still leaves
			// a non-null string for setText and setSelection.
			String nicName = "";
			LandlordInfoResponse infoResponse = MayiApplication.getInstance()
					.getLandlordInfoResponse();
			LandlordInfoResponse.LandlordInfo personalInfo = null;
			if (infoResponse != null) {
				personalInfo = infoResponse.getLandlordInfo();
			}
			if (personalInfo != null && personalInfo.getNickName() != null) {
				nicName = personalInfo.getNickName();
			}
			et_nick_name.setText(nicName);
			et_nick_name.setSelection(nicName.length());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "RoomAddNickNameActivity");
		MobclickAgent.onPageStart("RoomAddNickNameActivity");
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RoomAddNickNameActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v == butnBack) {
			finish();
		} else if (v == tvButnRight) {
			// Checks run in order: empty text, then length, then symbols. Length counts Java
			// chars, so a 3-character name is rejected and a name of 4 to 20 goes on to the symbol
			// check.
			if (TextUtils.isEmpty(et_nick_name.getText().toString())) {
				ToastUtils.showToast(RoomAddNickNameActivity.this, "请输入昵称");
			} else if (et_nick_name.getText().toString().length() < 4
					|| et_nick_name.getText().toString().length() > 20) {
				ToastUtils.showToast(RoomAddNickNameActivity.this,
						"昵称要在4~20个字符之间");
			} else {
				// Any single character in this class makes the name invalid: the ASCII punctuation
				// listed, the full-width punctuation listed, or a space.
				String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？ ]";

				Pattern p = Pattern.compile(regEx);
				Matcher m = p.matcher(et_nick_name.getText().toString());

				// find succeeds on the first forbidden character anywhere in the text, so one
				// space inside a name is enough to reject it.
				if (m.find()) {
					ToastUtils.showToast(RoomAddNickNameActivity.this,
							"不允许含有特殊符号！");
				} else {

					final String nickName = et_nick_name.getText().toString();
					HttpRequest request = LandlordRequestFactory
							.createModifyPersonInfoRequest(9, nickName);
					request.setResponseHandler(new ApiResponseHandler() {

						@Override
						public void onSuccess(Object content) {
							super.onSuccess(content);

							if (progressUtil != null) {
								progressUtil.closeProgress();
							}
							boolean state = false;
							// A reply that is not JSON, or that lacks a boolean "state", leaves
							// state false and is reported as a failed change.
							try {

								state = new JSONObject(content
										.toString()).getBoolean("state");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (state) {
								ToastUtils
										.showToast(
												RoomAddNickNameActivity.this,
												"修改昵称成功");

								
								// Only an approved object that already exists gets the new name.
								// The name sent with the request is used here.
								if(MayiApplication.getInstance().getApprovedObj()!=null){
									ApprovedRespone approvedObj = MayiApplication.getInstance().getApprovedObj();
									approvedObj.setUserName(nickName);
									MayiApplication.getInstance().setApprovedObj(approvedObj);
								}
								
								finish();

							} else {
								ToastUtils.showToast(
										RoomAddNickNameActivity.this, "修改失败");
							}

						}

						@Override
						public void onFailure(Exception error) {
							super.onFailure(error);
							if (progressUtil != null) {
								progressUtil.closeProgress();
							}
							// Uses the exception's message as the toast text.
							ToastUtils.showToast(RoomAddNickNameActivity.this,
									error.getMessage());

						}

					});
					// The request runs on the application's shared HTTP engine, and the handler
					// above reacts to its outcome.
					request.start(MayiApplication.getInstance()
							.getHttpEngine());
					
					MayiApplication.getInstance().getSubmitRoomInfo();
				}
			}
		}
	}
}
