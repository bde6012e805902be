/*
 * Shows one system auto-reply, read only from the launching Intent: the question, its answer and
 * up to two keyword chips, plus a link that leaves for house navigation and a keyword chat.
 * start() packs the reply and house id as extras. onCreate inflates the layout, binds the header
 * and views, then reads the extras. That order matters because loadIntentData writes into views
 * that initViews has just found. The house id and reply detail are kept in fields so the link's
 * click handler can use them later.
 */
package com.syvero.messagemodule.business.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.messagemodule.business.ui.model.Question;
import com.syvero.messagemodule.business.ui.model.SystemAutoReplyDetail;
import com.syvero.project.BaseActivity;
import com.syvero.project.view.TJCommonHeader;

import unnamed.AppResources;
import unnamed.AutoReplyHelper;
import unnamed.ChatLauncher;
import unnamed.DensityUtil;

/**
 * 消息模块
 * 系统自动回复查看
 */
public class SysAutoReplyViewActivity extends BaseActivity {
	/**
	 * The activity itself, kept so the anonymous click listeners can hand it to the launchers.
	 */
	private Context context;
	private LinearLayout keywordContainer;
	private TextView questionView;
	private TextView answerView;
	private TextView gotoManageView;
	/**
	 * Stays null when the Intent has no "sys_auto_reply" extra; the link handler checks for this
	 * before reading keywords.
	 */
	private SystemAutoReplyDetail autoReplyDetail;
	/**
	 * Read from the "house_id" extra and put into the navigation URI's houseUnitId parameter.
	 */
	private String houseId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(AppResources.layout.im_activity_system_auto_reply_view);
		// The header and views must be bound before loadIntentData runs, or its setText and
		// addView calls would hit null fields.
		initHeader();
		initViews();
		loadIntentData();
	}

	private void initHeader() {
		TJCommonHeader header = (TJCommonHeader) findViewById(AppResources.id.top_header);
		// The back arrow's listener finishes the activity; the last argument is the title shown in
		// the header.
		header.setHeader(AppResources.drawable.im_arrow_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				finish();
			}
		}, null, null, "系统自动回复内容");

	}

	private void initViews() {
		keywordContainer = (LinearLayout) findViewById(AppResources.id.lly_keyword_container);
		questionView = (TextView) findViewById(AppResources.id.tv_question);
		answerView = (TextView) findViewById(AppResources.id.tv_answer);
		gotoManageView = (TextView) findViewById(AppResources.id.tv_goto_manage);
		gotoManageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				// Builds the navigation URI from houseId, so this link depends on loadIntentData
				// having run in onCreate.
				Uri uri = Uri.parse("syvero://posthouse/nav?houseUnitId=" + houseId);
				ChatLauncher.open(context, uri);

				// Falls back to an empty keyword when there is no detail or its keyword list is
				// null or empty; otherwise only the first keyword is passed.
				String keyword = "";
				if (autoReplyDetail != null && autoReplyDetail.keywords != null && autoReplyDetail.keywords.size() > 0) {
					keyword = autoReplyDetail.keywords.get(0);
				}
				// Runs right after the navigation launch, so one tap starts both screens in this
				// order.
				AutoReplyHelper.openKeywordChat(context, keyword);
			}
		});
	}

	private void loadIntentData() {
		Intent intent = getIntent();
		houseId = intent.getStringExtra("house_id");

		// Without the extra, the text views keep their layout defaults and no keyword chips are
		// added.
		if (intent.hasExtra("sys_auto_reply")) {
			autoReplyDetail = (SystemAutoReplyDetail) intent.getSerializableExtra("sys_auto_reply");
			// A null question skips the whole block, so keywords are not shown either, even if the
			// list has entries.
			if (autoReplyDetail.question != null) {
				Question question = autoReplyDetail.question;
				questionView.setText(question.question);
				answerView.setText(question.content);
				if (autoReplyDetail.keywords != null && autoReplyDetail.keywords.size() > 0) {
					// Caps the chips at two: 5 keywords give 2 chips, 1 keyword gives 1.
					int count = autoReplyDetail.keywords.size() > 2 ? 2 : autoReplyDetail.keywords.size();
					// One LayoutParams object is shared by every chip, so all of them get the same
					// size rules and right margin.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(0,0, DensityUtil.dp(context,8.0F),0);
					for (int i = 0; i < count; i++) {
						String val = autoReplyDetail.keywords.get(i);
						TextView tvKeyword = new TextView(context);
						tvKeyword.setText(val);
						// Each chip is sized at 12 in scaled-pixel units and drawn on the
						// im_bg_keyword background.
						tvKeyword.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
						tvKeyword.setLayoutParams(lp);
						tvKeyword.setBackgroundResource(AppResources.drawable.im_bg_keyword);
						keywordContainer.addView(tvKeyword);
					}
				}
			}
		}

	}

	/**
	 * 启动Activity
	 *
	 * @param ctx
	 * @param autoReply
	 */
	public static void start(Context ctx, SystemAutoReplyDetail autoReply, String houseId) {
		Intent intent = new Intent(ctx, SysAutoReplyViewActivity.class);
		// A null reply leaves the extra out, so loadIntentData's hasExtra check fails and the
		// content stays empty.
		if (autoReply != null) {
			intent.putExtra("sys_auto_reply", autoReply);
		}
		// Always put, even when null, so loadIntentData always gets a value from this key.
		intent.putExtra("house_id", houseId);
		ctx.startActivity(intent);
	}
}
