/*
 * Supplies notice rows for a JDAdverView. getView inflates a fresh row, and setItem fills it from
 * one bean and attaches a click listener. On a click the listener first records an analytics event
 * chosen by the from code. It then routes by the bean's type to a web page, a tab of the main tab
 * host, or a settings or order screen. The list is stored by reference, not copied.
 */
package com.raltalia.landlord.mextra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.landlord.pages.home.TabHostActivity;
import com.raltalia.landlord.pages.setting.ReceiveSettingActivity;
import com.raltalia.landlord.pages.setting.cleanService.activity.CleanServiceOrderListActivity;
import com.raltalia.landlord.pages.setting.landlordmanagement.activity.LandlordManagementMainActivity;
import com.raltalia.landlord.pages.setting.quickbook.QuickBookSettingActivity;
import com.raltalia.landlord.pages.setting.save_voice_phone.SaveVoicePhoneNumActivity;
import com.raltalia.landlord.pages.webview.WebViewActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 房东公告适配器
 */
/**
 * <p>类型</p>
 * <p>获取数据,展示页面</p>
 */
public class JDViewAdapter {
	/**
	 * Accepted values for from; each records its own analytics event on click, and any other value
	 * records none.
	 */
	public static final int BOOKORDERLIST_MAYINOTICE = 100;
	public static final int ROOMLIST_MAYINOTICE = 101;
	/**
	 * Throws RuntimeException for a null or empty list, so a constructed adapter starts with at
	 * least one notice.
	 */
	public JDViewAdapter(Context context, List<JDAdverViewBean> tips, int from) {
		this.context = context;
		this.mDatas = tips;
		this.from = from;
		Log.d("1104", "from====" + from);
		if (mDatas == null || mDatas.isEmpty()) {
			throw new RuntimeException("nothing to show");
		}
	}

	private Context context;
	private int from;
	private List<JDAdverViewBean> mDatas;

	/**
	 * 获取公告数量
	 * 
	 * @return
	 */
	public int getCount() {
		// The null branch cannot be reached after the constructor check, since the field is never
		// reassigned.
		return mDatas == null ? 0 : mDatas.size();
	}

	/**
	 * 获取公告
	 * 
	 * @param position
	 * @return
	 */
	public JDAdverViewBean getItem(int position) {
		// List.get throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
		return mDatas.get(position);
	}

	/**
	 * 获取公告View
	 * 
	 * @param parent
	 * @return
	 */
	public View getView(JDAdverView parent) {
		// Inflating with a null root returns an unattached view, so the caller must add it to its
		// parent itself.
		return LayoutInflater.from(parent.getContext()).inflate(
				R.layout.jd_adver_view_item_zs, null);
	}

	/**
	 * The view must come from the same row layout, because the title and iv_jiantou lookups assume
	 * those ids exist.
	 */
	public void setItem(View view, final JDAdverViewBean data) {
		TextView tv = (TextView) view.findViewById(R.id.title);
		tv.setText(data.getTipsDesc());

		TextView tagView = (TextView) view.findViewById(R.id.tag);
		ImageView iv_jiantou = (ImageView) view.findViewById(R.id.iv_jiantou);
		// Visibility is set in both branches, so a reused row never keeps the arrow state of the
		// bean it showed before.
		if (data.getTipsType() != 0) {
			iv_jiantou.setVisibility(View.VISIBLE);
		}else {
			iv_jiantou.setVisibility(View.GONE);
		}

		// The listener keeps the bean and reads its type and URL only when clicked, so later
		// setter calls on the bean change where the click goes.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d("1104", "onClick    from====" + from);
				if (from == BOOKORDERLIST_MAYINOTICE) {
					MobclickAgent.onEvent(context, "BookorderList_MayiNotice");
				} else if (from == ROOMLIST_MAYINOTICE) {
					MobclickAgent.onEvent(context, "RoomList_MayiNotice");
				}
				
				int type = data.getTipsType();
				String url = data.getTipsUrl();
				// 0 - 无 跳转
				// 1 - 打开URL
				// 2 - 跳转到订单列表
				// 3 - 跳转到房东中心
				// 4 - 极速预定开关
				// 5 - 接受房客留言/通讯设置
				// 6 - 保护号码/虚拟语音号码
				// 7 - 多检出人/检入设置
				// 9 - 打开房东小店的URL

				if (type == 0) {

				} else if (type == 1) {
					// Type 1 with a null or empty URL does nothing beyond the analytics event.
					if (!TextUtils.isEmpty(url)) {
						Intent intent = new Intent(context, WebViewActivity.class);
						intent.putExtra("extra_title", "");
						intent.putExtra("extra_url", url);
						intent.putExtra("flag", true);
						context.startActivity(intent);
					}
				} else if (type == 2) {
					// Switches the existing tab host to index 2 instead of starting a screen; if
					// no host is registered, the click has no effect.
					Activity mainActivity = MayiApplication.geTabHostActivity();
					if (mainActivity != null) {
						TabHostActivity act = (TabHostActivity) mainActivity;
						act.setCurrentIndex(2);
					}
				} else if (type == 3) {
					// Same as type 2, but selects tab index 4.
					Activity mainActivity = MayiApplication.geTabHostActivity();
					if (mainActivity != null) {
						TabHostActivity act = (TabHostActivity) mainActivity;
						act.setCurrentIndex(4);
					}
				} else if (type == 4) {
					Intent intent = new Intent(context, QuickBookSettingActivity.class);
					context.startActivity(intent);
				} else if (type == 5) {
					// 接受房客留言/通讯设置
					Intent intent = new Intent(context, ReceiveSettingActivity.class);
					context.startActivity(intent);
				} else if (type == 6) {
					// 保护号码/虚拟语音号码
					Intent intent = new Intent(context, SaveVoicePhoneNumActivity.class);
					context.startActivity(intent);
				} else if (type == 7) {
					// 多检出人/检入设置
					Intent intent = new Intent(context, LandlordManagementMainActivity.class);
					context.startActivity(intent);
				}
				else if (type == 9) {
					// 打开房东小店的URL
					if (!TextUtils.isEmpty(url)) {
						// Opens the same web page as type 1, plus the isMineMicroStore flag.
						Intent intent = new Intent(context, WebViewActivity.class);
						intent.putExtra("extra_url", url);
						intent.putExtra("extra_title", "");
						intent.putExtra("flag", true);
						intent.putExtra("isMineMicroStore", true);
						context.startActivity(intent);
					}
				}else if(type == 10){
					//房东道
					MayiAccount account = MayiApplication.getInstance().getAccount();//判断登录状态
					// Opens only when an account exists, and it uses a fixed URL rather than the
					// bean's, without the extra_title or flag extras. Types with no branch here,
					// such as 8, do nothing after the analytics event.
					if(account != null){
						String linkUrl = "https://m.rental.example/fdzhidao";
						Intent intent = new Intent(context, WebViewActivity.class);
						intent.putExtra("extra_url", linkUrl);
						intent.putExtra("isLandlordRoad", true);
						context.startActivity(intent);
					}
					
				}else if(type == 11){
					//清洁服务订单
					Intent intent = new Intent(context, CleanServiceOrderListActivity.class);
					context.startActivity(intent);
				}
			}
		});
	}

}
