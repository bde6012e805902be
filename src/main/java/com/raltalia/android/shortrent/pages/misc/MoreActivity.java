/*
 * Shows the "more" menu page. Taps on its five rows are dispatched in onClick to a share sheet,
 * the about page, the feedback page or a help web page. A label shows whether a newer release is
 * known. onResume and onPause report page start and end to Umeng analytics under the name
 * "MoreActivity". The share sheet is rebuilt on each tap of the recommend row and offers three
 * targets that share one social service instance.
 */
package com.raltalia.android.shortrent.pages.misc;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.beans.ReleaseInfo;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.share.ShareUtil;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.views.CActionSheetDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

public class MoreActivity extends BaseActivity implements View.OnClickListener {
	// 去应用商店评论
	private RelativeLayout layout_mine_more_comment;
	// 推荐给好友
	private RelativeLayout layout_mine_more_recommond;
	// 帮助页面
	private RelativeLayout layout_mine_more_help;
	// 意见反馈
	private RelativeLayout layout_mine_feed_back;
	// 关于我们
	private RelativeLayout layout_mine_more_about;

	// 版本信息
	private TextView tvVersion;

	/**
	 * Replaced by a new dialog every time onShareAction runs.
	 */
	private CActionSheetDialog shareDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_more);
		setNavigationBarView(R.layout.com_title);
		setNavigationTitle(getString(R.string.title_mine_more));

		// initView finds the rows, attaches this activity as their listener, and then fills the
		// version label.
		initView();

	}

	private void initView() {
		layout_mine_more_comment = (RelativeLayout) findViewById(R.id.layout_mine_more_comment);
		layout_mine_more_recommond = (RelativeLayout) findViewById(R.id.layout_mine_more_recommond);
		layout_mine_more_help = (RelativeLayout) findViewById(R.id.layout_mine_more_help);
		layout_mine_feed_back = (RelativeLayout) findViewById(R.id.layout_mine_feed_back);
		layout_mine_more_about = (RelativeLayout) findViewById(R.id.layout_mine_more_about);

		tvVersion = (TextView) findViewById(R.id.tv_versioin);

		layout_mine_more_comment.setOnClickListener(this);
		layout_mine_more_recommond.setOnClickListener(this);
		layout_mine_more_help.setOnClickListener(this);
		layout_mine_feed_back.setOnClickListener(this);
		layout_mine_more_about.setOnClickListener(this);

		setVersion();
	}

	private void setVersion() {
		ReleaseInfo newReleaseInfo = MayiApplication.getInstance().getReleaseInfo();
		// Shows the new-version text only when release info exists and its version is non-empty.
		// Null info or an empty version both give the up-to-date text.
		if (null == newReleaseInfo) {
			tvVersion.setText("已是最新版");
		} else {

			String newVersion = newReleaseInfo.getVersion();
			if (!TextUtils.isEmpty(newVersion)) {
				tvVersion.setText("发现新版本");
			} else {
				tvVersion.setText("已是最新版");
			}

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟统计，页面开始
		MobclickAgent.onPageStart("MoreActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MoreActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		// Each branch matches a row field from initView by reference. The recommend row opens the
		// sheet and then logs the "recommend_to_friend" event.
		if (view == layout_mine_more_comment) {
		} else if (view == layout_mine_more_recommond) {
			// 分享act
			onShareAction();
			// 友盟统计，推荐给朋友
			MobclickAgent.onEvent(MoreActivity.this, "recommend_to_friend");
		} else if (view == layout_mine_more_about) {
			// 关于act
			IntentUtils.showAboutActivity(MoreActivity.this);
		} else if (view == layout_mine_feed_back) {
			// The help row opens the question URL from the application config in a web page.
			IntentUtils.showFeedBackActivity(MoreActivity.this);
		} else if (view == layout_mine_more_help) {
			// 跳转到 常见问题页面
			IntentUtils.showWebViewActivity(MoreActivity.this, "常见问题解答",
					MayiApplication.getInstance().getConfig().getQuestionUrl(), false);
		}
	}

	private void onShareAction() {
		shareDialog = new CActionSheetDialog(MoreActivity.this);
		shareDialog.setTitle("推荐蚂蚁给朋友");

		// Declared final because the three anonymous listeners capture it. Each passes it to
		// ShareUtil.onShare with its own SHARE_MEDIA target.
		final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		String title = "蚂蚁短租，家庭出游新选择！中国领先的短租民宿预订平台";
		String content = "蚂蚁短租APP在手，家庭出游住宿不愁！手机下单，立享更多优惠！";
		String link = "https://m.host.example/transfer";
		// Passes the title, text and link to the app's share manager once per tap, before any item
		// is added or the sheet is shown, with an empty string as the last argument.
		MayiApplication.getInstance().getShareManager().shareContent(MoreActivity.this, title, content, link, "");

		// Items are listed in the order they are added: WEIXIN, WEIXIN_CIRCLE, then QQ.
		shareDialog.addSheetItem("微信好友", shareDialog.getTextColor(), new CActionSheetDialog.OnSheetItemClickListener() {

			@Override
			public void onClick() {
				ShareUtil.onShare(MoreActivity.this, mController, SHARE_MEDIA.WEIXIN);
			}
		});// 分享到微信朋友圈
		shareDialog.addSheetItem("微信朋友圈", shareDialog.getTextColor(), new CActionSheetDialog.OnSheetItemClickListener() {

			@Override
			public void onClick() {
				ShareUtil.onShare(MoreActivity.this, mController, SHARE_MEDIA.WEIXIN_CIRCLE);
			}
		});
		shareDialog.addSheetItem("QQ好友", shareDialog.getTextColor(), new CActionSheetDialog.OnSheetItemClickListener() {

			@Override
			public void onClick() {
				ShareUtil.onShare(MoreActivity.this, mController, SHARE_MEDIA.QQ);
			}
		});
		// Shown only after all three items are added, so the sheet lists every target.
		shareDialog.show();
	}
}
