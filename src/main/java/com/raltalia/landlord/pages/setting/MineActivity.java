/*
 * Builds the landlord's "mine" page: a header with avatar, name, phone and audit status, a set of
 * rows that open other screens or web pages, and an optional list of service entries cached on
 * disk per user. onCreate binds the views and registers two broadcast receivers. onResume
 * refreshes the header when flagged, asks the server which optional rows to show and redraws red
 * dots from shared preferences. Each red dot shows while its preference key is true, which is the
 * default, and tapping its row writes false and broadcasts a badge refresh so listeners can
 * redraw. The back key needs two presses within 2.5 seconds to clear the app's activity stack and
 * finish.
 */
package com.raltalia.landlord.pages.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.AppSwitchTabActivity;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.ApprovedRespone;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.manager.SettingManager;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.service.DownloadService;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.views.CActionPromptDialog;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.PxUtils;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.StreamUtil;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.landlord.beans.LandlordInfoResponse;
import com.raltalia.landlord.beans.LandlordMicroStoreInfo;
import com.raltalia.landlord.beans.LandlordUnreadNum;
import com.raltalia.landlord.beans.ListServer;
import com.raltalia.landlord.beans.QuickBookInfo;
import com.raltalia.landlord.beans.RefreshStateInfo;
import com.raltalia.landlord.beans.ServerItem;
import com.raltalia.landlord.beans.Setting;
import com.raltalia.landlord.pages.home.TabHostActivity;
import com.raltalia.landlord.pages.setting.cleanService.activity.CleanServiceOrderListActivity;
import com.raltalia.landlord.pages.setting.comment.activity.CommentManageListActivity;
import com.raltalia.landlord.pages.setting.imautorepley.activity.AutoReplySelectRoomActivity;
import com.raltalia.landlord.pages.setting.landlordmanagement.activity.LandlordManagementMainActivity;
import com.raltalia.landlord.pages.setting.personinfo.SettingPersonInfoActivity;
import com.raltalia.landlord.pages.setting.quickbook.QuickBookApplyActivity;
import com.raltalia.landlord.pages.setting.quickbook.QuickBookSettingActivity;
import com.raltalia.landlord.pages.setting.save_voice_phone.SaveVoicePhoneNumActivity;
import com.raltalia.landlord.pages.setting.smartlock.activity.SmartLockListActivity;
import com.raltalia.landlord.pages.webview.WebViewActivity;
import com.raltalia.landlord.widget.CActionAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.json.JSONObject;

public class MineActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Static handle to the live page, set in onCreate and cleared in onDestroy only if it still
	 * points at this object.
	 */
	public static MineActivity instance;
	private ImageView imageViewLanlordAvtar;
	private TextView tvMsgFrom;
	private TextView tvLandlordMobile;
	private TextView tvAuditInformation;
	/**
	 * Current account, read in initViews and re-read in updateLandlordInfo; several click branches
	 * and the service list's cache path depend on it being non-null.
	 */
	private MayiAccount user = null;
	private View layoutSetting;
	private View layoutFeedBack;
	private View layoutAbout;
	private View layoutCheckUpdate;
	private LinearLayout layoutMicroShop;
	private ProgressUtils progressUtils;
	private View layoutLandlordRoad;
	private View layoutCommonQuestion;
	private View layoutLandlordRule;
	private Button btnAuthentication;
	/**
	 * Set when the person-info screen is opened (or through setUserInfoAlter) so the next onResume
	 * reloads the header once and then clears it.
	 */
	private boolean isUserInfoAlter = false;
	private LinearLayout layoutSaveVoicePhoneNum;
	private TextView tvMainTitle;
	private View layoutReceiveSetting;
	private View layoutService;
	private LinearLayout ll_landlord_info;
	/**
	 * Identity-check link taken from the landlord info in updateLandlordInfo; the authentication
	 * button opens it and is shown only when it is non-empty.
	 */
	private String urlId5Link;
	/**
	 * Reloads the header when the audit-information refresh action arrives, but only while an
	 * account is logged in; registered in initViews and unregistered in onDestroy.
	 */
	BroadcastReceiver refreshAuditInformationReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (MayiApplication.getInstance().getAccountManager().getAccount() != null) {
				updateLandlordInfo();
			}

		}
	};

	private RelativeLayout layout_quick_book;
	private RelativeLayout layout_landlord_micro_store;
	private ImageView comment_red_dot;
	private ImageView quick_book_red_dot;
	private RelativeLayout layout_landlord_management_system;
	private ImageView landlord_management_system_red_dot;
	private ImageView landlord_autoreply_red_dot;
	
	private TextView tv_quick_book_desc;
	private TextView tv_landlord_micro_store_desc;
	private RelativeLayout layout_landlord_clean_service;
	private TextView tv_landlord_clean_service_desc;
	/**
	 * Last quick-book state from the server; stays null until createRefreshQuickBookState
	 * succeeds, and while it is null a tap on the quick-book row does nothing.
	 */
	private QuickBookInfo quickBookInfo;
	/**
	 * Last micro-store state from the server; null keeps the row hidden and makes taps on it do
	 * nothing.
	 */
	private LandlordMicroStoreInfo landlordMicroStore;
	
	private ListView lv;
	private ListServer listServer;
	/**
	 * Service entries read from the per-user cache file; left null when the file is missing or its
	 * array is empty, which hides the list.
	 */
	private ServerItem[] items;
	private SettingManager settingManager;
	private Setting setting;
	private ImageView lv_under_line;
	
	private LinearLayout layoutIllegalRecord;
