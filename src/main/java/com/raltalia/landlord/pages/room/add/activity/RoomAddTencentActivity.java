/*
 * Adds, edits or deletes a Tenpay receiving account, stored with pay type "tenpay". The intent may
 * carry an existing account and a firstAccount flag. fillData uses them to prefill the fields,
 * hide the delete row for a new account, and lock the default checkbox. Touching either text field
 * or clicking the checkbox sets isChange, and back then asks before discarding. Save validates the
 * input and sends an add-or-modify request. Delete asks for confirmation and sends a delete
 * request with the logged-in user's id. Either request sets RESULT_OK and finishes only when the
 * response's "state" is true.
 */
package com.raltalia.landlord.pages.room.add.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.beans.UserReceiveAccount;
import com.raltalia.landlord.widget.CActionAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加财付通账号页
 * 
 */
public class RoomAddTencentActivity extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener {

	private Button butnBack;
	private TextView tvBackLeft;

	private TextView tvButnRight;
	private TextView tvMainTitle;

	private EditText et_tencent_account;

	private EditText et_tencent_name;

	private CheckBox cb_default;

	/**
	 * Null when adding a new account; when editing, it holds the account from the intent, which
	 * save edits in place before sending.
	 */
	private UserReceiveAccount account;

	private ProgressUtils progressUtils;

	private LinearLayout ll_del_account;

	/**
	 * Set to true by any touch on either text field or any click on the checkbox, even if no text
	 * changes; nothing in this class resets it.
	 */
	private boolean isChange = false;

