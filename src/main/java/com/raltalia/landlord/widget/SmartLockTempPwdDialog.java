/*
 * Shows a dialog with no title bar that displays a title, a temporary password and a description,
 * plus one button that closes it. onCreate reads the three strings that setData stored, so setData
 * must be called before the dialog is first shown. A later setData call does not refresh views
 * that are already built. The password is drawn in a font loaded from the app assets, with fake
 * bold added.
 */
package com.raltalia.landlord.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class SmartLockTempPwdDialog extends Dialog {

    private Context context;

    private String title;
    private String pwd;
    private String desc;

    private Typeface tf;

    public void setData(String title, String pwd, String desc) {
        this.title = title;
        this.pwd = pwd;
        this.desc = desc;
    }

    public SmartLockTempPwdDialog(Context context) {
        super(context);
        this.context = context;
    }

    public SmartLockTempPwdDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android throws if a window feature is
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_smart_lock_temppwd_zs);

        tf = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Alternate Bold.ttf");

        TextView tvTitle = (TextView) findViewById(com.raltalia.pushlib.R.id.tv_title);
        tvTitle.setText(title);

        TextView tv_pwd = (TextView) findViewById(R.id.tv_pwd);
        tv_pwd.setTypeface(tf);
        TextPaint tp = tv_pwd.getPaint();
        tp.setFakeBoldText(true);
        tv_pwd.setText(pwd);

        TextView tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_desc.setText(desc);

        Button btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only dismisses the dialog; the trace engine's enter and exit calls
                // wrap that dismiss call.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                SmartLockTempPwdDialog.this.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
