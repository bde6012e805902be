/*
 * Lets a user write feedback and send it to the server, with an optional contact phone and email.
 * On creation it builds a tappable online-support link, restores any unsent draft, and prefills
 * the contact fields from the logged-in account or from values stored per user. Submitting checks
 * the email, stores both contact values under the user's id, and sends the request.
 * FeedBackResponseHandler reports the result. The isCommitSuccess flag ties the handler to
 * onPause: after a successful send the draft is not saved again, and otherwise the text and phone
 * are kept for the next visit.
 */
package com.raltalia.android.shortrent.pages.misc;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.widget.LinkMovementClickMethod;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 意见反馈页面
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
	// 反馈意见
	private Button butnCommitSuggestion;
	private EditText etFeedBackContent;
	/**
	 * 联系方式
	 */
	private EditText etContactWay;

	/**
	 * 邮箱地址
	 */
	private EditText etEmail;

	// 反馈意见内容
	private String content;
	// 联系方式
	private String contactInfo = "";

	// 是否提交成功标识
	private boolean isCommitSuccess = false;

	/**
	 * Progress indicator opened in the handler's onStart and closed on both success and failure.
	 */
	private ProgressUtils pu;

	private TextView onLineCustomerService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back_page);
		setNavigationBarView(R.layout.com_title);
		setNavigationTitle("意见反馈");
		pu = new ProgressUtils(this);
		// initViews must run before initValue and setEvent, because both read the view fields it
		// assigns.
		initViews();
		initValue();
		setEvent();
	}

	private void initValue() {
		SpannableString spanText = new SpannableString("遇到问题了？点击在线客服小蚁用尽洪荒之力立即解答您的问题。");
		// The sentence is 29 characters, so length()-21 = 8 and length()-17 = 12, and the span
		// covers the four characters at indices 8 to 11, the words for online service. Editing the
		// sentence means recomputing both offsets.
		spanText.setSpan(new ClickableSpan() {

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(Color.parseColor("#3eb382"));
				ds.setUnderlineText(false);
			}

			@Override
			public void onClick(View widget) {
				// Logs a statistics event, then opens the support URL from the application, or a
				// fixed chat URL when that value is empty.
				String serviceOnlineUrl = MayiApplication.getInstance().getServiceOnlineUrl();
				Statistics.onEvent(FeedBackActivity.this, "my_onlineCustomService");
				if (!TextUtils.isEmpty(serviceOnlineUrl)) {
					IntentUtils.showWebViewActivity(FeedBackActivity.this, "在线客服", serviceOnlineUrl);
				} else {
					IntentUtils.showWebViewActivity(FeedBackActivity.this, "在线客服",
							"https://webchat.7moor.com/wapchat.html?accessId=YOUR_ACCESS_ID");
				}
			}

		}, spanText.length() - 21, spanText.length() - 17, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		// Without this movement method the ClickableSpan receives no taps.
		onLineCustomerService.setMovementMethod(LinkMovementClickMethod.getInstance());
		onLineCustomerService.setText(spanText);
		String feedBack = Utils.loadFeedBackContent(this);
		if (!TextUtils.isEmpty(feedBack) && (feedBack.length() > 0)) {
			etFeedBackContent.setText(feedBack);
		}
		// 如果已经登录，首先读取用户绑定手机以及邮箱
		MayiAccount mayiAccount = MayiApplication.getInstance().getAccount();
		// Prefill happens only for a logged-in account, so guests start with empty contact fields.
		if (mayiAccount != null) {
			String contact = mayiAccount.getMobile();
			String areaCode = mayiAccount.getAreaCode();
			// 用户绑定有手机信息
			if (!TextUtils.isEmpty(contact)) {
				// A bound mobile takes priority over any stored value and is written back to
				// preferences. The area code and a space are prefixed when present, so area code
				// "86" and mobile "12345" give "86 12345".
				if (!TextUtils.isEmpty(areaCode)) {
					etContactWay.setText(areaCode + " " + contact);
					saveUserPhone(areaCode + " " + contact);
				} else {
					etContactWay.setText(contact);
					saveUserPhone(contact);
				}

			} else {
				// 用户当前未绑定手机信息，优先读取保存到本地的手机信息
				String phone = MayiApplication.getSharedPreferences().getString(
						mayiAccount.getUserId() + "_phone", "");
				// Reads the value that saveUserPhone stored under userId + "_phone".
				if (!TextUtils.isEmpty(phone)) {
					etContactWay.setText(phone);
				}
			}

			String userEmail = mayiAccount.getEmail();
			Log.d("1019", "userEmail==" + userEmail);
			// 用户绑定有邮箱信息
			if (!TextUtils.isEmpty(userEmail)) {
				etEmail.setText(userEmail);
				saveUserEmail(userEmail);
			} else {
				// 用户当前未绑定邮箱信息，优先读取保存到本地的邮箱信息
				String eMail = MayiApplication.getSharedPreferences().getString(
						mayiAccount.getUserId() + "_eMail", "");
				if (!TextUtils.isEmpty(eMail)) {
					etEmail.setText(eMail);
				}
			}

		}
	}

	private void initViews() {
		etFeedBackContent = (EditText) findViewById(R.id.feed_back_content);
		etContactWay = (EditText) findViewById(R.id.et_contact_way);
		etEmail = (EditText) findViewById(R.id.et_email);
		// 提交反馈意见
		butnCommitSuggestion = (Button) findViewById(R.id.butnCommitSuggusion);
		onLineCustomerService = (TextView) findViewById(R.id.tv_online_service);
	}

	private void setEvent() {
		butnCommitSuggestion.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Only the submit button is registered with this listener.
		if (v == butnCommitSuggestion) {
			String eMail = etEmail.getText().toString().trim();
			// 判断的用户输入的邮箱地址
			if (!TextUtils.isEmpty(eMail)) {
				String check = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,}|[0-9]{1,3})(\\]?)$";
				Pattern regex = Pattern.compile(check);
				Matcher matcher = regex.matcher(eMail);
				boolean isMatched = matcher.matches();
				if (!isMatched) {
					Toast.makeText(FeedBackActivity.this, "请输入正确的邮箱格式", Toast.LENGTH_SHORT).show();
					// An invalid email returns before anything is saved or sent.
					return;
				}
			}
			// Both contact values are stored even if sendContent then rejects empty feedback.
			saveUserEmail(eMail);
			saveUserPhone(etContactWay.getText().toString().trim());
			sendContent(eMail);
		}
	}

	/**
	 * Does nothing without an account. The per-user key keeps separate values for different
	 * accounts on one device, and commit writes synchronously.
	 */
	private void saveUserPhone(String phone) {
		MayiAccount mayiAccount = MayiApplication.getInstance().getAccount();
		if (mayiAccount != null) {
			MayiApplication.getSharedPreferences().edit()
					.putString(mayiAccount.getUserId() + "_phone", phone).commit();
		}
	}

	private void saveUserEmail(String eMail) {
		MayiAccount mayiAccount = MayiApplication.getInstance().getAccount();
		if (mayiAccount != null) {
			MayiApplication.getSharedPreferences().edit()
					.putString(mayiAccount.getUserId() + "_eMail", eMail).commit();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves the draft and phone, but not the email, unless the last send succeeded. The flag
		// is then reset so that the next pause saves again.
		if (!isCommitSuccess) {
			content = etFeedBackContent.getText().toString().trim();
			Utils.saveFeedBackContent(FeedBackActivity.this, content);
			saveUserPhone(etContactWay.getText().toString().trim());
		}
		isCommitSuccess = false;
	}

	/**
	 * Sets the content and contactInfo fields that sendFeedBackContentReq reads, so requests must
	 * go through this method.
	 */
	private void sendContent(String eMail) {
		// 意见反馈内容
		content = etFeedBackContent.getText().toString().trim();
		// 联系方式
		contactInfo = etContactWay.getText().toString().trim();
		// 发送用户的反馈内容
		if (!TextUtils.isEmpty(content)) {
			sendFeedBackContentReq(eMail);
		} else {
			ToastUtils.showToast(FeedBackActivity.this, "请填写反馈内容!");
		}
	}

	private void sendFeedBackContentReq(String eMail) {
		// The body and contact come from the fields set in sendContent, and the email comes from
		// the parameter.
		HttpRequest httpReq = MayiRequestFactory.createFeedBackRequest(content, contactInfo, eMail);
		httpReq.setResponseHandler(new FeedBackResponseHandler());
		httpReq.start(MayiApplication.getInstance().getHttpEngine());
	}

	private class FeedBackResponseHandler extends ApiResponseHandler {
		@Override
		public void onStart() {
			super.onStart();
			pu.showProgress("");
		}

		@Override
		public void onSuccess(Object content) {
			super.onSuccess(content);
			pu.closeProgress();
			// Set before the delayed finish, so the pause caused by closing skips saving the sent
			// text again.
			isCommitSuccess = true;
			// 表示用户信息提交成功
			ToastUtils.showToast(FeedBackActivity.this, "谢谢您的反馈");
			// 不用了，清空之前保存的数据
			Utils.saveFeedBackContent(FeedBackActivity.this, "");
			// Finishing is delayed by 2000 ms after the thank-you toast, with the draft already
			// cleared.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					FeedBackActivity.this.finish();
				}
			}, 2000);

		}

		@Override
		public void onFailure(Exception error) {
			super.onFailure(error);
			pu.closeProgress();
			// The flag stays false, so the draft is kept on the next pause. The exception message
			// is shown as a toast.
			ToastUtils.showToast(FeedBackActivity.this, error.getMessage());

		}
	}
}
