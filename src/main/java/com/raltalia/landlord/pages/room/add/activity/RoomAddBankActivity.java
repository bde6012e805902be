/*
 * Runs a form for adding or editing one bank-card receiving account. A non-null "account" intent
 * extra puts it in edit mode. The bank, province, city and branch come from picker activities
 * started for result, plus two in-app broadcasts. These picks are held in the bank, lProvince,
 * lCity and branchBank fields, which the save paths read. Save checks the inputs in a fixed order
 * and sends an add-or-modify request, and delete sends a delete request after a confirmation
 * dialog. When either server reply has a true "state", the activity returns RESULT_OK and
 * finishes, and isChange decides whether leaving first asks before discarding edits.
 */
package com.raltalia.landlord.pages.room.add.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.Manifest;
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
import com.raltalia.landlord.pages.room.add.bean.LBank;
import com.raltalia.landlord.pages.room.add.bean.LBranchBank;
import com.raltalia.landlord.pages.room.add.bean.LCity;
import com.raltalia.landlord.pages.room.add.bean.LProvince;
import com.raltalia.landlord.widget.CActionAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomAddBankActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener{

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult to tell which
	 * picker returned; they are public, static and not final.
	 */
	public static int ACTIVITY_RESULT_BANK_NAME = 1;
	public static int ACTIVITY_RESULT_ACCOUNT_PROVINCE = 2;
	public static int ACTIVITY_RESULT_ACCOUNT_CITY = 3;
	public static int ACTIVITY_RESULT_ACCOUNT_BRANCH_NAME = 4;
	
	private Button butnBack, butnRight;
	private TextView tvMainTitle,tvBackLeft,tvButnRight;
	private LinearLayout layout_bank_name;
	private LinearLayout layout_new_account_province;
	private LinearLayout layout_new_account_city;
	private LinearLayout layout_new_account_branch_name;
	private LinearLayout ll_del_account;
	private EditText et_new_account_name;
	private EditText et_reconfirm_account_name;
	private EditText et_new_account_username;
	private TextView tv_bank_name;
	private TextView tv_new_account_province;
	private TextView tv_new_account_city;
	private TextView tv_new_account_branch_name;
	private CheckBox cb_default;
	/**
	 * Replaced by the list that comes back with a province pick.
	 */
	ArrayList<LProvince> provinces=new ArrayList<LProvince>();
	private ProgressUtils progressUtils;
	private CloseSelfReceiver closeReceiver;
	/**
	 * bank, lProvince, lCity and branchBank hold the current picks; in edit mode fillData seeds
	 * the first three from the stored account, but branchBank stays null until a branch is picked
	 * or broadcast.
	 */
	private LBank bank;
	private ReceiveCityRecevier cityReceiver;
	private LProvince lProvince;
	private LCity lCity;
	private LBranchBank branchBank;
	/**
	 * Set by any touch on the three input fields or any tap on a picker row, and never reset; back
	 * and the left button ask before leaving only when it is true.
	 */
	private boolean isChange=false;
	/**
	 * When true, fillData checks the default box and makes it unclickable.
	 */
	private boolean firstAccount=false;
	/**
	 * Non-null means edit mode: save updates this object in place, and the delete row stays
	 * visible.
	 */
	private UserReceiveAccount account;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_add_bank_activity_zs);
		closeReceiver = new CloseSelfReceiver();
		IntentFilter filter = new IntentFilter();
		// Broadcasts with this action carry a "branch" string that CloseSelfReceiver turns into
		// the chosen branch.
		filter.addAction("com.raltalia.landlord.roomadd.close.branch");
		registerAppReceiver(closeReceiver, filter);
		 cityReceiver=new ReceiveCityRecevier();
		IntentFilter filter1 = new IntentFilter();
		// Broadcasts with this action carry a serializable "city" handled by ReceiveCityRecevier.
		filter1.addAction("com.raltalia.landlord.roomadd.returncity");
		registerAppReceiver(cityReceiver, filter1);
		
		// initParams must run before fillData, because fillData reads account and firstAccount;
		// initView must run first so fillData has views to write into.
		initTitle();
		initView();
		initParams();
		fillData();
	}

	/**
	 * On API 33 and later, registers with RECEIVER_NOT_EXPORTED, so broadcasts from other apps are
	 * not delivered. Earlier versions pass an app permission as the broadcast permission, so only
	 * senders holding it reach the receiver. A null scheduler runs onReceive on the main thread.
	 */
	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= 33) {
			this.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(receiver, filter, Manifest.permission.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
		}
	}
	
	private void initTitle(){
		// Back and the right-hand text button, which acts as save, both route to onClick, where
		// they are matched by view identity.
		butnBack=(Button) findViewById(com.raltalia.common.R.id.butnLeft);
		butnBack.setOnClickListener(this);
		butnBack.setVisibility(View.VISIBLE);
		tvButnRight = (TextView) findViewById(R.id.tvButnRight);
		tvButnRight.setText("保存");
		tvButnRight.setVisibility(View.VISIBLE);
		tvButnRight.setOnClickListener(this);
		tvMainTitle=(TextView) findViewById(com.raltalia.common.R.id.mainTitle);
		tvMainTitle.setVisibility(View.VISIBLE);
		tvMainTitle.setText(getString(R.string.room_add_bank_title));
	}
	
	private void initView(){
		layout_bank_name = (LinearLayout) findViewById(R.id.layout_bank_name);
		layout_bank_name.setOnClickListener(this);
		layout_new_account_province = (LinearLayout) findViewById(R.id.layout_new_account_province);
		layout_new_account_province.setOnClickListener(this);
		layout_new_account_city = (LinearLayout) findViewById(R.id.layout_new_account_city);
		layout_new_account_city.setOnClickListener(this);
		layout_new_account_branch_name = (LinearLayout) findViewById(R.id.layout_new_account_branch_name);
		layout_new_account_branch_name.setOnClickListener(this);

		tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
		tv_new_account_province = (TextView) findViewById(R.id.tv_new_account_province);
		tv_new_account_city = (TextView) findViewById(R.id.tv_new_account_city);
		tv_new_account_branch_name = (TextView) findViewById(R.id.tv_new_account_branch_name);

		et_new_account_name = (EditText) findViewById(R.id.et_new_account_name);
		// The touch listener only marks isChange and returns false, so the field still takes
		// focus.
		et_new_account_name.setOnTouchListener(this);
		// With long-click off and the callback below refusing to create an action mode, the number
		// fields show no select, copy or paste menu; NO_EXTRACT_UI keeps the full-screen landscape
		// editor off.
		et_new_account_name.setLongClickable(false);
		et_new_account_name.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

		// Block the copy/paste selection menu on the account number field
		et_new_account_name.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				// Returning false here cancels the action mode before any menu is shown.
				return false;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {
			}
		});

		// The confirmation field gets the same restrictions; both save paths compare its trimmed
		// text with the number field.
		et_reconfirm_account_name = (EditText) findViewById(R.id.et_reconfirm_account_name);
		et_reconfirm_account_name.setOnTouchListener(this);
		et_reconfirm_account_name.setLongClickable(false);
		et_reconfirm_account_name.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

		et_reconfirm_account_name.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {
			}
		});

		// The holder-name field gets only the change-tracking touch listener and keeps normal copy
		// and paste.
		et_new_account_username = (EditText) findViewById(R.id.et_new_account_username);
		et_new_account_username.setOnTouchListener(this);
		cb_default = (CheckBox) findViewById(R.id.cb_default);
		cb_default.setOnClickListener(this);
		
		if (Build.VERSION.SDK_INT > 16) {
			// Adds an 8dp left inset, converted to pixels, only on API levels above 16.
			cb_default.setPadding(Utils.dipToPixel(this, 8), 0, 0, 0);
		}
		ll_del_account=(LinearLayout) findViewById(R.id.ll_del_account);
		ll_del_account.setOnClickListener(this);
	}
	
	/**
	 * Reads the "account" serializable and the "firstAccount" boolean; if either is missing,
	 * account stays null and firstAccount stays false.
	 */
	private void initParams(){
		if(getIntent()!=null){
			account=(UserReceiveAccount) getIntent().getSerializableExtra("account");
			firstAccount=getIntent().getBooleanExtra("firstAccount", false);
		}
	}
	
	private void fillData(){
		// Edit mode copies the stored names into the labels and the stored number into both number
		// fields, so the confirmation already matches. It also rebuilds bank, province and city
		// from the stored ids and names, so save can read their ids without a new pick.
		if (account != null) {
			tv_bank_name.setText(account.getBankName());
			tv_new_account_province.setText(account.getBankProviceName());
			tv_new_account_city.setText(account.getBankCityName());
			tv_new_account_branch_name.setText(account.getBankBranchName());

			et_new_account_name.setText(account.getBankAccountId());
			et_reconfirm_account_name.setText(account.getBankAccountId());
			et_new_account_username.setText(account.getBankAccountName());
			// An account that is already the default keeps its box checked and locked.
			if (account.isDefault()){
				cb_default.setChecked(true);
				cb_default.setClickable(false);
			}
			
			account.getBankId();
			lProvince=new LProvince();
			lProvince.setId(account.getBankProviceId());
			lProvince.setName(account.getBankProviceName());
			
			
			bank=new LBank();
			bank.setId(account.getBankId());
			bank.setName(account.getBankName());
			
			lCity=new LCity();
			lCity.setId(account.getBankCityId());
			lCity.setName(account.getBankCityName());
			
		} else {
			// Add mode has nothing to delete, so the delete row is removed from the layout.
			ll_del_account.setVisibility(View.GONE);
		}
		
		// Runs after the edit-mode branch, so a first account is always checked and locked whether
		// or not it is being edited.
		if(firstAccount){
			cb_default.setChecked(true);
			cb_default.setClickable(false);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Fires an analytics event on every resume and starts page timing, which onPause ends.
		MobclickAgent.onEvent(this, "RoomAddBankActivity");
		MobclickAgent.onPageStart("RoomAddBankActivity");
		MobclickAgent.onResume(RoomAddBankActivity.this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RoomAddBankActivity");
		MobclickAgent.onPause(RoomAddBankActivity.this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs the registrations in onCreate; until destroy, both receivers stay active while
		// picker screens are in front.
		unregisterReceiver(closeReceiver);
		unregisterReceiver(cityReceiver);
	}

	@Override
	public void onClick(View v) {
		// Handles the taps that follow by comparing the view against the stored fields.
		if (v == butnBack){
			if(isChange)showSaveOrNotDialog();
			else finish();
		}else if(v == tvButnRight){
			// Add mode checks in order bank, province, city, branch, number, confirmation and
			// holder name; the first failure shows its own toast and stops the save.
			if (account == null) {
				if (bank != null && !(bank == null || TextUtils.isEmpty(bank.getName()))) {
					if (lProvince != null && !(lProvince == null|| TextUtils.isEmpty(lProvince.getName()))) {
						if (lCity != null && !(lCity == null || TextUtils.isEmpty(lCity.getName()))) {
							if (branchBank != null && !(branchBank == null || TextUtils.isEmpty(branchBank.getSubbranch()))) {
								if (TextUtils.isEmpty(et_new_account_name.getText().toString().trim())) {
									ToastUtils.showToast(RoomAddBankActivity.this, "请输入开户银行账号");
								} else if (et_new_account_name.getText().toString().trim().length() >= 15
										&& et_new_account_name.getText().toString().trim().length() <= 21) {
									if (TextUtils.isEmpty(et_reconfirm_account_name.getText().toString().trim())) {
										ToastUtils.showToast(RoomAddBankActivity.this, "请输入确认银行账号");
									} else if (!et_new_account_name.getText().toString().trim().equals(et_reconfirm_account_name.getText().toString().trim())) {
										ToastUtils.showToast(RoomAddBankActivity.this, "两次输入银行账号不一致");
									} else if (TextUtils.isEmpty(et_new_account_username.getText().toString().trim())) {
										ToastUtils.showToast(RoomAddBankActivity.this, "请输入银行开户姓名");
									}else if(et_new_account_username.getText().toString().length()>21){
										ToastUtils.showToast(RoomAddBankActivity.this, "银行开户姓名不能超过21位");
									} else {
										// A new local object, shadowing the field of the same
										// name, is filled from the picks and sent. Its default
										// flag is set only when the box is checked.
										UserReceiveAccount account=new UserReceiveAccount();
										account.setBankAccountId(et_new_account_name.getText().toString().trim());
										account.setBankAccountName(et_new_account_username.getText().toString().trim());
										account.setPayType("bankcard");
										account.setBankId(bank.getId());
										account.setBankProviceId(lProvince.getId());
										account.setBankCityId(lCity.getId());
										account.setBankBranchId(branchBank.getId());
										account.setBankBranchName(branchBank.getSubbranch());
										if(cb_default.isChecked()){
											account.setDefault(true);
										}
										addModifyAccount(account);
									}
								} else {
									ToastUtils.showToast(RoomAddBankActivity.this, "请输入有效银行账号");
								}
							} else {
								ToastUtils.showToast(RoomAddBankActivity.this, "请选择开户支行名称");
							}
						} else {
							ToastUtils.showToast(RoomAddBankActivity.this, "请选择开户银行城市");
						}
					} else {
						ToastUtils.showToast(RoomAddBankActivity.this, "请选择开户银行省份");
					}
				} else {
					ToastUtils.showToast(RoomAddBankActivity.this, "请选择开户银行名称");
				}
			}else{
				
				
				// Edit mode checks no bank, province or city, since fillData seeded them, and
				// applies no length range to the number. The branch is checked through its label,
				// because branchBank can be null while the stored branch name is shown.
				if(TextUtils.isEmpty(et_new_account_name.getText().toString().trim())){
					ToastUtils.showToast(RoomAddBankActivity.this, "请输入开户银行账号");
				}else 
				if(TextUtils.isEmpty(et_reconfirm_account_name.getText().toString().trim())){
					ToastUtils.showToast(RoomAddBankActivity.this, "请输入确认银行账号");
				}else
				if (!et_new_account_name.getText().toString().trim().equals(et_reconfirm_account_name.getText().toString().trim())) {
					ToastUtils.showToast(RoomAddBankActivity.this, "两次输入银行账号不一致");
				} else if(TextUtils.isEmpty(et_new_account_username.getText().toString().trim())){
					ToastUtils.showToast(RoomAddBankActivity.this, "请输入银行开户名称");
				}else if(TextUtils.isEmpty(tv_new_account_branch_name.getText().toString())){
					// A bank or province picked since leaves the branch empty until one is picked.
					ToastUtils.showToast(RoomAddBankActivity.this, "请选择开户支行名称");
				}else{
					// Changes the edit-mode object in place, keeping its own id and any fields not
					// overwritten below.
					account.setBankAccountId(et_new_account_name.getText().toString().trim());
					account.setBankAccountName(et_new_account_username.getText().toString().trim());
					account.setPayType("bankcard");
					account.setBankId(bank.getId());
					account.setBankProviceId(lProvince.getId());
					// lCity is null after a multi-city province is picked and no city follows; the
					// stored city id then stays.
					if(lCity!=null)account.setBankCityId(lCity.getId());
					// branchBank is null when no branch was picked in this session; the stored
					// branch id and name then stay.
					if(branchBank!=null){
						account.setBankBranchId(branchBank.getId());
						account.setBankBranchName(branchBank.getSubbranch());
					}
					if(cb_default.isChecked()){
						account.setDefault(true);
					}
					addModifyAccount(account);
				}
			}
		}else if(v== layout_bank_name) {
			// Marked changed before the picker opens, so even a cancelled pick later triggers the
			// discard prompt.
			isChange=true;
			Intent intent=new Intent(RoomAddBankActivity.this,RoomAddSelectBankActivity.class);
			startActivityForResult(intent, ACTIVITY_RESULT_BANK_NAME);
		}else if(v==layout_new_account_province) {
			isChange=true;
			Intent intent=new Intent(RoomAddBankActivity.this,RoomAddSelectBankProvinceActivity.class);
			startActivityForResult(intent, ACTIVITY_RESULT_ACCOUNT_PROVINCE);
		}else if(v==layout_new_account_city) {
			isChange=true;
			// The city picker needs the province, which it receives as the "lProvince" extra.
			if (lProvince == null) {
				ToastUtils.showToast(RoomAddBankActivity.this, "请选择省份");
			}else{
				Intent intent=new Intent(RoomAddBankActivity.this,RoomAddSelectBankCityActivity.class);
				intent.putExtra("lProvince", lProvince);
				startActivityForResult(intent, ACTIVITY_RESULT_ACCOUNT_CITY);
			}
		}else if(v==layout_new_account_branch_name) {
			isChange=true;
			// The branch picker lists by bank and city, so both ids must be set first; the bank is
			// checked first.
			if (bank == null) {
				ToastUtils.showToast(RoomAddBankActivity.this, "请选择银行");
			}else if(lCity==null){
				ToastUtils.showToast(RoomAddBankActivity.this, "请选择城市");
			}
			else{
				Intent intent=new Intent(RoomAddBankActivity.this,RoomAddSelectBranchBankActivity.class);
				intent.putExtra("bankId", bank.getId());
				intent.putExtra("cityId", lCity.getId());
				startActivityForResult(intent,ACTIVITY_RESULT_ACCOUNT_BRANCH_NAME);
			}
		}else if(v==ll_del_account){
			delAccount();
		}else if(v==et_new_account_name||v==et_reconfirm_account_name||v==et_new_account_username||v == cb_default){
			// These views also set isChange from a click, in addition to the touch listener.
			isChange=true;
		}
	}
	
	// 要保存吗的窗口
	private void showSaveOrNotDialog() {
		// The action button only dismisses the dialog and leaves the edits in place; the cancel
		// button finishes without saving.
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
	public void onBackPressed() {
		// The system back key follows the same rule as the title back button.
		if(isChange)showSaveOrNotDialog();
		else finish();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only RESULT_OK is handled, so a cancelled picker leaves every pick and label as it was.
		if(resultCode==RESULT_OK){
			
			if(requestCode==ACTIVITY_RESULT_BANK_NAME){
				bank=(LBank) data.getSerializableExtra("bank");
				Log.i("923", bank.getName());
				tv_bank_name.setText(bank.getName());
				// Branches are listed per bank, so a newly picked bank drops the picked branch.
				branchBank = null;
				tv_new_account_branch_name.setText("");
			}else if(requestCode==ACTIVITY_RESULT_ACCOUNT_PROVINCE){
				// A province pick replaces lProvince at once, even when the branches below change
				// nothing else.
				lProvince=(LProvince) data.getSerializableExtra("province");
				provinces=(ArrayList<LProvince>) data.getSerializableExtra("provinces");
				if (lProvince != null) {
					// When the city array is null, only the lProvince field changes; the labels,
					// city and branch keep their earlier values.
					LCity[] listCityItems = lProvince.getListCityItems();
					if (listCityItems != null) {
						// A province with more than one city clears the city and the branch, so
						// the user must pick a city. Otherwise the province name also stands as
						// the city name and its first city is taken directly; the branch is
						// cleared as well.
						if (listCityItems.length > 1) {
							tv_new_account_province.setText(lProvince.getName());
							tv_new_account_city.setText("");
							tv_new_account_branch_name.setText("");
							branchBank = null;
							lCity = null;
						} else {
							tv_new_account_province.setText(lProvince.getName());
							tv_new_account_city.setText(lProvince.getName());
							tv_new_account_branch_name.setText("");
							branchBank = null;
							// For example, a province whose array holds one city shows the
							// province name in both labels, and lCity becomes that single city.
							lCity = listCityItems[0];
						}
					}
				}
			}else if(requestCode==ACTIVITY_RESULT_ACCOUNT_CITY){
				// Sets only the city and its label; branchBank and the branch label are not
				// touched on this path.
				lCity=(LCity) data.getSerializableExtra("city");
				if(lCity!=null)tv_new_account_city.setText(lCity.getName());
			}else if(requestCode ==ACTIVITY_RESULT_ACCOUNT_BRANCH_NAME){
				branchBank=(LBranchBank) data.getSerializableExtra("branchBank");
				// A null branch extra still clears branchBank but leaves the old label showing.
				if(branchBank!=null)tv_new_account_branch_name.setText(branchBank.getSubbranch());
			}
		}
	}
	
	/**
	 * Ignores a null account. Otherwise it shows progress when the request starts. A success with
	 * a true "state" returns RESULT_OK and finishes, and any other success closes the progress and
	 * stays on the form with no message. A failure closes the progress and toasts the error
	 * message.
	 */
	public void addModifyAccount(UserReceiveAccount account) {
		if (account != null) {
			HttpRequest request = LandlordRequestFactory.createAddOrModifyRequest(account);
			request.setResponseHandler(new ApiResponseHandler() {
				@Override
				public void onStart() {
					// The progress helper is created only when none exists yet, and the same
					// instance is reused and shown on every request.
					if (progressUtils == null) {
						// The progress helper is created lazily and shared with the delete
						// request.
						progressUtils = new ProgressUtils(RoomAddBankActivity.this);
					}
					progressUtils.showProgress("");
					super.onStart();
				}

				@Override
				public void onSuccess(Object content) {
					super.onSuccess(content);
					// The reply is cast straight to JSONObject, so another type there throws a
					// ClassCastException out of the handler.
					JSONObject object = (JSONObject) content;

					if (object != null) {
						try {
							// When "state" is missing or false, the form stays open and nothing
							// tells the user why.
							if (object.has("state")) {
								try {
									boolean state = object.getBoolean("state");
									if (state) {
										Intent data=new Intent();
										setResult(Activity.RESULT_OK, data);
										finish();
									}
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Runs after finish() too, which only schedules the activity's end, so the
					// progress closes before teardown.
					if (progressUtils != null)
						progressUtils.closeProgress();
				}

				@Override
				public void onFailure(Exception error) {
					super.onFailure(error);
					if (progressUtils != null)
						progressUtils.closeProgress();
					ToastUtils.showToast(RoomAddBankActivity.this, error.getMessage());
				}
			});
			// Sent on the application-wide HTTP engine.
			request.start(MayiApplication.getInstance().getHttpEngine());
		}
	}
	
	/**
	 * Asks for confirmation first. On confirm, the request is sent only when a user is logged in
	 * and account is non-null; otherwise the dialog's action does nothing visible.
	 */
	public void delAccount() {
		final CActionAlertDialog dialog = new CActionAlertDialog(this);
		dialog.setTitle("提示");
		dialog.setContent("确认删除?");
		dialog.setActionButton("删除", new CActionAlertDialog.CActionListener() {
			@Override
			public void onAction() {
				MayiAccount user=MayiApplication.getInstance().getAccountManager().getAccount();
				if(user!=null){
					if(RoomAddBankActivity.this.account!=null){
						// The numeric user id becomes a string by concatenation with an empty
						// literal, and is sent with the stored account's id.
						HttpRequest request = LandlordRequestFactory.createDeleteAccountRequest(user.getUserId()+"", RoomAddBankActivity.this.account.getId());
						request.setResponseHandler(new ApiResponseHandler() {
							@Override
							public void onStart() {
								if (progressUtils == null) {
									progressUtils = new ProgressUtils(RoomAddBankActivity.this);
								}
								progressUtils.showProgress("");
								super.onStart();
							}

							@Override
							public void onSuccess(Object content) {
								super.onSuccess(content);
								JSONObject object = (JSONObject) content;

								if (object != null) {
									try {
										if (object.has("state")) {
											try {
												boolean state = object.getBoolean("state");
												if (state) {
													// A successful delete shows a toast and then returns
													// the same RESULT_OK as a save, with an empty data
													// intent.
													ToastUtils.showToast(RoomAddBankActivity.this, "删除成功");
													Intent data=new Intent();
													setResult(Activity.RESULT_OK, data);
													finish();
												}
											} catch (JSONException e1) {
												e1.printStackTrace();
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								if (progressUtils != null)
									progressUtils.closeProgress();
							}

							@Override
							public void onFailure(Exception error) {
								super.onFailure(error);
								if (progressUtils != null)
									progressUtils.closeProgress();
								// Unlike the save handler, this one skips the toast when the error
								// is null.
								if(error!=null)
									ToastUtils.showToast(RoomAddBankActivity.this, error.getMessage());
							}
						});
						request.start(MayiApplication.getInstance().getHttpEngine());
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
	 * Does not finish the activity: it turns a broadcast "branch" name into a branch with id -1
	 * and shows it as the chosen branch.
	 */
	class CloseSelfReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent!=null){
				String branch=intent.getStringExtra("branch");
				// A missing or empty name leaves the current branch unchanged.
				if(!TextUtils.isEmpty(branch)){
					branchBank=new LBranchBank();
					branchBank.setId(-1);
					branchBank.setSubbranch(branch);
					tv_new_account_branch_name.setText(branch);
				}
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets the field still process the touch, for cursor and keyboard, after
		// isChange is set.
		isChange=true;
		return false;
	}
	
	class ReceiveCityRecevier extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent!=null){
				// A missing "city" extra gives null here, which still replaces lCity below.
				LCity lCity1=(LCity) intent.getSerializableExtra("city");
				// A different city invalidates the selected branch
				if(lCity1!=null&&lCity!=null&&lCity1.getId()!=lCity.getId()){
					branchBank=null;
					tv_new_account_branch_name.setText("");
				}
				// For example, a previous city with id 5 and a broadcast city with id 7 clears the
				// branch, while id 5 again keeps it. With no previous city, the branch is kept and
				// only the city is set. A null broadcast city clears lCity but leaves the city
				// label as it was.
				lCity=lCity1;
				if(lCity!=null)tv_new_account_city.setText(lCity.getName());
			}
		}

	}
	
}
