package com.syvero.publishhouse.activity;

import android.content.Context;
import android.os.Bundle;

import com.syvero.project.BaseActivity;

import unnamed.ActionTracker;
import unnamed.PageTracker;

/**
 * The base of the screens that the publish overview (post nav) opens for one part of a house
 * (description, facilities, photos): the step or nav index the screen stands for, the house's
 * unit, the part being edited, hooks for saving it, the page statistics, and the merchant events
 * (ActionTracker) while the screen lives. A finished step closes the screen.
 */
public class PostNavBaseActivity<T> extends BaseActivity {

    protected Context mContext;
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
}
