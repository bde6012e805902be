/*
 * Shows a login agreement row: a checkbox next to a text line made of a grey prefix, a tappable
 * service-agreement title, a grey separator and a tappable privacy-policy title. Every constructor
 * inflates the layout into this view and then calls initViews, which finds the checkbox and text
 * view and builds the styled text. Tapping a title opens a page through UrlRouter, and the
 * overseas or domestic URL resource is chosen at the moment of the tap. isAgreementChecked and
 * setAgreementChecked go straight to the checkbox, and clearSpans detaches both spans and drops
 * the stored texts.
 */
package com.syvero.lib.common.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.business.login.R;
import com.syvero.project.modle.AppInsntance;

import unnamed.UrlRouter;

public class LoginPrivatelyView extends LinearLayout {
	/**
	 * Static hook shared by all instances; when it is non-null every method below passes its
	 * arguments to it and returns its result instead of running its own body.
	 */
	public static transient volatile FlashChange $flashChange;

	public static final long serialVersionUID = -5895628402431879863L;

	public CheckBox agreementCheckBox;
	public TextView agreementTextView;

	/**
	 * inflate with this view as the root attaches the layout's children here and returns this
	 * view, so later findViewById calls search the inflated children.
	 */
	public View rootView = null;
	/**
	 * The span and text pairs are kept in fields only so clearSpans can remove each span from its
	 * text later.
	 */
	public ClickableSpan serviceSpan;
	public ClickableSpan privacySpan = null;
	public SpannableString serviceText;
	public SpannableString privacyText;
	/**
	 * Kept so the click handlers inside the spans can read resources and start routing after
	 * construction.
	 */
	public Context context;

	public LoginPrivatelyView(Context context) {
		super(context);
		this.context = context;

		// The layout must be inflated before initViews runs, because initViews returns early while
		// rootView is null.
		rootView = LayoutInflater.from(context).inflate(R.layout.view_login_privately, this);
		initViews();

	}

