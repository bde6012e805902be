package com.syvero.publishhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.project.BaseActivity;

import unnamed.ActionTracker;
import unnamed.AlertDialogHelper;
import unnamed.PageTracker;
import unnamed.PublishResources;

/**
 * The base of the screens that the publish overview (post nav) opens for one part of a house
 * (description, facilities, photos): the step or nav index the screen stands for, the house's
 * unit, the part being edited, hooks for saving it, the page statistics, and the merchant events
 * (ActionTracker) while the screen lives. A finished step closes the screen.
 */
public class PostNavBaseActivity<T> extends BaseActivity {

    protected Context mContext;
    protected Context context;
    /** The step of the publish flow this screen stands for, as the screen sets it. */
    protected int pageStep;
    /** The part as loaded (JSON), to tell whether it was changed since. */
    private String savedJson;
    /** The step of the publish flow this screen edits (the overview's numbering). */
    protected int stepIndex;
    protected int navIndex;
    protected String houseUnitId;
    /** The part of the house the screen shows, as last given to setData or setHouseInfo. */
    protected T data;
    /** True once a save of the part was answered. */
    protected boolean saved;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        context = this;
        ActionTracker.register(this);
    }

    @Override
    public void onDestroy() {
        ActionTracker.unregister(this);
        super.onDestroy();
    }

    /** A merchant event while the screen lives; subclasses react to the codes they know. */
    public void onEvent(ActionTracker.Event event) {
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setHouseInfo(T data) {
        setData(data);
    }

    /** Hook run before a screen saves its part. */
    protected void saveForm() {
    }

    /** Hook run when the save button is tapped, before the screen saves its part. */
    protected void onSaveClick() {
    }

    /** Hook where a screen copies its form into the part before it is sent. */
    protected void collectFormData() {
    }

    protected void collectInput() {
        collectFormData();
    }

    /** A save of the part was answered. */
    protected void onSaveSuccess(Object result) {
        saved = true;
    }

    protected void reportPage(String pageName, String houseUnitId, boolean complete) {
        PageTracker.trackPage(this, pageName, houseUnitId, complete);
    }

    protected void reportPageState(String pageName, String houseUnitId, boolean complete) {
        reportPage(pageName, houseUnitId, complete);
    }

    /** The step with the given index is done: the screen closes. */
    protected void closePage(int step) {
        finish();
    }

    protected void finishStep(int step) {
        closePage(step);
    }

    protected void cacheJson(String json) {
        savedJson = json;
    }

    protected String getSavedJson() {
        return savedJson;
    }

    /** The part was changed since it was loaded (the screens that cache it tell). */
    public boolean hasUnsavedChanges() {
        return false;
    }

    /** The header's back arrow: leaves at once when nothing changed, else asks first. */
    public void onBackPressed(View v) {
        if (!hasUnsavedChanges()) {
            finish();
            return;
        }
        AlertDialogHelper.createDialog(this, "修改尚未保存，确定离开吗？", "离开", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, "取消", null).show();
    }

    /** The flow goes on from the given step: the opener learns it with the result. */
    protected void goToStep(int step) {
        stepIndex = step;
        setResult(RESULT_OK, new Intent().putExtra("step", step));
    }

    /** Shows why the house was rejected in the header's error bar, or hides the bar when there is no reason. */
    protected void showRejectReason(String reason) {
        View bar = findViewById(PublishResources.IdRes.linear_layout_header_error_view);
        if (bar == null) {
            return;
        }
        if (TextUtils.isEmpty(reason)) {
            bar.setVisibility(View.GONE);
            return;
        }
        TextView text = bar.findViewWithTag("reject_reason");
        if (text == null && bar instanceof ViewGroup) {
            text = new TextView(this);
            text.setTag("reject_reason");
            ((ViewGroup) bar).addView(text);
        }
        if (text != null) {
            text.setText(reason);
        }
        bar.setVisibility(View.VISIBLE);
    }
}
