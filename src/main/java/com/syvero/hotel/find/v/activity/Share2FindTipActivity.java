/*
 * Shows a tip screen built from a CommentShareTip passed in the launching intent. startMe packs
 * the tip under a fixed key, and onCreate reads it back, binds the views, and wires the close
 * button to finish. initView sets the title and, when there is more than one content line,
 * rebuilds the content panel with one inflated row per line. initData then writes each line into
 * the row at the same position, so initView must run first.
 */
package com.syvero.hotel.find.v.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.find.m.model.CommentShareTip;

public class Share2FindTipActivity extends BaseActivity {

    static final long serialVersionUID = -1516966084091141923L;

    private static final String SHARE_TIP = "share_tip";


    private LinearLayout contentPanel;

    private TextView title;

    private CommentShareTip tip;

    private View closeBtn;


    public static void startMe(Context context, CommentShareTip tip) {
        Intent intent = new Intent(context, Share2FindTipActivity.class);
        intent.putExtra(SHARE_TIP, tip);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_find_tip_new);

        // startMe is the expected entry point, because the methods below read tip and its contents
        // without a check.
        tip = (CommentShareTip) getIntent().getSerializableExtra(SHARE_TIP);

        contentPanel = (LinearLayout) findViewById(R.id.content_panel);
        title = (TextView) findViewById(R.id.tip_title);
        closeBtn = findViewById(R.id.close_btn);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        });
        initView();
        initData();
    }

    private void initView() {

        title.setText(tip.title);

        if (tip.contents.size() > 1) {
            LayoutParams params;
            // Resolved to pixels once and reused as the top margin of every row, the first
            // included.
            int Dpi_8 = getResources().getDimensionPixelSize(
                    R.dimen.text_8_dp);

            params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);


            contentPanel.setLayoutParams(params);
            // Clearing the panel first makes child index i match contents index i for initData;
            // with three lines the panel ends up with exactly three rows.
            contentPanel.removeAllViews();
            LayoutParams p;
            LayoutInflater from = LayoutInflater.from(this);

            for (int index = 0; index < tip.contents.size(); index++) {
                p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                p.setMargins(0, Dpi_8, 0, 0);
                View view = from.inflate(R.layout.activity_share_find_tip_new_item, null);
                contentPanel.addView(view, p);
                // The tag records the row's position in contents.
                view.setTag(index);
            }
        }

    }

    private void initData() {
        // Child i must exist for every content line, and with more than one line initView
        // guarantees it.
        for (int i = 0; i < tip.contents.size(); i++) {
            View findViewById = contentPanel.getChildAt(i);
            TextView tv = (TextView) findViewById.findViewById(R.id.function_content);
            tv.setText(tip.contents.get(i));
        }
    }
}
