/*
 * Builds a dialog from data handed in before it is first shown. The title text goes into the
 * layout's title view and each line becomes one plain TextView in the content layout. The layout's
 * button dismisses the dialog.
 */
package com.raltalia.android.shortrent.mextra;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

/**
 * A notice with a title and a list of lines (one for each guest it concerns, such as the minors
 * of a booking), closed with its button.
 */
public class AuthenticDialog extends Dialog {

    private String title;
    private String[] lines;

    public AuthenticDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Call this before the first show. onCreate runs once per dialog and reads these fields only
     * then, so a later call leaves the rows already built unchanged.
     */
    public void setData(String title, String[] lines) {
        this.title = title;
        this.lines = lines;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_authentic);
        ((TextView) findViewById(R.id.tv_authentic_title)).setText(title);
        LinearLayout content = (LinearLayout) findViewById(R.id.ll_authentic_content);
        // A null array gives a title with no rows.
        if (lines != null) {
            for (String line : lines) {
                TextView tv = new TextView(getContext());
                tv.setText(line);
                content.addView(tv);
            }
        }
        Button ok = (Button) findViewById(R.id.btn_authentic_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
