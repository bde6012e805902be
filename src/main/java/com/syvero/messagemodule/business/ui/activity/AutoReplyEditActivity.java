/*
 * Edits one custom auto-reply rule, made of an enable switch, a keyword, selected houses and a
 * list of question views, and saves or deletes it through the savecustomautoresponse request.
 * loadData chooses the starting rule from the launching intent and hands it to bindDetail, which
 * fills the views and records a text snapshot. The back arrow compares freshly built parameter
 * text with that snapshot to decide whether to confirm before leaving. Removed questions that
 * already have a server id stay in deletedQuestions, so each save or delete request still sends
 * them flagged for deletion.
 */
package com.syvero.messagemodule.business.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.messagemodule.business.ui.model.AutoReplyDetail;
import com.syvero.messagemodule.business.ui.model.AutoReplyParam;
import com.syvero.messagemodule.business.ui.model.IMUnitDetail;
import com.syvero.messagemodule.business.ui.model.Question;
import com.syvero.messagemodule.business.ui.net.EnumIMRequestType;
import com.syvero.messagemodule.business.ui.view.QuestionView;
import com.syvero.project.BaseActivity;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.view.TJCommonHeader;
import com.syvero.widget.switchbutton.SwitchButton;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AlertDialogHelper2;
import unnamed.AppResources;
import unnamed.AutoReplyTracker;
import unnamed.PageContainer;
import unnamed.StringUtils3;
import unnamed.UnitSelectDialog;

/**
 * 自动回复编辑页面
 */
public class AutoReplyEditActivity extends BaseActivity implements View.OnClickListener , NetCallback {

    private Context context;
    private TJCommonHeader header;
    private SwitchButton switchEnable;
    private EditText keywordEdit;
    private TextView unitsView;
    private LinearLayout questionsContainer;
    private View addQuestionButton;
    private View saveButton;