	private boolean firstAccount = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_add_tencent_activity_zs);
		initTitle();
		initView();
		initParams();
		fillData();
	}

	private void initView() {
		et_tencent_account = (EditText) findViewById(R.id.et_tencent_account);
		et_tencent_account.setOnTouchListener(this);
		et_tencent_name = (EditText) findViewById(R.id.et_tencent_name);
		et_tencent_name.setOnTouchListener(this);
		cb_default = (CheckBox) findViewById(R.id.cb_default);
		cb_default.setOnClickListener(this);
		if (Build.VERSION.SDK_INT > 16) { // 较新系统上给 CheckBox 加左边距
			cb_default.setPadding(Utils.dipToPixel(this, 8F), 0, 0, 0);
		}

		ll_del_account = (LinearLayout) findViewById(R.id.ll_del_account);
		ll_del_account.setOnClickListener(this);
	}

	private void initParams() {
		if (getIntent() != null) {
			account = (UserReceiveAccount) getIntent().getSerializableExtra(
					"account");
			// 是否是第一次添加财付通
			firstAccount = getIntent().getBooleanExtra("firstAccount", false);
		}
	}

	/**
	 * Either a default existing account or firstAccount checks and locks the box; once locked it
	 * cannot be unchecked, so every save from this screen marks the account as default.
	 */
	private void fillData() {
		if (account != null) {
			et_tencent_account.setText(account.getBankAccountId());
			et_tencent_name.setText(account.getBankAccountName());
			if (account.isDefault()) {
				cb_default.setChecked(true);
				cb_default.setClickable(false);
			}
		} else {
			// With no stored account there is nothing to delete, so the delete row is hidden;
			// delAccount also sends nothing when account is null.
			ll_del_account.setVisibility(View.GONE);
		}
		// 如果是第一次添加财付通账号，默认设为默认账号，且不能编辑
		if (firstAccount) {
			cb_default.setChecked(true);
			cb_default.setClickable(false);
		}
	}

	private void initTitle() {
		butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
		tvBackLeft = (TextView) findViewById(R.id.tvButnLeft);
		butnBack.setOnClickListener(this);
		butnBack.setVisibility(View.VISIBLE);
		tvBackLeft.setOnClickListener(this);
		tvButnRight = (TextView) findViewById(R.id.tvButnRight);

		tvButnRight.setVisibility(View.VISIBLE);
		tvButnRight.setText("保存");
		tvButnRight.setOnClickListener(this);
		tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
		tvMainTitle.setVisibility(View.VISIBLE);
		tvMainTitle.setText("财付通");

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "RoomAddTencentActivity");
		MobclickAgent.onPageStart("RoomAddTencentActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RoomAddTencentActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View view) {
		// The back arrow and the left text act the same, and they behave like onBackPressed: the
		// discard dialog appears only after an edit.
		if (view == butnBack || view == tvBackLeft) {
			if (isChange) {
				showSaveOrNotDialog();
			} else {
				finish();
			}
		} else if (view == tvButnRight) {
			String bankAccountId = et_tencent_account.getText().toString()
					.trim();
			// Checks run in order: empty account, bad characters or over 25 characters, a Yahoo
			// address, then an empty name; each failure shows one toast and stops the save.
			if (TextUtils.isEmpty(bankAccountId)) {
				ToastUtils.showToast(this, "请输入财付通账号");
			} else {
				String regEx = "[`~!#$%^&*()+=|{}':;',\\[\\]<>/?~！#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
				Pattern p = Pattern.compile(regEx);
				Matcher m = p.matcher(bankAccountId);

				if (bankAccountId.length() < 1 || bankAccountId.length() > 25
						|| m.find()) {
					ToastUtils.showToast(this, "请输入有效的财付通账号");
					return;
				}

				// The plain contains check rejects any account with "@yahoo.com" anywhere in it,
				// including addresses ending in ".com.cn".
				if (bankAccountId.contains("@yahoo.com")
						|| bankAccountId.contains("@yahoo.com.cn")) {
					ToastUtils.showToast(this, "财付通不支持YaHoo邮箱打款，请更换其它账号");
					return;
				}

				String bankAccountName = et_tencent_name.getText().toString()
						.trim();
				if (TextUtils.isEmpty(bankAccountName)) {
					ToastUtils.showToast(this, "请输入财付通姓名");
				} else {
					if (account == null) {
						// 添加新账号
						UserReceiveAccount account = new UserReceiveAccount();
						account.setBankAccountId(bankAccountId);
						account.setBankAccountName(bankAccountName);
						account.setPayType("tenpay");
						if (cb_default.isChecked()) {
							account.setDefault(true);
						}
						addModifyAccount(account);
					} else {
						// 修改账号
						account.setBankAccountId(bankAccountId);
						account.setBankAccountName(bankAccountName);
						account.setPayType("tenpay");
						if (cb_default.isChecked()) {
							account.setDefault(true);
						}
						addModifyAccount(account);
					}
				}
			}

		} else if (view == ll_del_account) {
			delAccount();
		} else if (view == et_tencent_account || view == et_tencent_name
				|| view == cb_default) {
			isChange = true;
		}

	}

	@Override
	public void onBackPressed() {
		if (isChange) {
			showSaveOrNotDialog();
		} else {
			finish();
		}
	}

	/**
	 * 是否放弃编辑 弹出框
	 * 
	 */
	private void showSaveOrNotDialog() {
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

	/**
	 * Does nothing for a null account. The progress helper is created on first use and shared with
	 * the delete request. The screen finishes with RESULT_OK only when the response has "state"
	 * equal to true. A false or missing state just closes the progress and leaves the screen open
	 * with no message.
	 */
	public void addModifyAccount(UserReceiveAccount account) {
		if (account != null) {
			HttpRequest request = LandlordRequestFactory
					.createAddOrModifyRequest(account);
			request.setResponseHandler(new ApiResponseHandler() {

				@Override
				public void onStart() {
					if (progressUtils == null) {
						progressUtils = new ProgressUtils(
								RoomAddTencentActivity.this);
					}
					progressUtils.showProgress("");

					super.onStart();
				}

				@Override
				public void onSuccess(Object content) {
					super.onSuccess(content);
					// Casts the response to JSONObject; the outer catch also covers a
					// ClassCastException or other failure inside, so such a response is logged and
					// treated like a failed state.
					JSONObject object = (JSONObject) content;
					if (object != null) {
						try {
							if (object.has("state")) {
								try {

									boolean state = object
											.getBoolean("state");
									if (state) {
										Intent data = new Intent();
										setResult(Activity.RESULT_OK, data);
										finish();
									}

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
					if (progressUtils != null) {
						progressUtils.closeProgress();
					}
					return;
				}

				@Override
				public void onFailure(Exception error) {
					super.onFailure(error);
					if (progressUtils != null) {
						progressUtils.closeProgress();
					}
					// Shows the error's message as a toast; the delete handler checks error for
					// null first, but this one does not.
					ToastUtils.showToast(RoomAddTencentActivity.this,
							error.getMessage());
				}
			});
			// Runs on the application's shared HTTP engine; the handler above receives onStart,
			// then onSuccess or onFailure.
			request.start(MayiApplication.getInstance().getHttpEngine());
		}
	}

	/**
	 * The confirm dialog's "删除" action sends the request only when a user is logged in and account
	 * is not null; otherwise the tap does nothing. "取消" just dismisses the dialog.
	 */
	public void delAccount() {
		final CActionAlertDialog dialog = new CActionAlertDialog(this);
		dialog.setTitle("提示");
		dialog.setContent("确认删除?");
		dialog.setActionButton("删除", new CActionAlertDialog.CActionListener() {
			@Override
			public void onAction() {
				MayiAccount user = MayiApplication.getInstance()
						.getAccountManager().getAccount();
				if (user != null) {
					if (account != null) {
						HttpRequest request = LandlordRequestFactory
								.createDeleteAccountRequest(user.getUserId()
										+ "", account.getId());
						request.setResponseHandler(new ApiResponseHandler() {
							@Override
							public void onStart() {
								if (progressUtils == null) {
									progressUtils = new ProgressUtils(
											RoomAddTencentActivity.this);
								}
								progressUtils.showProgress("");

								super.onStart();
							}

							@Override
							public void onSuccess(Object content) {
								super.onSuccess(content);
								JSONObject object = (JSONObject) content;
								if (object != null) {
									if (object.has("state")) {
										try {
											boolean state = object
													.getBoolean("state");
											if (state) {
												ToastUtils
														.showToast(
																RoomAddTencentActivity.this,
																"删除成功");
												Intent data = new Intent();
												// Deletion ends with the same RESULT_OK as a save,
												// after a "删除成功" toast.
												setResult(Activity.RESULT_OK,
														data);
												finish();
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}
								if (progressUtils != null) {
									progressUtils.closeProgress();
								}
								return;
							}

							@Override
							public void onFailure(Exception error) {
								super.onFailure(error);
								if (progressUtils != null) {
									progressUtils.closeProgress();
								}
								if (error != null) {
									ToastUtils.showToast(
											RoomAddTencentActivity.this,
											error.getMessage());
								}
							}

						});
						request.start(MayiApplication.getInstance()
								.getHttpEngine());
					}
				}
			}
		});
		dialog.setCancelButton("取消", new CActionAlertDialog.CCancelListener() {
			@Override
			public void onCancel() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Marks the form as changed on any touch, including a tap that only moves focus; returning
	 * false lets the EditText still handle the touch for focus and the keyboard.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		isChange = true;
		return false;
	}

}
