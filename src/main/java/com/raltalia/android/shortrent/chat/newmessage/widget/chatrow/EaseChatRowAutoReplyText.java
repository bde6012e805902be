/*
 * Chat row for auto-reply text messages, with a layout chosen by direction. Each bind parses the
 * message ext JSON into a list of suggested questions and adds one underlined, tappable line per
 * question. Tapping a line asks the server to send that question's auto-reply to the other party,
 * then triggers an immediate message pull. The main text gets clickable spans on room links, then
 * smiley rendering. Sent messages also show send status and refresh the whole adapter when it
 * changes.
 */
package com.raltalia.android.shortrent.chat.newmessage.widget.chatrow;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.AutoReplyQuestionBean;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiMsgExt;
import com.raltalia.android.shortrent.chat.newmessage.util.EaseSmileUtils;
import com.raltalia.android.shortrent.chat.newmessage.widget.LinkMovementClickMethod;
import com.raltalia.android.shortrent.chat.newmessage.widget.TextColorClickableSpan;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.GsonMapper;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 自动答复的自动填充条问题等
 * 
 */
public class EaseChatRowAutoReplyText extends EaseChatRow{

	private TextView contentView;
	private TextView tv_under_tip;

	private LinearLayout ll_questions;

	/**
	 * Progress indicator shown while a question request is in flight; created in onInflatView
	 * because that hook runs before this constructor body.
	 */
	private ProgressUtils pu;

	public EaseChatRowAutoReplyText(Context context, MayiChatMessage message, int position, BaseAdapter adapter, MayiChatSession conversation) {
		super(context, message, position, adapter, conversation);
	}

	@Override
	protected void onInflatView() {
		inflater.inflate(!message.isMsgDirection() ? R.layout.ease_row_received_autoreply_message : R.layout.ease_row_sent_autoreply_message,
				 this);
		pu = new ProgressUtils(context);
	}

	@Override
	protected void onFindViewById() {
		ll_questions = (LinearLayout)findViewById(R.id.ll_questions);
		contentView = (TextView) findViewById(R.id.tv_chatcontent);
		tv_under_tip = (TextView) findViewById(R.id.tv_under_tip);
	}