//	非正常状态的文字
	private TextView tvIllegalRecord;
	private LinearLayout btnAppChanged;
	private ImageView iv_mine_masking;
    private RelativeLayout layout_comment;
    private RelativeLayout layout_smart_lock;
    private RelativeLayout layout_im_autoreply;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must run before initTitle and initViews because both look up views by id
		// and would get null otherwise.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_page_zs);
		// The static handle is published before the views are bound, so other code reaching it
		// during setup may find fields still null.
		instance = this;
		settingManager = MayiApplication.getInstance().getSettingManager();
		setting = settingManager.getSetState();
		initTitle();
		initViews();
		// Clears the first-visit flag for the mutual-aid marking, and the badge receiver is
		// registered after the views exist so isShowRedDot can touch them.
		setLandlordMutualAidMarking();
		MayiApplication.pushStack(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.raltalia.landlord.REFRESH_MINE_BADGE_ACTION");
		
		registerReceiver(RefreshRedDotUIReceiver, intentFilter);
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MayiApplication.popStack(this);
		// A newer instance may already have replaced the handle, so only clear it if it is still
		// this one.
		if (instance == this) {
			instance = null;
		}
		// Both receivers are registered during onCreate (the audit one inside initViews), so each
		// unregister here pairs with exactly one registration.
		if (refreshAuditInformationReceiver != null) {
			unregisterReceiver(refreshAuditInformationReceiver);
		}
		if (RefreshRedDotUIReceiver != null) {
			unregisterReceiver(RefreshRedDotUIReceiver);
		}
	}

	/**
	 * Writes the setting object loaded in onCreate back through the setting manager; does nothing
	 * if the manager was not obtained.
	 */
	private void saveSetting() {
		  if (settingManager!= null) {
			  settingManager.setSettingState(setting);
		      
		  }
	}

	private void initViews() {
		// Progress helper is bound to the hosting parent activity rather than this page.
		progressUtils = new ProgressUtils(this.getParent());
		ll_landlord_info = (LinearLayout)findViewById(R.id.ll_landlord_info);
		ll_landlord_info.setOnClickListener(this);
		// 用户头像
		imageViewLanlordAvtar = (ImageView) findViewById(R.id.landlord_icon);
		tvMsgFrom = (TextView) findViewById(R.id.msg_from);
		tvLandlordMobile = (TextView) findViewById(R.id.landlord_mobile);
		tvAuditInformation=(TextView) findViewById(R.id.audit_information);
		btnAppChanged = (LinearLayout) findViewById(R.id.app_changed_btn);
		btnAppChanged.setOnClickListener(this);

		user = MayiApplication.getInstance().getAccount();
		layoutSetting = findViewById(R.id.layout_setting);
		layoutSetting.setOnClickListener(this);
		
		layoutLandlordRoad = findViewById(R.id.layout_landlord_road);
		layoutLandlordRoad.setOnClickListener(this);

		layoutCommonQuestion = findViewById(R.id.layout_common_question);
		layoutCommonQuestion.setOnClickListener(this);

		layoutLandlordRule = findViewById(R.id.layout_landlord_rule);
		layoutLandlordRule.setOnClickListener(this);

		// 帮助与反馈
		layoutFeedBack = findViewById(R.id.layout_feedback);
		layoutFeedBack.setOnClickListener(this);

		// 关于我们
		layoutAbout = findViewById(R.id.layout_about);
		layoutAbout.setOnClickListener(this);
		layoutAbout.setOnClickListener(this);
		
		layoutReceiveSetting = findViewById(R.id.layout_receive_setting);
		layoutReceiveSetting.setOnClickListener(this);
		
		layoutService = findViewById(R.id.layout_service);
		layoutService.setOnClickListener(this);
		layoutIllegalRecord= (LinearLayout) findViewById(R.id.layout_illegal_record);
		
		tvIllegalRecord= (TextView) findViewById(R.id.tv_illegal_record);
		layoutIllegalRecord.setOnClickListener(this);
		// Shows the illegal-record title only when the cached landlord info response and its
		// landlord info are both present; otherwise the text is hidden and emptied.
		if (MayiApplication.getInstance().getLandlordInfoResponse() != null){
			if (MayiApplication.getInstance().getLandlordInfoResponse().getLandlordInfo()!=null){
				tvIllegalRecord.setVisibility(View.VISIBLE);
				tvIllegalRecord.setText(MayiApplication.getInstance().getLandlordInfoResponse().getLandlordInfo().getIllegalTitle());
			}else{
				tvIllegalRecord.setVisibility(View.GONE);
				tvIllegalRecord.setText(""); 
			}
		}else{
			tvIllegalRecord.setVisibility(View.GONE);
			tvIllegalRecord.setText(""); 
		}
		
		layout_landlord_clean_service = (RelativeLayout) findViewById(R.id.layout_landlord_clean_service);
		layout_landlord_clean_service.setOnClickListener(this);
		tv_landlord_clean_service_desc = (TextView) findViewById(R.id.tv_landlord_clean_service_desc);

		layout_smart_lock = (RelativeLayout) findViewById(R.id.layout_smart_lock);
		layout_smart_lock.setOnClickListener(this);

		layout_im_autoreply=(RelativeLayout)findViewById(R.id.layout_im_autoreply);
		layout_im_autoreply.setOnClickListener(this);
		landlord_autoreply_red_dot=(ImageView)findViewById(R.id.landlord_autoreply_red_dot);
		iv_mine_masking=(ImageView)findViewById(R.id.iv_mine_masking);
		
		layout_comment=(RelativeLayout)findViewById(R.id.layout_comment);
		comment_red_dot=(ImageView)findViewById(R.id.comment_red_dot);
		layout_comment.setOnClickListener(this);
       
		layout_quick_book=(RelativeLayout)findViewById(R.id.layout_quick_book);
		// Quick-book and micro-store rows start hidden and their descriptions invisible;
		// setQuickBookView and setLandlordMicroStoreView reveal them after the server replies.
		layout_quick_book.setVisibility(View.GONE);
		tv_quick_book_desc=(TextView)findViewById(R.id.tv_quick_book_desc);
		quick_book_red_dot = (ImageView) findViewById(R.id.quick_book_red_dot);
		layout_quick_book.setOnClickListener(this);
		tv_quick_book_desc.setVisibility(View.INVISIBLE);

		layout_landlord_micro_store=(RelativeLayout)findViewById(R.id.layout_landlord_micro_store);
		layout_landlord_micro_store.setVisibility(View.GONE);
		layout_landlord_micro_store.setOnClickListener(this);
		tv_landlord_micro_store_desc=(TextView)findViewById(R.id.tv_landlord_micro_store_desc);
		tv_landlord_micro_store_desc.setVisibility(View.INVISIBLE);

		layoutSaveVoicePhoneNum = (LinearLayout) findViewById(R.id.layout_save_voice_phoneNum);
		layoutSaveVoicePhoneNum.setOnClickListener(this);
		
		layoutMicroShop = (LinearLayout) findViewById(R.id.layout_micro_shop);
		layoutMicroShop.setOnClickListener(this);
		
		layoutCheckUpdate = findViewById(R.id.layout_check_update);
		layoutCheckUpdate.setOnClickListener(this);

		layout_landlord_management_system = (RelativeLayout)findViewById(R.id.layout_landlord_management_system);
		landlord_management_system_red_dot = (ImageView)findViewById(R.id.landlord_management_system_red_dot);
		layout_landlord_management_system.setOnClickListener(this);
		if (user != null) {
			// The cache file is named by appending "sysdev" to the user id inside the app files
			// directory; the list click handler writes back to the same path.
			listServer = (ListServer) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator + user.getUserId()+"sysdev");
			String s = MayiApplication.getInstance().getFilesDir().getPath() + File.separator + MayiApplication.getInstance().getAccountManager().getAccount().getUserId() + "sysdev";
			if (listServer != null) {
				// An empty array is treated like no file, so items stays null and the list is
				// hidden below.
				if (listServer.getListServer() !=null && listServer.getListServer() .length> 0){
					items = listServer.getListServer();
				}
				
			}
		}
		lv = (ListView) findViewById(R.id.lv);
		lv_under_line = (ImageView) findViewById(R.id.lv_under_line);
		// The list and its underline are shown or hidden together depending on whether any cached
		// entries were loaded.
		if (items != null) {
			lv.setVisibility(View.VISIBLE);
			lv_under_line.setVisibility(View.VISIBLE);
			lv.setAdapter(new MyAdapter(this));
		}
			else {
				lv.setVisibility(View.GONE);
				lv_under_line.setVisibility(View.GONE);
			}
			
		// Registering here means initViews must run only once per instance, because onDestroy
		// unregisters this receiver a single time.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.raltalia.shortrent.audit.information.refresh");
		registerReceiver(refreshAuditInformationReceiver, intentFilter);
	}
    /**
     * Adapter over the items array; getView inflates a new row for every position and ignores
     * convertView, and getItem always returns null, so callers must read items directly.
     */
    class MyAdapter extends BaseAdapter{
    	private Context context;
    	public MyAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// Returns zero when no entries were loaded; for example, three cached entries give
			// three rows.
			return items != null?items.length :0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context, R.layout.setting_listview_item_zs, null);
			TextView tv = (TextView) view.findViewById(R.id.tv_setting_item_text);
			final ImageView iv_new = (ImageView) view.findViewById(R.id.iv_new);
			final ServerItem serverItem = items[position];
			// The "new" marker is always hidden on creation and again after a tap.
			iv_new.setVisibility(View.INVISIBLE);
			tv.setText(serverItem.getServerName());
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Id 1003 opens the commissioner screen with the entry name as title; every
					// other entry opens its own URL in a web view, and only id 1004 falls back to
					// a fixed chat page when that URL is empty.
					if (serverItem.getServerId() == 1003) {
						Intent intent = new Intent(MineActivity.this, MayiCommissionerActivity.class);
						intent.putExtra("title", serverItem.getServerName());
						startActivity(intent);
					} else {
						String serviceOnlineUrl = serverItem.getServerUrl();
						if (!TextUtils.isEmpty(serviceOnlineUrl)) {
							IntentUtils.showWebViewActivity(MineActivity.this, "在线咨询与投诉", serviceOnlineUrl);
						}else{
							if (serverItem.getServerId() == 1004) {
								IntentUtils.showWebViewActivity(MineActivity.this, "在线咨询与投诉", "https://webchat.7moor.com/wapchat.html?accessId=YOUR_ACCESS_ID");
							}
						}
						
					}
					// Saves the whole list back to the per-user cache after each tap, using the
					// account held in user.
					StreamUtil.serializeObject(listServer, MayiApplication.getInstance().getFilesDir().getPath()+File.separator+user.getUserId()+"sysdev");
					iv_new.setVisibility(View.INVISIBLE);
					// Analytics event chosen by server id; ids other than 1001 to 1004 log
					// nothing.
					if (serverItem.getServerId() == 1001) {
						MobclickAgent.onEvent(MineActivity.this, "my_linen");
					} else if (serverItem.getServerId() == 1002) {
						MobclickAgent.onEvent(MineActivity.this, "my_cleaning");
					} else if (serverItem.getServerId() == 1003) {
						MobclickAgent.onEvent(MineActivity.this, "My_MyAttendant");
					} else if (serverItem.getServerId() == 1004) {
						MobclickAgent.onEvent(MineActivity.this, "My_OnlineConsult");
					}
					
				}
			});
			return view;
		}
    	
    }
	/**
	 * Binds the authentication button and sets the navigation title text from resources.
	 */
	private void initTitle() {
		btnAuthentication = (Button) findViewById(R.id.btn_authentication);
		btnAuthentication.setOnClickListener(this);
		tvMainTitle = (TextView) findViewById(com.raltalia.pushlib.R.id.tv_navigation_title);
		tvMainTitle.setText(getString(R.string.set_title));
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onPageStart("MineActivity"); // 统计页面
		MobclickAgent.onResume(this);
		
		
		// The header is only filled by updateLandlordInfo, which runs here when the flag is set or
		// from the audit broadcast; the flag is cleared first so one change causes one reload.
		if (isUserInfoAlter) {
			isUserInfoAlter = false;
			updateLandlordInfo();
		}
		// Server state for the optional rows is requested on every resume while logged in, so rows
		// can appear or hide after any return to this page.
		if(MayiApplication.getInstance().getAccountManager().getAccount()!=null) {
			createRefreshQuickBookState();

		}
		isShowRedDot();
	}
	/**
	 * Redraws three red dots from shared preferences, each defaulting to visible until its row is
	 * tapped and the key is written false.
	 */
	public void isShowRedDot(){
		boolean isShowLandlordManagementSystemRedDot = MayiApplication.getSharedPreferences().getBoolean("landlord_management_system_red_dot",true);
		if (isShowLandlordManagementSystemRedDot){
			landlord_management_system_red_dot.setVisibility(View.VISIBLE);
		}else{
			landlord_management_system_red_dot.setVisibility(View.GONE);
		}
		boolean is_show_landlord_autoreply_red_dot= MayiApplication.getSharedPreferences().getBoolean("landlord_autoreply_red_dot",true);
		if(is_show_landlord_autoreply_red_dot){
			landlord_autoreply_red_dot.setVisibility(View.VISIBLE);
		}else{
			landlord_autoreply_red_dot.setVisibility(View.GONE);
		}
		// This sends the same action RefreshRedDotUIReceiver listens for, which calls isShowRedDot
		// again; the fast-click check inside the receiver is what stands between these calls.
		sendBroadcast(new Intent("com.raltalia.landlord.REFRESH_MINE_BADGE_ACTION"));
		Log.i("0717", "mineActivity 389..");
		// The comment dot shows if its first-visit key is still true or the unread comment count
		// is above zero; for example, key false with 2 unread still shows the dot, and key false
		// with 0 unread hides it.
		boolean isFirstComment=MayiApplication.getSharedPreferences().getBoolean("landlord_comment_manage_list_red_dot",true);
		boolean isHaveUnreadNum=false;
		LandlordUnreadNum landlordUnreadNum= MayiApplication.getInstance().getLandlordUnreadNum();
		if(landlordUnreadNum!=null){
			int landlordCommentUnreadNum=landlordUnreadNum.getLandlordCommentUnreadNum();
			if (landlordCommentUnreadNum>0){
				isHaveUnreadNum=true;
			}
		}
		if (isFirstComment||isHaveUnreadNum){
			comment_red_dot.setVisibility(View.VISIBLE);
		}else{
			comment_red_dot.setVisibility(View.GONE);
		}
	}

	// 求助消息设置提示弹窗
	private void showMsgSettingDialog() {
	    // Dialog is built on the parent activity, not this page.
	    final CActionAlertDialog cActionAlertDialog = new CActionAlertDialog(getParent());
	    cActionAlertDialog.setCanceledOnTouchOutside(false);
	    cActionAlertDialog.setTitle("");
	    cActionAlertDialog.setContent("您可以设置是否接收附近房东的求助消息，也可设置只接受某类求助消息。\n");
	    cActionAlertDialog.setActionButton("去设置", new CActionAlertDialog.CActionListener() {
	            @Override
	            public void onAction() {
				cActionAlertDialog.dismiss();
				IntentUtilsLandlord.showSetPageActivity(getParent());
				// Both buttons write the same two keys, so the prompt counts as handled whichever
				// button is chosen.
				MayiApplication.getSharedPreferences().edit().putBoolean("landlord_msg_mutual_setting",true).commit();
				MayiApplication.getSharedPreferences().edit().putBoolean("landlord_msg_mutual_change_setting",false).commit();
	        }
	    });
	    cActionAlertDialog.setCancelButton("取消", new CActionAlertDialog.CCancelListener() {
	        @Override
	        public void onCancel() {
	            cActionAlertDialog.dismiss();
				MayiApplication.getSharedPreferences().edit().putBoolean("landlord_msg_mutual_setting",true).commit();
				MayiApplication.getSharedPreferences().edit().putBoolean("landlord_msg_mutual_change_setting",false).commit();
	        }
	    });
	    // Shown through the dialog's own show170CallTip method rather than plain show.
	    cActionAlertDialog.show170CallTip();
	}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MineActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * Empty override, so marking requests on this page, such as the one in
	 * setLandlordMutualAidMarking, display nothing.
	 */
	@Override
	public void setMarkingShow(int resourceId) {
	}

	/**
	 * Empty override; there is no marking to hide on this page.
	 */
	@Override
	public void setMarkingHide() {
	}

	public void setLandlordMutualAidMarking() {
		SharedPreferences pref = MayiApplication.getSharedPreferences();
		SharedPreferences.Editor editor = pref.edit();
		// Reads the first-visit flag with true as default, then always writes false, so only the
		// very first call sees true.
		boolean isFirst = pref.getBoolean("landlord_mutual_aid", true);
		if (isFirst) {
			setMarkingShow(R.drawable.marking);
		}
		editor.putBoolean("landlord_mutual_aid", false);
		editor.commit();
	}

	@Override
	public void onClick(View v) {
		// Every branch is skipped when the fast-double-click check reports a repeat tap, and views
		// are matched by identity against the stored fields.
		if(!SAppUtils.isFastDoubleClick()) {
			if (v == btnAuthentication) {
				MobclickAgent.onEvent(this, "OrderList_IdCheck");
				// Opens urlId5Link, which is set only once updateLandlordInfo has seen landlord
				// info.
				jumpWebViewActivity("身份认证", urlId5Link);
            } else if (v == layoutAbout) {
				IntentUtils.showAboutActivity(MineActivity.this);
			} else if (v == layoutSetting) {
				MobclickAgent.onEvent(this, "my_set");
				IntentUtilsLandlord.showSetPageActivity(MineActivity.this);
			} else if (v == layoutFeedBack) {
				MobclickAgent.onEvent(this, "feedback");
				IntentUtils.showFeedBackActivity(MineActivity.this);
			} else if (v == layoutSaveVoicePhoneNum) {
				MobclickAgent.onEvent(this, "ZS_Mine_Save170Num");
				Intent intent = new Intent(this, SaveVoicePhoneNumActivity.class);
				startActivity(intent);
			} else if (v == layoutCheckUpdate) {
				MobclickAgent.onEvent(this, "check for updates");
				checkAppUpdate();
			} else if (v == layoutMicroShop) {
				// The homepage URL is built from the account's user id, so nothing opens while no
				// account is held.
				if (user != null) {
					String linkUrl = "https://m.rental.example/landlord/landlordIndex/"+ user.getUserId()+"?client=true";
					Intent intent = new Intent(MineActivity.this, WebViewActivity.class);
					intent.putExtra("extra_url", linkUrl);
					intent.putExtra("extra_title", "房东主页");
					intent.putExtra("isMyHomePage", true);
					startActivity(intent);
				}
			} else if (v == layoutLandlordRoad) {
				MobclickAgent.onEvent(this, "ZS_Mine_Hospitality");
				if (user != null) {
					String linkUrl = "https://m.rental.example/fdzhidao";
					Intent intent = new Intent(MineActivity.this, WebViewActivity.class);
					intent.putExtra("extra_url", linkUrl);
					intent.putExtra("isLandlordRoad", true);
					startActivity(intent);
				}
			} else if (v == layoutCommonQuestion) {
				String linkUrl = "https://m.rental.example/appFAQ";
				Intent intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("extra_title",
						getString(R.string.set_msg_common_question));
				intent.putExtra("extra_url", linkUrl);
				startActivity(intent);
				MobclickAgent.onEvent(this, "faq");
			} else if (v == layoutLandlordRule) {
				String linkUrl = "https://m.rental.example/landoperaterule";
				Intent intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("extra_title",
						getString(R.string.set_msg_landlord_rule));
				intent.putExtra("extra_url", linkUrl);
				startActivity(intent);
			} else if (v == layoutReceiveSetting) {
				Intent intent =  new Intent(this,ReceiveSettingActivity.class);
				startActivity(intent);
			} else if (v == layoutService) {
				dialTel();
			} else if (v == ll_landlord_info) {
				// Marks the header as stale so onResume reloads it when the person-info screen
				// returns.
				isUserInfoAlter = true;
				Intent intent = new Intent(this, SettingPersonInfoActivity.class);
				intent.putExtra("from", "mine");
				intent.putExtra("user_type", 2);
				startActivity(intent);
			} else if (v == layout_quick_book) {
				// Tapping clears the quick-book dot key and broadcasts before the null check, so
				// the dot is cleared even when no server state has arrived yet.
				MayiApplication.getSharedPreferences().edit().putBoolean("quick_book",false).commit();
				sendBroadcast(new Intent("com.raltalia.landlord.REFRESH_MINE_BADGE_ACTION"));
				Log.i("0717","mineActivity 563..");
				if (quickBookInfo != null) {
					int redirectState = quickBookInfo.getRedirectState();
					boolean overseasRooms = quickBookInfo.isAllOverseasRoom();
					// Redirect state 1 opens the apply screen with the amount and the all-overseas
					// flag; any other state opens the settings screen.
					if (redirectState == 1){
						Intent intent = new Intent(this, QuickBookApplyActivity.class);
						intent.putExtra("payAmount",quickBookInfo.getAmount());
						intent.putExtra("overseasRooms",overseasRooms);
						startActivity(intent);
					}else{
						Intent intent = new Intent(this,QuickBookSettingActivity.class);
						startActivity(intent);
					}

				}
			} else if (v == layout_landlord_micro_store) {
				MobclickAgent.onEvent(this, "ZS_Mine_Microshop");
				MayiApplication.getSharedPreferences().edit().putBoolean("landlord_micro_store_red_dot",false).commit();
				if(landlordMicroStore!=null){
					Intent intent = new Intent(this, WebViewActivity.class);
					intent.putExtra("extra_url",landlordMicroStore.getRedirectUrl());
					intent.putExtra("extra_title", "");
					intent.putExtra("flag",true);
					intent.putExtra("isMineMicroStore",true);
					startActivity(intent);
				}

			} else if (v == layoutIllegalRecord) {
				// Opens the illegal-record URL only when the cached landlord info exists, matching
				// the check that decides whether its title is shown.
				if (MayiApplication.getInstance().getLandlordInfoResponse() != null){
					if (MayiApplication.getInstance().getLandlordInfoResponse().getLandlordInfo()!=null){
						Intent intent = new Intent(this, WebViewActivity.class);
						intent.putExtra("extra_title", "");
						intent.putExtra("extra_url", MayiApplication.getInstance().getLandlordInfoResponse().getLandlordInfo().getIllegalUrl());
						intent.putExtra("flag",true);
						startActivity(intent);
						MobclickAgent.onEvent(this,"My_ViolationRecord");
					}
				}
			}else if(v == btnAppChanged){
				MobclickAgent.onEvent(this, "ZS_Mine_Switch");
			// Calls the app-switch tab activity through its static instance field.
			AppSwitchTabActivity.instance .doSwitchApp(2);
		}else if (v == layout_landlord_clean_service) {
				Intent intent = new Intent(this, CleanServiceOrderListActivity.class);
				startActivity(intent);
			} else if (v == layout_smart_lock) {
				Statistics.onEvent(MineActivity.this, "ZS_Mine_IntelligentLock");
				Intent intent = new Intent(this, SmartLockListActivity.class);
				startActivity(intent);
			} else if (v == layout_landlord_management_system) {
				Statistics.onEvent(MineActivity.this, "ZS_Mine_ManageSystem");
				// Clears the management-system dot key and broadcasts so badge listeners redraw
				// before the next screen opens.
				MayiApplication.getSharedPreferences().edit().putBoolean("landlord_management_system_red_dot",false).commit();
				sendBroadcast(new Intent("com.raltalia.landlord.REFRESH_MINE_BADGE_ACTION"));
				Log.i("0717","mineActivity 633..");
				Intent intent = new Intent(this, LandlordManagementMainActivity.class);
				startActivity(intent);
			} else if (v == layout_comment) {
				Statistics.onEvent(MineActivity.this, "ZS_Mine_CommentsManagerment");
				// Only the comment first-visit key is cleared; the dot can still show afterwards
				// while unread comments are above zero.
				MayiApplication.getSharedPreferences().edit().putBoolean("landlord_comment_manage_list_red_dot",false).commit();
				Intent intent = new Intent(this, CommentManageListActivity.class);
				startActivity(intent);
			}else if (v == layout_im_autoreply) {
            	// Clears the auto-reply dot key and broadcasts the badge refresh before opening
            	// the room selection screen.
            	MayiApplication.getSharedPreferences().edit().putBoolean("landlord_autoreply_red_dot",false).commit();
				sendBroadcast(new Intent("com.raltalia.landlord.REFRESH_MINE_BADGE_ACTION"));
				Intent intent = new Intent(this, AutoReplySelectRoomActivity.class);
				startActivity(intent);
			}
		}
	}
	private void dialTel() {
		
		// Confirmation dialog built on the parent activity; only the positive button hands the
		// number to the dial screen, and the negative button just closes the dialog.
		Dialog alertDialog = new AlertDialog.Builder(this.getParent())
				.setTitle(getString(com.raltalia.pushlib.R.string.app_name))
				.setMessage("拨打  400-000-0000")
				.setPositiveButton(
						"确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								IntentUtilsLandlord.showDialActivity(MineActivity.this," 400-000-0000");
							}
						})
				.setNegativeButton("取消", null).create();
		alertDialog.show();
	}

	private void checkAppUpdate() {
		// The version check itself is done by the download service; this only starts it with the
		// check flag set.
		Intent intent = new Intent(this, DownloadService.class);
		intent.putExtra("isCheckVersion", true);
		startService(intent);
	}

	private void updateLandlordInfo() {
		// Re-reads the account each time so the header follows account changes; with no account
		// nothing on the page changes.
		user = MayiApplication.getInstance().getAccountManager().getAccount();
        if (user != null) {
			LandlordInfoResponse.LandlordInfo landlordInfo = null;
			if (MayiApplication.getInstance().getLandlordInfoResponse() != null) {
				landlordInfo = MayiApplication.getInstance().getLandlordInfoResponse().getLandlordInfo();
			}
			ApprovedRespone beanApprovedRespone = MayiApplication.getInstance().getApprovedObj();
			String userPic = "";
			String userName = "";
			
			// Avatar and name come from the approved response when present, else from the cached
			// landlord info, else from the account itself.
			if(beanApprovedRespone != null){
				userPic = beanApprovedRespone.getUserIconUrl();
				userName = beanApprovedRespone.getUserName();
				// Audit state 0 hides the audit line; any other state shows the title if it is
				// non-empty, green for 1, red for 2, and keeps the current colour for other
				// values.
				int auditState = beanApprovedRespone.getAuditState();
				if (auditState == 0) {
					tvAuditInformation.setVisibility(View.GONE);
				} else {
					String auditinformationtitle = MayiApplication.getInstance().getApprovedObj().getAuditinformationtitle();
					if (!TextUtils.isEmpty(auditinformationtitle)) {
						tvAuditInformation.setVisibility(View.VISIBLE);
						tvAuditInformation.setText(auditinformationtitle);
						if (auditState == 1) {
							tvAuditInformation.setTextColor(getResources().getColor(com.raltalia.common.R.color.color_green));
						}else if(auditState == 2){
							tvAuditInformation.setTextColor(getResources().getColor(R.color.color_red_price));
						}
					}else{
						tvAuditInformation.setVisibility(View.GONE);
					}
				}


			}else{
				tvAuditInformation.setVisibility(View.GONE);
				if (landlordInfo != null) {
					userPic = landlordInfo.getHeadImgUrl();
					userName = landlordInfo.getNickName();
				}else {
					userPic = user.getHeadImageUrl();
					userName = user.getNickName();
				}
					
			}
			
			// The authentication button is only updated when landlord info exists; without it the
			// button keeps its previous visibility and urlId5Link keeps its old value.
			if(landlordInfo != null){
				urlId5Link = landlordInfo.getId5Link();
				if (!TextUtils.isEmpty(urlId5Link)) {
					btnAuthentication.setVisibility(View.VISIBLE);
				}else {
					btnAuthentication.setVisibility(View.GONE);
				}
			}
			
			// Requests an image sized 40 dp square, converted to pixels for this screen, before
			// loading it.
			userPic = StringUtil.getImageUrlByArgAndQuality(userPic, PxUtils.dip2px(this, 40.0F), PxUtils.dip2px(this, 40.0F), true, 4);
			
			if(!TextUtils.isEmpty(userPic)) {
				ImageUtils.loadImage(this,
						userPic,
						R.drawable.default_avtar,
						imageViewLanlordAvtar);
			}
            String userMobile =  user.getMobile();
            String areaCode = user.getAreaCode();
			
			// An empty name leaves the previous text in place instead of clearing it.
			if(!TextUtils.isEmpty(userName)) {
				tvMsgFrom.setText(userName);
			}
			
			// The area code is put in front with a space, so area code "86" and mobile "1234"
			// display as "86 1234"; an empty mobile clears the field.
			if(!TextUtils.isEmpty(userMobile)) {
				if(!TextUtils.isEmpty(areaCode)) {
					tvLandlordMobile.setText(areaCode + " " + userMobile);
				}else {
					tvLandlordMobile.setText(userMobile);
				}
					
			}else {
				tvLandlordMobile.setText("");
			}
		}
	}

	/**
	 * Single-button prompt on the parent activity whose only action closes it.
	 */
	private void showAuditing() {
		final CActionPromptDialog dialog = new CActionPromptDialog(
				this.getParent());
		dialog.setTitle("");
		dialog.setContent("房东互助需通过身份认证后才可进入,请先去完善个人认证资料\n");
		dialog.setActionButton("确定",
				new CActionPromptDialog.CActionListener() {
					@Override
					public void onAction() {
						dialog.dismiss();
					}
				});
		dialog.show();
		
	}
	
	/**
	 * Two-button prompt; the action switches the tab host to index 2 when the tab host activity is
	 * available, and cancel closes the dialog.
	 */
	private void showNotAudit() {
		final com.raltalia.common.views.CActionAlertDialog dialog = new com.raltalia.common.views.CActionAlertDialog(
				this.getParent());
		dialog.setTitle("");
		dialog.setContent("房东互助需通过身份认证后才可进入,请先去完善个人认证资料");
		dialog.setActionButton("去完善资料",
				new com.raltalia.common.views.CActionAlertDialog.CActionListener() {
					@Override
					public void onAction() {
						Activity landlordActivity = MayiApplication
								.geTabHostActivity();
						if (landlordActivity != null) {
							((TabHostActivity) landlordActivity).setCurrentIndex(2);
						}
					}

				});
		dialog.setCancelButton("取消",
				new com.raltalia.common.views.CActionAlertDialog.CCancelListener() {
					@Override
					public void onCancel() {
						dialog.dismiss();
					}
				});
		dialog.show();
	}


	/**
	 * Fetches which optional rows to show and stores the quick-book and micro-store state for
	 * later clicks.
	 */
	public void createRefreshQuickBookState() {

		HttpRequest request = LandlordRequestFactory.createRefreshQuickBookState();
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object response) {
				super.onSuccess(response);
				// The response is expected to be a JSONObject and is re-serialised to text for
				// Gson; a cast or parse error is caught and printed, leaving rows as they were.
				Gson gson = new Gson();
				try {
					JSONObject jsonObject = (JSONObject) response;
					if (jsonObject != null) {
						RefreshStateInfo refreshStateInfo = gson.fromJson(jsonObject.toString(), RefreshStateInfo.class);
						if (refreshStateInfo != null) {
							//闪订入口
							quickBookInfo = refreshStateInfo.getQuickBook();
							//微店
							landlordMicroStore = refreshStateInfo.getLandlordMicroStore();
							//保洁服务
							boolean isCleanSwitch = refreshStateInfo.isCleanSwitch();
							//智能锁
							boolean isSmartLockSwitch = refreshStateInfo.isSmartLockSwitch();
							// View updates happen only after both fields are stored, since
							// setQuickBookView and setLandlordMicroStoreView read them.
							setQuickBookView();
							setLandlordMicroStoreView();
							setCleanServiceView(isCleanSwitch);
							setSmartLockView(isSmartLockSwitch);
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				// On failure only the global quick-book flag is reset; the rows keep whatever
				// visibility they had, which is hidden for quick book and micro store on a fresh
				// page.
				MayiApplication.getInstance().setQuickBookShow(false);
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	/**
	 * Shows the clean-service row only when the server switch is true.
	 */
	private void setCleanServiceView(boolean isCleanSwitch) {
		if (isCleanSwitch == true){
			layout_landlord_clean_service.setVisibility(View.VISIBLE);
		}else{
			layout_landlord_clean_service.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the smart-lock row only when the server switch is true.
	 */
	private void setSmartLockView(boolean isSmartLock) {
		if (isSmartLock == true){
			layout_smart_lock.setVisibility(View.VISIBLE);
		}else{
			layout_smart_lock.setVisibility(View.GONE);
		}
	}

	private void setLandlordMicroStoreView() {
		if(layout_landlord_micro_store!=null){
			if(landlordMicroStore!=null){
				layout_landlord_micro_store.setVisibility(View.VISIBLE);
				String desc=landlordMicroStore.getDesc();
				if (!TextUtils.isEmpty(desc)) {
					// Colour codes 1, 2 and 3 map to black, green and red; any other code keeps
					// the text's current colour.
					int colour = landlordMicroStore.getDescColour();
					switch (colour) {
						case 1:
							tv_landlord_micro_store_desc.setTextColor(getResources().getColor(com.raltalia.common.R.color.black));
							break;
						case 2:
							tv_landlord_micro_store_desc.setTextColor(getResources().getColor(com.raltalia.common.R.color.color_green));
							break;
						case 3:
							tv_landlord_micro_store_desc.setTextColor(getResources().getColor(R.color.holo_red_light));
							break;
					}
					tv_landlord_micro_store_desc.setText(desc);
					tv_landlord_micro_store_desc.setVisibility(View.VISIBLE);
				}else{
					tv_landlord_micro_store_desc.setVisibility(View.GONE);
				}
			}else{
				layout_landlord_micro_store.setVisibility(View.GONE);
			}

		}
	}

	private void setQuickBookView() {
		if(layout_quick_book!=null){
		    if(quickBookInfo!=null){
				// Keeps the application-wide quick-book flag in step with whether the row is
				// shown.
				MayiApplication.getInstance().setQuickBookShow(true);
		    	layout_quick_book.setVisibility(View.VISIBLE);
				String desc=quickBookInfo.getDesc();
				int redirectState = quickBookInfo.getRedirectState();
				// In state 1 the dot follows the "quick_book" key, default true; in any other
				// state the dot is hidden and the key is written false so it stays off.
				if (redirectState == 1){
					if (quick_book_red_dot!=null){
						boolean isFirst=MayiApplication.getSharedPreferences().getBoolean("quick_book", true);
						if (isFirst){
							quick_book_red_dot.setVisibility(View.VISIBLE);
						}else{
							quick_book_red_dot.setVisibility(View.GONE);
						}
					}
				}else{
					quick_book_red_dot.setVisibility(View.GONE);
					MayiApplication.getSharedPreferences().edit().putBoolean("quick_book",false).commit();
				}
				// Broadcast after every update so badge listeners see the new quick-book key.
				sendBroadcast(new Intent("com.raltalia.landlord.REFRESH_MINE_BADGE_ACTION"));
				Log.i("0717","mineActivity 1030..");
				if (!TextUtils.isEmpty(desc)) {
					int colour = quickBookInfo.getDescColour();
					switch (colour) {
						case 1:
							tv_quick_book_desc.setTextColor(getResources().getColor(com.raltalia.common.R.color.black));
							break;
						case 2:
							tv_quick_book_desc.setTextColor(getResources().getColor(com.raltalia.common.R.color.color_green));
							break;
						case 3:
							tv_quick_book_desc.setTextColor(getResources().getColor(R.color.holo_red_light));
							break;
					}
					tv_quick_book_desc.setText(desc);
					tv_quick_book_desc.setVisibility(View.VISIBLE);
				}else{
					tv_quick_book_desc.setVisibility(View.GONE);
				}
		    }else{
		    	layout_quick_book.setVisibility(View.GONE);
				MayiApplication.getInstance().setQuickBookShow(false);
		    }
		}
	}

	/**
	 * Set by confirmExit and cleared 2.5 seconds later; a back press while it is true exits.
	 */
	boolean exit=false;
	@Override
	public void onBackPressed() {
		if(exit){
			super.onBackPressed();
			// Resets the order total to zero and clears the app's activity stack before finishing.
			MayiApplication.getInstance().getOrderManager2().resetTotalOrder(0);
			MayiApplication.clearStack();
			finish();
		}else{
			confirmExit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key handling uses the same two-press rule as onBackPressed and always consumes the
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			if(exit){
				MayiApplication.getInstance().getOrderManager2().resetTotalOrder(0);
				MayiApplication.clearStack();
				finish();
			}else{
				confirmExit();
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Shows the exit hint and opens a 2500 ms window; for example, presses at 0 s and 1 s exit,
	 * while presses at 0 s and 3 s show the hint twice.
	 */
	public void confirmExit(){
		Utils.showToast(this, R.string.msg_exit_message);
		exit=true;
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				exit=false;
			}
		}, 2500L);
	}
	
	/**
	 * Lets other code mark the header stale so the next onResume reloads it.
	 */
	public void setUserInfoAlter(boolean isUserInfoAlter){
		this.isUserInfoAlter = isUserInfoAlter;
	}

	/**
	 * Redraws the red dots whenever the badge refresh action arrives, unless the fast-click check
	 * reports a repeat.
	 */
	BroadcastReceiver RefreshRedDotUIReceiver= new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("0712","  MineActivity  RefreshRedDotUIReceiver  ");
			// 检测双击
			if(!SAppUtils.isFastDoubleClick()) {
				isShowRedDot();
			}
		}
	};

	/**
	 * Opens the web view with the given title and URL.
	 */
	private void jumpWebViewActivity(String title, String url) {
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("extra_url", url);
		intent.putExtra("extra_title", title);
		startActivity(intent);
	}
}
