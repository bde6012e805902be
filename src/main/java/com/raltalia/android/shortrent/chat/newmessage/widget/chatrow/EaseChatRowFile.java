/*
 * Displays a file message row and reflects its transfer state. The layout depends on message
 * direction, and onFindViewById caches the name, size, state and percentage views. onSetUpView
 * delegates to handleSendMessage, which registers the send callback and sets the progress bar,
 * percentage text and status icon from the message status. EaseChatRowImage extends this class and
 * reuses handleSendMessage for sent images.
 */
package com.raltalia.android.shortrent.chat.newmessage.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;

public class EaseChatRowFile extends EaseChatRow{

    protected TextView fileNameView;
    protected TextView fileSizeView;
    protected TextView fileStateView;
    protected boolean isNotifyProcessed;
	
	public EaseChatRowFile(Context context, MayiChatMessage message, int position, BaseAdapter adapter, MayiChatSession conversation) {
		super(context, message, position, adapter, conversation);
	}

	@Override
	protected void onInflatView() {
		inflater.inflate(!message.isMsgDirection() ? R.layout.ease_row_received_file : R.layout.ease_row_sent_file, this);
	}

	@Override
	protected void onFindViewById() {
		fileNameView = (TextView) findViewById(R.id.tv_file_name);
		fileSizeView = (TextView) findViewById(R.id.tv_file_size);
		fileStateView = (TextView) findViewById(R.id.tv_file_state);
		// percentageView is inherited, not declared here. Assigning it lets handleSendMessage show
		// or hide the upload percentage.
		percentageView = (TextView) findViewById(R.id.percentage);
	}

	@Override
	protected void onSetUpView() {
        handleSendMessage();
	}

    protected void handleSendMessage() {
        // The send callback is registered on every setup, whatever the current status.
        setMessageSendCallback();
        // INVISIBLE is used rather than GONE, so hidden indicators keep their space and the bubble
        // does not shift when the status changes.
        switch (message.getMsgStatus()) {
            case SUCCESS:
                progressBar.setVisibility(View.INVISIBLE);
                // percentageView is null when a layout lacks the percentage id, so every branch
                // checks it before use.
                if (percentageView != null) {
                    percentageView.setVisibility(View.INVISIBLE);
                }
                statusView.setVisibility(View.INVISIBLE);
                break;
            case FAILED:
                progressBar.setVisibility(View.INVISIBLE);
                if (percentageView != null) {
                    percentageView.setVisibility(View.INVISIBLE);
                }
                statusView.setVisibility(View.VISIBLE);
                break;
            case UPLOADING:
                progressBar.setVisibility(View.VISIBLE);
                if (percentageView != null) {
                    percentageView.setVisibility(View.VISIBLE);
                }
                statusView.setVisibility(View.INVISIBLE);
                break;
            // Any status not listed above is shown like a failure, with the status icon visible
            // and progress hidden.
            default:
                progressBar.setVisibility(View.INVISIBLE);
                if (percentageView != null) {
                    percentageView.setVisibility(View.INVISIBLE);
                }
                statusView.setVisibility(View.VISIBLE);
                break;
        }
    }

	
	@Override
	protected void onUpdateView() {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onBubbleClick() {
	}
}
