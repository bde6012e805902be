/*
 * Shows an image message row and reuses EaseChatRowFile's status handling for sent images. For
 * received messages, the message content is treated as a path under external storage. If that file
 * exists, the progress and percentage views are hidden and showImageView is called. Otherwise a
 * placeholder image is shown and a receive callback is registered.
 */
package com.raltalia.android.shortrent.chat.newmessage.widget.chatrow;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;

import java.io.File;

public class EaseChatRowImage extends EaseChatRowFile{

	protected ImageView imageView;

	public EaseChatRowImage(Context context, MayiChatMessage message, int position, BaseAdapter adapter, MayiChatSession conversation) {
		super(context, message, position, adapter, conversation);
	}

	@Override
	protected void onInflatView() {
		inflater.inflate(!message.isMsgDirection() ? R.layout.ease_row_received_picture : R.layout.ease_row_sent_picture, this);
	}

	@Override
	protected void onFindViewById() {
		// Only the percentage and image views are looked up, so the inherited file name, size and
		// state views stay null in this row.
		percentageView = (TextView) findViewById(R.id.percentage);
		imageView = ((ImageView) findViewById(R.id.image));
	}
	@Override
	protected void onSetUpView() {
		if (!message.isMsgDirection()) {
			String imgurl = message.getMsgContent();
			// The content is resolved against the external storage root. For example, "a/b.jpg" is
			// looked up as <external storage>/a/b.jpg.
			File file = new File(Environment.getExternalStorageDirectory(), imgurl);
			if ((file != null && file.exists()) || (file != null && file.isFile())) {
				progressBar.setVisibility(View.GONE);
				percentageView.setVisibility(View.GONE);
				imageView.setImageResource(R.drawable.ease_default_image);
				showImageView("",imageView, imgurl, message);
			} else {
				imageView.setImageResource(R.drawable.ease_default_image);
				// When the file is not found, the default image stays in place and a receive
				// callback is registered.
				setMessageReceiveCallback();
			}

		} else {
			// Sent images share the file row's status display.
			handleSendMessage();
		}
	}
	@Override
	protected void onUpdateView() {
		super.onUpdateView();
	}

	@Override
	protected void onBubbleClick() {
	}

	private boolean showImageView(String thumbernailPath, ImageView iv, String localFullSizePath, MayiChatMessage message) {
		return true;
	}
}
