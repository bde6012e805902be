/*
 * A clickable text span that tints its text with the new_green colour resource and, when tapped,
 * opens the stored url in a web view screen through IntentUtils with an empty title, doing nothing
 * if url is null or empty; enter and exit trace calls bracket the click handler.
 */
package com.raltalia.landlord.pages.setting.landlordmanagement.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.pushlib.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UpgradeyClickableSpan extends ClickableSpan{

	private Context context;
	private String string;
	
	private String url;
	
	public UpgradeyClickableSpan(Context context, String string, String url) 
	{
		this.string = string;
		this.context = context;
		this.url = url;
		
	}
	
	/**
	 * Does not call the superclass, so the default link colour and underline are not applied; only
	 * the text colour changes.
	 */
	public void updateDrawState(TextPaint ds) {
		ds.setColor(context.getResources().getColor(R.color.new_green));
	}

	@Override
	public void onClick(View widget) 
	{
		NBSEventTraceEngine.onClickEventEnter(widget, this);
		if(!TextUtils.isEmpty(url)){
			IntentUtils.showWebViewActivity(context, "", url);
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