	public LoginPrivatelyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.view_login_privately, this);
		initViews();
	}

	public LoginPrivatelyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.view_login_privately, this);
		initViews();
	}

	public void initViews() {
		final FlashChange localIncrementalChange = $flashChange;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("a.()V", this);
		} else {

			// Without an inflated root there is nothing to look up, so the checkbox and text stay
			// unset.
			if (rootView == null) {
				return;
			}
			agreementCheckBox = rootView.findViewById(R.id.cb_agreement);
			agreementTextView = rootView.findViewById(R.id.tv_multi_privately_agreement);
			initAgreementText();
		}
	}

	/***
	 * 初始化动态协议文本
	 */
	private void initAgreementText() {
		final FlashChange localIncrementalChange = $flashChange;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("d.()V", this);
		} else {

			// The prefix is six characters, so the grey span from 0 to 6 covers it exactly.
			// INCLUSIVE_EXCLUSIVE does not extend a span over text appended at its end, so the
			// titles appended later stay out of the grey.
			SpannableStringBuilder builder = new SpannableStringBuilder("已阅读并同意");

			ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.grey_9));

			builder.setSpan(colorSpan, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

			// The title is built from the app name and is final so the click handler can reuse it
			// as the page title.
			final String serviceTitle = "《" + context.getResources().getString(R.string.app_name) + "服务协议》";
			serviceText = new SpannableString(serviceTitle);
			serviceSpan = new ClickableSpan() {
				public static transient volatile FlashChange $flashChange;
				public static final long serialVersionUID = 6147531749046197320L;

				@Override
				public void onClick(@NonNull View view) {
					final FlashChange localIncrementalChange = $flashChange;
					if (localIncrementalChange != null) {
						localIncrementalChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
					} else {
						TASMDispatcher.dispatchVirtualMethod(this, view,
								"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
						// The URL resource is picked on each tap from isMerchantOverSea, so a
						// change to that flag takes effect without rebuilding the text.
						if (context != null) {
							UrlRouter.with(context).setType(1).setTitle(serviceTitle).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
									.open(context.getResources()
											.getString(
													AppInsntance.getInstance().isMerchantOverSea()
															? R.string.url_service_oversea
															: R.string.url_service));
						}
					}
				}

				@Override
				public void updateDrawState(@NonNull TextPaint ds) {
					final FlashChange localIncrementalChange = $flashChange;
					if (localIncrementalChange != null) {
						localIncrementalChange._access$dispatch("updateDrawState.(Landroid/text/TextPaint;)V", this, ds);
					} else {

						// The base call applies the default link styling first, and the two lines
						// after it override that: no underline and a fixed colour.
						super.updateDrawState(ds);
						ds.setUnderlineText(false);
						ds.setColor(Color.parseColor("#ff333333"));
					}
				}

				// Gives code outside this anonymous class a way to run ClickableSpan's own
				// updateDrawState, skipping the override above.
				public void super$updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
				}
			};
			// The span covers the whole title, from offset 0 to its length.
			applyClickSpan(serviceText, serviceSpan, 0, serviceText.length());
			builder.append(serviceText);

			// start is read before the append, so the grey span covers exactly the one separator
			// character. For example, with a nine-character service title the builder is 15 long
			// and the separator spans 15 to 16.
			int start = builder.length();
			builder.append("、");
			ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.grey_9));
			builder.setSpan(colorSpan1, start, start + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

			// The same literal is reused as the page title in the click handler below.
			privacyText = new SpannableString("《隐私政策》");
			privacySpan = new ClickableSpan() {
				public static transient volatile FlashChange $flashChange;
				public static final long serialVersionUID = -1608382548692051210L;

				@Override
				public void onClick(@NonNull View view) {
					final FlashChange localIncrementalChange = $flashChange;
					if (localIncrementalChange != null) {
						localIncrementalChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
					} else {

						TASMDispatcher.dispatchVirtualMethod(this, view,
								"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
						if (context != null) {
							UrlRouter.with(context).setType(1).setTitle("《隐私政策》").setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
									.open(context.getResources()
											.getString(
													AppInsntance.getInstance().isMerchantOverSea()
															? R.string.url_privacy_oversea
															: R.string.url_privacy));
						}
					}
				}

				@Override
				public void updateDrawState(@NonNull TextPaint ds) {
					final FlashChange localIncrementalChange = $flashChange;
					if (localIncrementalChange != null) {
						localIncrementalChange._access$dispatch("updateDrawState.(Landroid/text/TextPaint;)V", this, ds);
					} else {

						super.updateDrawState(ds);
						ds.setUnderlineText(false);
						ds.setColor(Color.parseColor("#ff333333"));
					}
				}

				public void super$updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
				}
			};
			applyClickSpan(privacyText, privacySpan, 0, privacyText.length());
			builder.append(privacyText);

			agreementTextView.setText(builder);
			// ClickableSpans only receive taps when the TextView has LinkMovementMethod; without
			// this call the titles would not respond.
			agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	/***
	 * 给协议设置点击事件
	 * @param spannableString
	 * @param span
	 * @param start
	 * @param end
	 */
	private void applyClickSpan(SpannableString spannableString, ClickableSpan span, int start, int end) {
		final FlashChange localIncrementalChange = $flashChange;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("a.(Landroid/text/SpannableString;Landroid/text/style/ClickableSpan;II)V", this, spannableString, span, new Integer(start), new Integer(end));
		} else {

			// start and end are offsets into spannableString, and both callers pass 0 and the
			// length so the whole title becomes clickable.
			spannableString.setSpan(span,
					start,
					end,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
	}

	public boolean isAgreementChecked() {
		final FlashChange localIncrementalChange = $flashChange;
		if (localIncrementalChange != null) {
			return (Boolean) localIncrementalChange._access$dispatch("b.()Z", this);
		} else {

			// No checked state is stored apart from the CheckBox, so this only works after
			// initViews has found cb_agreement.
			return agreementCheckBox.isChecked();
		}
	}

	public void setAgreementChecked(boolean isChecked) {
		final FlashChange localIncrementalChange = $flashChange;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("a.(Z)V", this, new Boolean(isChecked));
		} else {

			// Writes straight to the checkbox that initViews found.
			agreementCheckBox.setChecked(isChecked);
		}
	}

	public void clearSpans() {
		final FlashChange localIncrementalChange = $flashChange;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("c.()V", this);
		} else {

			// The service pair and the privacy pair are handled separately, so a pair with a null
			// member is left as it is while the other pair is still cleared. A second call does
			// nothing, because the fields are already null.
			if (serviceText != null && serviceSpan != null) {
				serviceText.removeSpan(serviceSpan);
				serviceText = null;
				serviceSpan = null;
			}
			if (null == privacyText || null == privacySpan) {
				return;
			}
			privacyText.removeSpan(privacySpan);
			privacyText = null;
			privacySpan = null;
		}
	}

}