    /**
     * Text of the bound detail, taken in bindDetail. It stays null until a detail is bound, so
     * while the id-based fetch is pending the back check never matches it and the exit dialog
     * appears.
     */
    private String originalSnapshot;
    /**
     * The rule being edited, replaced by bindDetail. Its houses list is the one the unit dialog
     * updates and that submit and buildParam read house ids from.
     */
    private AutoReplyDetail detail = new AutoReplyDetail();
    /**
     * Questions removed from the container that already had a positive questionId, each flagged
     * delete. They are appended to every built parameter so the server receives the removals.
     */
    private List<Question> deletedQuestions = new ArrayList<Question>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(AppResources.layout.im_activity_auto_reply_edit);
        initHeader();
        initViews();
        loadData();
    }

    private void initHeader() {
        header = (TJCommonHeader)findViewById(AppResources.id.top_header);
        header.setupHeader(AppResources.drawable.im_arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this listener and its arguments to TASMDispatcher before the click's own
                // work; the same call opens each listener in this class.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                AutoReplyTracker.trackBack(context);
                // Leaves at once when the rebuilt parameter text equals the snapshot. Otherwise a
                // dialog offers 退出, which finishes, and 留下, which has no listener and just keeps
                // the page open.
                if (buildParam().toString().equals(originalSnapshot)) {
                    AutoReplyEditActivity.this.finish();
                } else {
                    AlertDialogHelper2.create("内容未保存，是否退出", "退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TASMDispatcher.dispatchVirtualMethod(this, v,
                                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            AutoReplyEditActivity.this.finish();
                        }
                    },"留下",null).show(AutoReplyEditActivity.this.getSupportFragmentManager());

                }
            }
        },null,null,"自动回复设置");
    }

    private void initViews() {
        switchEnable = (SwitchButton)findViewById(AppResources.id.switch_enable);
        keywordEdit = (EditText)findViewById(AppResources.id.tv_keyword);
        unitsView = (TextView)findViewById(AppResources.id.tv_units);
        unitsView.setOnClickListener(this);
        questionsContainer = (LinearLayout)findViewById(AppResources.id.lly_questions_container);
        addQuestionButton = findViewById(AppResources.id.btn_add_question);
        addQuestionButton.setOnClickListener(this);
        saveButton = findViewById(AppResources.id.btn_save);
        saveButton.setOnClickListener(this);
    }

    private void loadData() {
        Intent intent = getIntent();
        // Three launch modes, checked in this order: a serialized detail under auto_reply, an id
        // under auto_reply_id that is fetched from the server, or a new blank rule.
        if (intent.hasExtra("auto_reply")) {
            detail = (AutoReplyDetail)intent.getSerializableExtra("auto_reply");
            bindDetail(detail);
        } else if (intent.hasExtra("auto_reply_id")) {
            String id = intent.getStringExtra("auto_reply_id");

            Map<String, String> params = new HashMap<String, String>();
            params.put("autoResponseId", id);
            Type type = new TypeToken<SimpleResponse<AutoReplyDetail>>(){}.getType();
            NetAgentBuilder.init().setParams(params)
                    .setHostName(HostConfig.getHost("PMS"))
                    .setApiEnum(EnumIMRequestType.getcustomautoresponse)
                    .setResponseType(type).setCallBack(new NetCallback() {
                @Override
                public void onNetSuccess(Object result, Object id) {
                    // Only a result that is an AutoReplyDetail is bound; any other type leaves the
                    // form empty and the snapshot null.
                    if (result instanceof AutoReplyDetail) {
                        bindDetail((AutoReplyDetail) result);
                    }
                }

                @Override
                public void onNetError(TJError error, Object id) {
                    // A failed fetch leaves nothing to edit, so the page shows 数据异常 and closes.
                    Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }).setContext(this).sendW();

        } else {
            detail = new AutoReplyDetail();
            // The optional keyword extra pre-fills the new rule's keyword before binding.
            if (intent.hasExtra("keyword")) {
                detail.keyword = intent.getStringExtra("keyword");
            }
            bindDetail(detail);
        }
    }

    private void bindDetail(AutoReplyDetail detail) {
        this.detail = detail;
        this.originalSnapshot = detail.toString();
        // A positive groupId marks a rule that already exists, and only then does the header get a
        // 删除 action. Confirming it calls submit(true); 点错了 only records the cancel.
        if (this.detail.groupId > 0) {
            header.setRightTitle("删除");
            header.setOnRightTitleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    AutoReplyTracker.trackDeleteRule(context);
                    AlertDialogHelper2.create("删除本条自动回复？", "确定删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TASMDispatcher.dispatchVirtualMethod(this, v,
                                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            submit(true);
                            AutoReplyTracker.trackConfirmDelete(context);
                        }
                    }, "点错了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TASMDispatcher.dispatchVirtualMethod(this, v,
                                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            AutoReplyTracker.trackCancelDelete(context);
                        }
                    }).show(AutoReplyEditActivity.this.getSupportFragmentManager());
                }
            });
        }
        // Detaching the listener before setChecked keeps the initial programmatic value from being
        // tracked as a user toggle; the listener is attached again right after.
        switchEnable.setOnCheckedChangeListener(null);
        switchEnable.setChecked(this.detail.use);
        switchEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TASMDispatcher.dispatchVirtualMethod(this, buttonView, Boolean.valueOf(isChecked),
                        "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");
                AutoReplyTracker.trackSwitchEnable(context,isChecked);
            }
        });
        keywordEdit.setText(this.detail.keyword);
        unitsView.setText(this.detail.getHouseDesc());
        // Appends one QuestionView per stored question, each sharing questionListener. The
        // container is not cleared first.
        for (Question question : this.detail.questions) {
            Question qt = question;
            QuestionView qv = new QuestionView(context, null);
            qv.setValue(qt);
            qv.setListener(questionListener);
            questionsContainer.addView(qv);
        }
        refreshDeletable();
    }

    /**
     * Builds an AutoReplyParam from the current views and sends it with savecustomautoresponse;
     * the reply lands in this activity's onNetSuccess or onNetError. With delete true, validation
     * is skipped and the param carries delete=true along with the current form values.
     */
    private void submit(boolean delete) {
        AutoReplyParam param = new AutoReplyParam();
        param.groupId = detail.groupId;
        if (!delete) {
            boolean valid = true;
            // The keyword and house checks both run even if the first fails, so both empty fields
            // get the im_ff6666 hint colour in one pass. valid &= false simply clears the flag.
            if (StringUtils3.isEmpty(keywordEdit.getText().toString())) {
                keywordEdit.setHintTextColor(context.getResources().getColor(AppResources.color.im_ff6666));
                valid = false;
            }
            if (this.detail.getHouseId().size() == 0) {
                unitsView.setHintTextColor(context.getResources().getColor(AppResources.color.im_ff6666));
                valid &= false;
            }
            List<String> texts = new ArrayList<String>();
            // Checks question views in container order and stops at the first failure. Non-empty
            // texts are collected to catch repeats: with questions A, B, A, the third view
            // triggers the 不能设置重复问题 toast. Empty texts are not collected, so two blank questions
            // that pass validate are not treated as duplicates.
            for (int i = 0; i < questionsContainer.getChildCount(); i++) {
                View child = questionsContainer.getChildAt(i);
                if (child instanceof QuestionView) {
                    QuestionView qv = (QuestionView)child;
                    if (qv.validate(keywordEdit.getText().toString())) {
                        Question value = qv.getValue();
                        if (!texts.contains(value.question)) {
                            if (StringUtils3.isNotEmpty(value.question)) {
                                texts.add(value.question);
                            }
                        } else {
                            Toast.makeText(context,"不能设置重复问题",Toast.LENGTH_SHORT).show();
                            valid = false;
                            break;
                        }
                    } else {
                        valid = false;
                        break;
                    }
                }
            }
            // Any failed check returns without sending a request; the user is left with the
            // highlighted fields or the toast.
            if (!valid) {
                return;
            }
        } else {
            param.delete = true;
        }

        // 设置参数
        param.use = switchEnable.isChecked();
        param.keyword = keywordEdit.getText().toString();
        param.houseIds = this.detail.getHouseId();
        param.questions = new ArrayList<Question>();
        // Questions are sent in container order, followed by the deleted ones, so the request
        // lists both the live questions and the removed server questions.
        for (int i = 0; i < questionsContainer.getChildCount(); i++) {
            View child = questionsContainer.getChildAt(i);
            if (child instanceof QuestionView) {
                QuestionView qv = (QuestionView)child;
                param.questions.add(qv.getValue());
            }
        }
        if (this.deletedQuestions.size() > 0) {
            param.questions.addAll(deletedQuestions);
        }

        // The reply body is not read here; only success or failure matters, and both go to this
        // activity's callbacks.
        Type type = new TypeToken<SimpleResponse<Object>>(){}.getType();
        NetAgentBuilder.init().setParams(param)
                .setHostName(HostConfig.getHost("PMS"))
                .setApiEnum(EnumIMRequestType.savecustomautoresponse)
                .setResponseType(type).setCallBack(this)
                .setContext(this).sendW();
    }

    /**
     * Assembles the same parameter as submit, but with no validation and no delete flag. Only the
     * back arrow uses it, to compare against originalSnapshot.
     */
    private AutoReplyParam buildParam() {
        AutoReplyParam param = new AutoReplyParam();
        param.groupId = detail.groupId;
        param.use = switchEnable.isChecked();
        param.keyword = keywordEdit.getText().toString();
        param.houseIds = this.detail.getHouseId();
        param.questions = new ArrayList<Question>();
        for (int i = 0; i < questionsContainer.getChildCount(); i++) {
            View child = questionsContainer.getChildAt(i);
            if (child instanceof QuestionView) {
                QuestionView qv = (QuestionView)child;
                param.questions.add(qv.getValue());
            }
        }
        if (this.deletedQuestions.size() > 0) {
            param.questions.addAll(deletedQuestions);
        }
        return param;
    }

    /**
     * Shared by every QuestionView. Positions are reported to the tracker 1-based, so the second
     * question in the container is logged as 2.
     */
    private QuestionView.Listener questionListener = new QuestionView.Listener() {

        @Override
        public void onDelete(final View qv) {
            AutoReplyTracker.trackDeleteQuestion(context,1+questionsContainer.indexOfChild(qv));
            AlertDialogHelper2.create("确定删除本条问答？", "删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // The view is removed before its value is read. A question with questionId > 0
                    // is kept in deletedQuestions and flagged delete; a question that was never
                    // saved is simply dropped. refreshDeletable then recomputes the add button and
                    // delete controls for the new count.
                    questionsContainer.removeView(qv);
                    if (qv instanceof QuestionView) {
                        Question tmp = ((QuestionView)qv).getValue();
                        if (tmp.questionId > 0) {
                            tmp.delete = true;
                            deletedQuestions.add(tmp);
                        }
                    }
                    refreshDeletable();
                }
            },"再想想",null).show(getSupportFragmentManager());
        }

        @Override
        public void onUseChanged(View qv, boolean use) {
            AutoReplyTracker.trackQuestionSwitch(context,1+questionsContainer.indexOfChild(qv),use);
        }
    };

    public static void startEdit(PageContainer container, AutoReplyDetail detail) {
        Intent intent = new Intent(container.getContext(), AutoReplyEditActivity.class);
        // A null detail becomes an empty AutoReplyDetail, so the auto_reply extra is always
        // present and loadData takes its first branch, not the keyword branch. All three starters
        // use request code 303.
        intent.putExtra("auto_reply", null == detail ? new AutoReplyDetail() : detail);
        container.startActivityForResult(intent, 303);
    }

    /** startEdit for a fragment that is not a PageContainer (the smart reply page). */
    public static void start(androidx.fragment.app.Fragment fragment, AutoReplyDetail detail) {
        Intent intent = new Intent(fragment.getContext(), AutoReplyEditActivity.class);
        intent.putExtra("auto_reply", null == detail ? new AutoReplyDetail() : detail);
        fragment.startActivityForResult(intent, 303);
    }

    public static void startEditById(PageContainer container, String id) {
        Intent intent = new Intent(container.getContext(), AutoReplyEditActivity.class);
        // Only the id is passed; loadData then fetches the full rule with getcustomautoresponse.
        intent.putExtra("auto_reply_id", id);
        container.startActivityForResult(intent, 303);
    }

    @Override
    public void onNetSuccess(Object result, Object id) {
        // Save and delete share this path, so the toast reads 保存成功 in both cases. The detail field
        // is returned under auto_reply with RESULT_OK before the page closes.
        Toast.makeText(AutoReplyEditActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.putExtra("auto_reply", detail);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onNetError(TJError error, Object id) {
        // Shows the server message, or 保存失败 when it is empty, and keeps the page open so the user
        // can try again.
        Toast.makeText(AutoReplyEditActivity.this, StringUtils3.isEmpty(error.errorMessage)?"保存失败":error.errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Adds an empty QuestionView; refreshDeletable hides the add button once three views
        // exist.
        if (v.equals(addQuestionButton)) {
            QuestionView qv = new QuestionView(context, null);
            qv.setListener(questionListener);
            questionsContainer.addView(qv);
            refreshDeletable();
            AutoReplyTracker.trackAddQuestion(context);
        } else if (v.equals(unitsView)) {
            UnitSelectDialog.create(new UnitSelectDialog.EditCallback(){

                @Override
                public void onSelected(List<IMUnitDetail> items) {
                    // The dialog starts from the current houses. The chosen list replaces
                    // detail.houses, which is what submit and buildParam read ids from.
                    AutoReplyEditActivity.this.detail.houses = items;
                    unitsView.setText(detail.getHouseDesc());
                }
            }, this.detail.houses).show(getSupportFragmentManager());
            AutoReplyTracker.trackSelectUnits(context);
        } else if (v.equals(saveButton)) {
            // Clears any delete flag on the detail before a normal save.
            detail.delete = false;
            submit(false);
            AutoReplyTracker.trackSave(context);
        }
    }

    private void refreshDeletable() {
        // Questions can be deleted only when more than one exists, and new ones can be added only
        // while fewer than three exist. With 1 view the add button shows and deletion is off. With
        // 3 views the add button is gone and every view is deletable.
        boolean deletable = questionsContainer.getChildCount() > 1;
        boolean visible = questionsContainer.getChildCount() < 3;
        addQuestionButton.setVisibility(visible ? View.VISIBLE:View.GONE);
        for (int i = 0; i < questionsContainer.getChildCount(); i++) {
            View view = questionsContainer.getChildAt(i);
            if (view instanceof QuestionView) {
                QuestionView qv = (QuestionView) view;
                qv.setDeletable(deletable);
            }
        }
    }
}
