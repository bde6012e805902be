/*
 * Adds, edits or deletes one automatic-reply question-and-answer pair for a room. Inputs arrive as
 * intent extras: roomId, questionId (-1 for a new question), and the current question and answer
 * text, which fillData copies into the two fields. Saving sends a request of type 1, and deleting
 * sends type 2 through the same method. Deleting works only for an existing question and only
 * after confirmation. A successful response with no error message leads to an update broadcast
 * with the action, id and texts, then the screen finishes. Leaving by either back route with both
 * fields filled first asks whether to save.
 */
package com.raltalia.landlord.pages.setting.imautorepley.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionAlertDialog;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 添加,编辑问答
 *
 */
public class AutoReplyQuestionEditActivity extends BaseActivity implements View.OnClickListener{

    private EditText et_question;
    private TextView tv_text_length;
    private EditText et_answer;
    private Button btn_delete;
    private Button btn_save;
    private ProgressUtils pu;

    /**
     * Room the pair belongs to. It is -1 when the intent lacks it.
     */
    private long roomId;
    /**
     * Server id of the question being edited, or -1 for a new one. It sets the delete button's
     * style, decides whether delete does anything, and chooses which id the broadcast carries.
     */
    private int questionId;
    private String question;
    private String answer;
    /**
     * Cap on answer length. It is used by the watcher and shown in the "n/200" counter.
     */
    private int maxLength = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_reply_question_edit_activity);
        setNavigationBarView(R.layout.com_title);
        setNavigationTitle("编辑问题");
        if(getIntent() != null){
            roomId = getIntent().getLongExtra("roomId", -1);
            questionId = getIntent().getIntExtra("questionId", -1);
            question = getIntent().getStringExtra("question");
            answer = getIntent().getStringExtra("answer");
        }
        initView();
        fillData();
    }

    private void initView() {
        pu = new ProgressUtils(this);
        et_question = (EditText)findViewById(R.id.et_question);
        tv_text_length = (TextView)findViewById(R.id.tv_text_length);
        et_answer = (EditText)findViewById(R.id.et_answer);
        // Keeps the answer within maxLength and keeps the character counter current.
        et_answer.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//当前文本
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cursor is read before any change, because setText below resets the selection
                // and the old position has to be put back.
                editStart = et_answer.getSelectionStart();
                editEnd = et_answer.getSelectionEnd();
                temp = s.toString();
                if(!TextUtils.isEmpty(temp)){
                    if (temp.length() > maxLength) {
                        // When typing pushes the text past 200, the characters from just before
                        // the cursor up to the selection end are removed. For a single typed
                        // character with the cursor at 150, this deletes range 149–150, the new
                        // character, leaving 200.
                        s.delete(editStart - 1, editEnd);
                        int tempSelection = editStart;
                        // setText runs this watcher again. Now that the length is within the
                        // limit, the else branch refreshes the counter.
                        et_answer.setText(s);
                        et_answer.setSelection(tempSelection);//恢复光标位置
                    } else{
                        int number = temp.length();
                        tv_text_length.setText(number+"/"+maxLength);
                    }
                }else{
                    // An empty answer shows "0/200".
                    tv_text_length.setText("0/"+maxLength);
                }
            }
        });
        btn_delete = (Button)findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(this);
        btn_save = (Button)findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
        // A new question gets the gray delete style and an existing one the green-edged style.
        // onClick also ignores delete while the id is -1.
        if(questionId == -1){
            btn_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_button_bg));
            btn_delete.setTextColor(getResources().getColor(com.raltalia.pushlib.R.color.white));
        }else{
            btn_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_edge_btn_bg));
            btn_delete.setTextColor(getResources().getColor(com.raltalia.pushlib.R.color.new_green));
        }
    }

    /**
     * Runs after initView, so the answer watcher is already attached when the answer text is set
     * and fills the counter from it. Each cursor goes to the end of its text. Focus then moves to
     * the counter label, so neither field has focus when the screen opens.
     */
    public void fillData(){
        if(!TextUtils.isEmpty(question)){
            et_question.setText(question);
            et_question.setSelection(question.length());
        }else{
            et_question.setText("");
        }
        et_question.clearFocus();
        if(!TextUtils.isEmpty(answer)){
            et_answer.setText(answer);
            et_answer.setSelection(answer.length());
        }else{
            et_answer.setText("");
        }
        et_answer.clearFocus();
        tv_text_length.requestFocus();//将焦点从输入框移开
    }

    @Override
    public void onClick(View v) {
        // Clicks that SAppUtils reports as fast double clicks are ignored entirely.
        if(!SAppUtils.isFastDoubleClick()){
            if(v == btn_delete){
                if(questionId != -1){
                    deleteQuestion();
                }
            }else if(v == btn_save){
                if(validateData()){
                    // Type 1 means save. The field texts are sent as typed, without trimming.
                    createCommitAutoReplyQuestionAnswerRequest(roomId, questionId, et_question.getText().toString(), et_answer.getText().toString(),1);
                }
            }
        }
    }

    //删除问答
    private void deleteQuestion() {
        // Only the "删除" button sends the type 2 request, with empty texts. "取消" just closes the
        // dialog.
        final CActionAlertDialog dialog = new CActionAlertDialog(this);
        dialog.setTitle("\n提示\n");
        dialog.setContent("是否删除此自动回复问题？\n");
        dialog.setActionButton("删除", new CActionAlertDialog.CActionListener() {

            @Override
            public void onAction() {
                dialog.dismiss();
                createCommitAutoReplyQuestionAnswerRequest(roomId, questionId, "", "",2);
            }
        });
        dialog.setCancelButton("取消", new CActionAlertDialog.CCancelListener() {

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onBackAction() {
        // Title-bar back: if either field is empty, the screen leaves without saving. "保存" sends
        // the type 1 request, and the screen closes only when that succeeds. "不保存" finishes
        // without sending anything.
        if(TextUtils.isEmpty(et_question.getText().toString()) || TextUtils.isEmpty(et_answer.getText().toString())){//有一个为空直接返回
            super.onBackAction();
        }else{//都不为空，保存
            final CActionAlertDialog dialog = new CActionAlertDialog(this);
            dialog.setTitle("\n提示\n");
            dialog.setContent("是否保存当前内容？\n");
            dialog.setActionButton("保存", new CActionAlertDialog.CActionListener() {

                @Override
                public void onAction() {
                    dialog.dismiss();
                    createCommitAutoReplyQuestionAnswerRequest(roomId, questionId, et_question.getText().toString(), et_answer.getText().toString(),1);
                }
            });
            dialog.setCancelButton("不保存", new CActionAlertDialog.CCancelListener() {
                @Override
                public void onCancel() {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key gets the same check and dialog as the title-bar back, so both routes
        // behave alike.
        if(TextUtils.isEmpty(et_question.getText().toString()) || TextUtils.isEmpty(et_answer.getText().toString())){//有一个为空直接返回
            super.onBackPressed();
        }else{//都不为空，保存
            final CActionAlertDialog dialog = new CActionAlertDialog(this);
            dialog.setTitle("\n提示\n");
            dialog.setContent("是否保存当前内容？\n");
            dialog.setActionButton("保存", new CActionAlertDialog.CActionListener() {

                @Override
                public void onAction() {
                    dialog.dismiss();
                    createCommitAutoReplyQuestionAnswerRequest(roomId, questionId, et_question.getText().toString(), et_answer.getText().toString(),1);
                }
            });
            dialog.setCancelButton("不保存", new CActionAlertDialog.CCancelListener() {
                @Override
                public void onCancel() {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        }
    }

    //添加或者保存自动回复的问答
    private void createCommitAutoReplyQuestionAnswerRequest(long roomId, final int questionId, final String question, final String answer, final int type) {
        // Shared by save (type 1) and delete (type 2). The success handler maps these to broadcast
        // types 2 and 3.
        HttpRequest request = LandlordRequestFactory.createCommitAutoReplyQuestionAnswerRequest(roomId, questionId, question, answer, type);
        request.setResponseHandler(new ApiResponseHandler(){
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
                // A null response only closes the progress dialog and leaves the screen open.
                if(content != null){
                    JSONObject json = (JSONObject) content;
                    json.optInt("state");
                    String errorMessage = json.optString("errorMessage");
                    int backQuestionId = json.optInt("questionId");
                    // A non-empty errorMessage counts as failure. It is shown and the screen stays
                    // open with no broadcast.
                    if(!TextUtils.isEmpty(errorMessage)){
                        ToastUtils.showToast(AutoReplyQuestionEditActivity.this, errorMessage);
                    }else{
                        Intent intent = new Intent("com.raltalia.andriod.autoreply.question.update");
                        if(type == 1){//保存
                            intent.putExtra("type", 2);
                            // A new question has id -1, so the server-returned id is broadcast in
                            // its place. For example, saving a new question that the server
                            // reports as 42 sends type 2 with questionId 42.
                            if(questionId == -1){
                                intent.putExtra("questionId", backQuestionId);
                            }else{
                                intent.putExtra("questionId", questionId);
                            }
                        }else if(type == 2){//删除
                            intent.putExtra("type", 3);
                            intent.putExtra("questionId", questionId);
                        }
                        // For a delete, these are the empty strings passed from deleteQuestion.
                        intent.putExtra("question", question);
                        intent.putExtra("answer", answer);
                        sendBroadcast(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                if(pu != null){
                    pu.closeProgress();
                }
                // Network or handler failures show the exception's localized message and keep the
                // screen open.
                ToastUtils.showToast(AutoReplyQuestionEditActivity.this, error.getLocalizedMessage());
            }
        });
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    //验证问题和答案是否为空
    private boolean validateData(){
        // The question is checked before the answer, so only the first empty field is reported. A
        // field view that is null is treated as valid.
        if(et_question != null && TextUtils.isEmpty(et_question.getText().toString())){
            ToastUtils.showToast(this,"问题不可为空");
            return false;
        }else if(et_answer != null && TextUtils.isEmpty(et_answer.getText().toString())){
            ToastUtils.showToast(this,"答案不可为空");
            return false;
        }else{
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AutoReplyQuestionEditActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AutoReplyQuestionEditActivity");
        MobclickAgent.onPause(this);
    }

}
