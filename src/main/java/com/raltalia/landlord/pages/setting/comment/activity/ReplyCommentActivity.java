/*
 * Lets the user write a reply to one review and submit it. The review is named by the "commentId"
 * long extra. A text watcher caps the input at 2000 characters. The submit button trims the text,
 * rejects empty input, and sends a reply request whose handler shows a progress dialog while it
 * runs. On success the JSON response is parsed with Gson and returned to the caller with RESULT_OK
 * before the activity finishes. A failure shows the exception's message as a toast.
 */
package com.raltalia.landlord.pages.setting.comment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.beans.ReturnCommentReply;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

//回复评价
public class ReplyCommentActivity extends BaseActivity implements View.OnClickListener{

	private EditText editText;// 文本输入框
	private Button butnCommitSuggusion;
	/**
	 * Created in onCreate and shown and closed by the request handler around the network call.
	 */
	private ProgressUtils pu;
    /**
     * Id of the review being answered. It stays 0 when the intent carries no "commentId".
     */
    private long commentId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply_comment);
		setNavigationBarView(R.layout.com_title);
		setNavigationTitle("回复评价");
		if(getIntent() != null){
			commentId = getIntent().getLongExtra("commentId", 0);
		}
		pu = new ProgressUtils(this);
		editText = (EditText) findViewById(R.id.evaluate_back_content);
		butnCommitSuggusion = (Button) findViewById(R.id.butnCommitSuggusion);
		butnCommitSuggusion.setOnClickListener(this);
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Editable editable = editText.getText();
				int len = editable.length();
				int maxLen = 2000;
				// Worked example: pasting text that brings the length to 2050 shows a toast and
				// keeps the first 2000 characters. The cursor then goes back to its old end, or to
				// 2000 if the old end was beyond that.
				if (len > maxLen) {
					ToastUtils.showLongToast(ReplyCommentActivity.this, "请将回复内容限制在2000字内");
					int selEndIndex = Selection.getSelectionEnd(editable);
					String newStr = editable.toString().substring(0, maxLen);
					// setText runs this watcher again. The new length is at most 2000, so the
					// branch is not entered a second time.
					editText.setText(newStr);
					// setText replaces the text, so the Editable is fetched again before the
					// selection is restored on it.
					editable = editText.getText();
					int newLen = editable.length();
					if (selEndIndex > newLen) {
						selEndIndex = editable.length();
					}
					Selection.setSelection(editable, selEndIndex);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ReplyCommentActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ReplyCommentActivity");
		MobclickAgent.onPause(this);

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v == butnCommitSuggusion) {
            // Trimming makes a reply of only spaces count as empty. The trimmed text is also what
            // gets submitted.
            String content = editText.getText().toString().trim();
            if(TextUtils.isEmpty(content)){
                ToastUtils.showToast(this, "回复不能为空");
            }else{
                HttpRequest request = LandlordRequestFactory.createReplyCommentsRequest(commentId, content);
                request.setResponseHandler(new ApiResponseHandler(){
                    @Override
                    public void onStart() {
                        super.onStart();
                        if(pu != null){
                            pu.showProgress("请稍等...");
                        }
                    }

                    @Override
                    public void onSuccess(Object content) {
                        super.onSuccess(content);
                        if(pu != null){
                            pu.closeProgress();
                        }
                        // The handler hands over the response as a JSONObject. It is turned back
                        // into a string so Gson can map it.
                        JSONObject json = (JSONObject) content;
                        if(json != null){
                            parseData(json.toString());
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        super.onFailure(error);
                        if(pu != null){
                            pu.closeProgress();
                        }
                        ToastUtils.showToast(ReplyCommentActivity.this, error.getLocalizedMessage());
                    }
                });
                request.start(MayiApplication.getInstance().getHttpEngine());
            }
		}
	}

    /**
     * If Gson yields null, the screen stays open and no toast is shown. Otherwise the parsed reply
     * is returned as the activity result.
     */
    private void parseData(String content) {
        Gson gson = new Gson();
        ReturnCommentReply reCommentReply = gson.fromJson(content, ReturnCommentReply.class);
        if(reCommentReply != null){
            ToastUtils.showToast(this, "提交成功");
            Intent intent = new Intent(this, CommentDetailActivity.class);
            // The parsed reply goes back under the "reCommentReply" key, where the screen
            // receiving the result can read it.
            intent.putExtra("reCommentReply", reCommentReply);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
