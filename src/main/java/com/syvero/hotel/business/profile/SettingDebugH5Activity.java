/*
 * Builds its layout in code, a text field above a button in a vertical LinearLayout. Each tap
 * passes the trimmed text to HybridBrowserLauncher. Empty input is ignored without a message. Any
 * other text is passed on with no format check.
 */
package com.syvero.hotel.business.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hy.browser.HybridBrowserLauncher;

/** A debugging aid (route debugh5): opens the url typed in the hybrid browser. */
public class SettingDebugH5Activity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText url = new EditText(this);
        // Only a hint: the field starts empty, and the hint is never part of the text that is
        // read.
        url.setHint("https://");
        Button open = new Button(this);
        open.setText("打开");
        root.addView(url);
        root.addView(open);
        setContentView(root);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = url.getText().toString().trim();
                // After trimming, a blank field sends nothing.
                if (!TextUtils.isEmpty(text)) {
                    HybridBrowserLauncher.with(SettingDebugH5Activity.this).open(text);
                }
            }
        });
    }
}
