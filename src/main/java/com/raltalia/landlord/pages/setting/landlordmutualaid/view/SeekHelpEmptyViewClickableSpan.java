/*
 * Turns a run of text into a link that opens an introduction page in a web view, drawn green and
 * underlined; the context passed to the constructor is the one that launches the page.
 */
package com.raltalia.landlord.pages.setting.landlordmutualaid.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.common.utils.SAppUtils;

public class SeekHelpEmptyViewClickableSpan extends ClickableSpan {

	private String clickTxt;
	private Context mContext;
	public SeekHelpEmptyViewClickableSpan(Context context,String txt){
		this.clickTxt=txt;
		mContext= context;
	}
	@Override
	public void onClick(View widget) {
		// Taps that come too soon after the last one are ignored, so a quick double tap opens only
		// one page.
		if(!SAppUtils.isFastDoubleClick()){
			String introduceUrl = "https://m.rental-app.example/landlordHelp/introduction";
			IntentUtilsLandlord.showWebViewActivity(mContext,"",introduceUrl,true);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// The link colour is read through the application context, not the span's own context.
		ds.setColor(MayiApplication.getContext().getResources().getColor(R.color.new_green));
		ds.setUnderlineText(true);
	}
}
