/*
 * Activity that, after its superclass's onCreate, builds an MTitleBar whose left image finishes
 * the activity and calls hideSoftInput, then passes the bar to setTopView.
 */
package com.raltalia.common.activitys;

import android.os.Bundle;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 带有顶部标题栏的Activity
 */
public class MActivity extends MBaseActivity {
    private MTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
    }

    public MTitleBar getTitleBar() {
        return this.titleBar;
    }


    public void initTitleBar() {
        // Each call creates a new bar; getTitleBar returns null until onCreate has run this
        // method.
        titleBar = new MTitleBar(this);
        titleBar.setLeftImageOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                hideSoftInput();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        setTopView(titleBar);
    }

}
