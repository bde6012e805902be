package com.syvero.messagemodule.business.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.messagemodule.business.ui.model.Question;

/**
 * One question of an auto-reply rule: the question the guest asks, the answer sent back, a switch
 * that turns the pair on or off and, while the rule has more than one question, a delete button.
 * getValue gives the question as edited (keeping the id of a saved one).
 */
public class QuestionView extends LinearLayout {

    public interface Listener {
        void onDelete(View qv);

        void onUseChanged(View qv, boolean use);
    }

    private final EditText questionEdit;
    private final EditText answerEdit;
    private final TextView deleteButton;
    private Listener listener;
    private Question value = new Question();

    public QuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        Switch useSwitch = new Switch(context);
        useSwitch.setChecked(true);
        useSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.onUseChanged(QuestionView.this, isChecked);
                }
            }
        });
        bar.addView(useSwitch);
        deleteButton = new TextView(context);
        deleteButton.setText("删除");
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(QuestionView.this);
                }
            }
        });
        bar.addView(deleteButton);
        addView(bar);
        questionEdit = new EditText(context);
        questionEdit.setHint("请输入问题");
        addView(questionEdit);
        answerEdit = new EditText(context);
        answerEdit.setHint("请输入回复内容");
        addView(answerEdit);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setDeletable(boolean deletable) {
        deleteButton.setVisibility(deletable ? VISIBLE : GONE);
    }

    public void setValue(Question question) {
        value = question == null ? new Question() : question;
        questionEdit.setText(value.question);
        answerEdit.setText(value.content);
    }

    public Question getValue() {
        value.question = questionEdit.getText().toString().trim();
        value.content = answerEdit.getText().toString().trim();
        return value;
    }

    /**
     * A question needs both its texts, and its question may not be the rule's keyword alone; the
     * user is told what is missing.
     */
    public boolean validate(String keyword) {
        Question q = getValue();
        String error = null;
        if (TextUtils.isEmpty(q.question)) {
            error = "请输入问题";
        } else if (q.question.equals(keyword == null ? null : keyword.trim())) {
            error = "问题不能与关键词相同";
        } else if (TextUtils.isEmpty(q.content)) {
            error = "请输入回复内容";
        }
        if (error != null) {
            Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