	@Override
	public void onSetUpView() {

		String msgContent = message.getMsgContent();
		// 解析表情或文字内容
		
		contentView.setMovementMethod(LinkMovementClickMethod.getInstance());  //使链接可以被点击
		// Returns true with no action, so a long press on the text is marked handled.
		contentView.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				
				return true;
			}
		});  


		// Each path without usable questions clears and hides the container, so a recycled row
		// never keeps the questions of the message it showed before.
		String ext = message.getExt();
		if(ext != null){
			MayiMsgExt mayiMsgExt = GsonMapper.getInstance().fromJson(ext, MayiMsgExt.class);
			if(mayiMsgExt != null){
				AutoReplyQuestionBean[] questions = mayiMsgExt.getQuestions();
				if(questions != null && questions.length > 0){
					// Cleared before adding because this runs on every rebind.
					ll_questions.removeAllViews();
					ll_questions.setVisibility(View.VISIBLE);
					//用循环一个一个添加
					for(int i = 0; i < questions.length; i++){
						final AutoReplyQuestionBean bean = questions[i];
						// Null entries and blank questions are skipped without adding a view.
						if(bean == null || TextUtils.isEmpty(bean.getQuestion())){
							continue;
						}

						TextView tv = new TextView(context);
						if(message.isMsgDirection()){
							tv.setTextColor(getResources().getColor(R.color.white));
						}else {
							tv.setTextColor(getResources().getColor(R.color.new_green));
							
						}
						tv.setTextSize(14);
						tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
						tv.getPaint().setAntiAlias(true);   //反锯齿
						tv.setText(bean.getQuestion());
						
						// Only the entry at the final array index gets 6dp bottom padding; with
						// three questions, index 2 gets 6dp and indexes 0 and 1 get 4dp.
						if (i == (questions.length - 1)) {
							tv.setPadding(0, Utils.dipToPixel(context, 4), 0, Utils.dipToPixel(context, 6));
						} else {
							tv.setPadding(0, Utils.dipToPixel(context, 4), 0, Utils.dipToPixel(context, 4));
						}
						tv.setOnClickListener( new OnClickListener() {

							@Override
							public void onClick(View view) {
								
								// The other party is the receiver for one's own message and the
								// sender for a received one.
								String toUserId;
								if (message.isMsgDirection())  //如果是本人消息,对方是receiverId
								{
									toUserId = message.getReceiverId();
								} else {
									toUserId = message.getSenderId();   //否则对方是senderId
								}
								
								if(!message.isMsgDirection()){
								}
								
								createQuestionAutoReplyRequest(toUserId, bean.getId());
								
							}
							
						});
						ll_questions.addView(tv);
					}
				}else{
					ll_questions.removeAllViews();
					ll_questions.setVisibility(View.GONE);
				}
			}else{
				ll_questions.removeAllViews();
				ll_questions.setVisibility(View.GONE);
			}
		}else{
			ll_questions.removeAllViews();
			ll_questions.setVisibility(View.GONE);
		}
		
		// Matches http or https room addresses with a www or m prefix and a room number of exactly
		// nine digits.
		String reg="(https|http)://(www|m).mayi.com/room/(\\d{9})";
		
		// Link spans are applied first, and the smiley conversion then works on the builder that
		// already holds them.
		SpannableStringBuilder spannableStringBuilder = checkContent(reg, msgContent);
		
		Spannable span = EaseSmileUtils.getSmiledText(context, spannableStringBuilder);

		contentView.setText(span, TextView.BufferType.SPANNABLE);

		boolean showTip = message.isShowTip();
		// The tip is shown or hidden only for sent messages; on received rows it keeps its layout
		// visibility.
		if(message.isMsgDirection()){
				
			if(showTip){
				tv_under_tip.setVisibility(View.VISIBLE);
			}else{
				tv_under_tip.setVisibility(View.GONE);
			}
		}
		
		handleTextMessage();
	}

	/**
	 * 处理文字或表情消息
	 */
	protected void handleTextMessage() {
		// Only sent messages register for send callbacks and show status. SUCCESS hides both
		// indicators, FAILED shows the tappable resend icon and UPLOADING shows the spinner. Any
		// other status leaves the views as they are.
		if (message.isMsgDirection()) {
			setMessageSendCallback();

			switch (message.getMsgStatus()) {
				case SUCCESS:
					progressBar.setVisibility(View.GONE);
					statusView.setVisibility(View.GONE);
					break;
				case FAILED:
					progressBar.setVisibility(View.GONE);
					statusView.setVisibility(View.VISIBLE);
					break;
				case UPLOADING:
					progressBar.setVisibility(View.VISIBLE);
					statusView.setVisibility(View.GONE);
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void onUpdateView() {
		// Refreshes the whole list, not just this row.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onBubbleClick() {
		
	}

	
	/**
	 * 检查正则匹配信息内容
	 * @param matchText 正则表达式
	 * @param content 信息内容
	 * @return
	 */
	protected SpannableStringBuilder checkContent(String matchText,
			String content) {

		// Every match gets a clickable span carrying its matched text. For example, a match from
		// index 4 to 40 is spanned over [4, 40). EXCLUSIVE_EXCLUSIVE keeps text inserted at either
		// edge out of the span.
		Pattern pattern = Pattern.compile(matchText);
		Matcher matcher = pattern.matcher(content);
		SpannableStringBuilder spannable = new SpannableStringBuilder(content);
		while (matcher.find()) {
			Log.i("14", matcher.group() + " start:" + matcher.start() + " end:"
					+ matcher.end());
			int start = matcher.start();
			int end = matcher.end();

			spannable.setSpan(new TextColorClickableSpan(matcher.group()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}

	/**
	 * The progress indicator opens on start and closes on both success and failure. A true state
	 * makes the manager pull messages at once so the reply appears; a false or missing state
	 * changes nothing. A failure shows the error's localized message.
	 */
	private void createQuestionAutoReplyRequest(String toUserId, int questionId){
		HttpRequest request = LandlordRequestFactory.createQuestionAutoReplyRequest(toUserId, questionId);

		request.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				if(pu != null){
					pu.showProgress("");
				}
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);

				if(pu != null){
					pu.closeProgress();
				}

				JSONObject json = (JSONObject) content;
				if (json != null) {
					boolean state = json.optBoolean("state");
					if(state){
						MayiApplication.getInstance().getMayiChatManager().receiveMessageImmediately();
					}
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);

				if(pu != null){
					pu.closeProgress();
				}
				ToastUtils.showToast(context, error.getLocalizedMessage());
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}
}
