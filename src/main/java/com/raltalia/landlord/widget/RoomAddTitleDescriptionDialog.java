/*
 * Shows a dialog without a title bar, holding a title, body text and an optional warning tip, and
 * closes it from its exit icon. setData must be called before the dialog is first shown, because
 * onCreate copies the stored fields into the views only once. Calling setData later does not
 * update a dialog that has already been created.
 */
package com.raltalia.landlord.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

public class RoomAddTitleDescriptionDialog extends Dialog {
	private String title;
	private String content;
	private Context context;
	private boolean isHasTip;
	public void setData(String title,String content,boolean isHasTip){
		this.title = title;
		this.content = content;
		this.isHasTip = isHasTip;
	}

	public RoomAddTitleDescriptionDialog(Context context) {
		super(context);
		this.context = context;
	}

	public RoomAddTitleDescriptionDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_room_add_title_description_zs);
		// These ids come from com.raltalia.pushlib.R. The layout must contain views with these ids,
		// otherwise findViewById returns null.
		TextView tvTitle = (TextView) findViewById(com.raltalia.pushlib.R.id.tv_title);
		// If setData was never called, title is null and the TextView shows empty text.
		tvTitle.setText(title);
		TextView tvContent = (TextView) findViewById(com.raltalia.pushlib.R.id.tv_content);
		tvContent.setText(content);
		LinearLayout llWarningTip = (LinearLayout)findViewById(R.id.ll_warning_tip);
		// The tip row switches between VISIBLE and GONE, so a hidden tip takes no layout space.
		if(isHasTip){
			llWarningTip.setVisibility(View.VISIBLE);
		}else{
			llWarningTip.setVisibility(View.GONE);
		}
		ImageView ivExit = (ImageView)findViewById(R.id.exit);
		ivExit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
	}
}
