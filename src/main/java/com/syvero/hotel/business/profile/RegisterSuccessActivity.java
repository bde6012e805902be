/*
 * Confirms a finished registration and offers two ways on: back to the home screen, or to editing
 * the email address. The header and both buttons use this activity as their click listener. Both
 * exits finish this screen, so it does not remain on the back stack.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.main.NewHomeMenuActivity;

import unnamed.AppRuntimeFlags;

public class RegisterSuccessActivity extends BaseActivity implements View.OnClickListener {
    static final long serialVersionUID = 1671251794989867544L;
    private Button back;
    private Button editEmail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493050);
        init();
    }
    private void init() {
        TJCommonHeader header = (TJCommonHeader) findViewById(2131297892);
        header.setHeader(2131230840, this, 0, null, getString(2131691642));
        editEmail = (Button) findViewById(2131297379);
        editEmail.setOnClickListener(this);
        back = (Button) findViewById(2131296541);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Two ids lead home, the back button's id and 2131297903. There is no default case, so
        // clicks from any other view do nothing.
        switch (v.getId()) {
            case 2131296541:
            case 2131297903:
                backToHomePage();
                break;
            case 2131297379:
                toEditEmail();
        }
    }
    private void backToHomePage() {
        Intent intent = new Intent(this, NewHomeMenuActivity.class);
        intent.putExtra("toFlag", "toHome");
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing NewHomeMenuActivity.
        // "toHome" is passed under "toFlag" for that activity to read.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    private void toEditEmail() {
        // Opens UpdataInfoActivity with the current user info, the title "邮箱地址", flag 2 and an
        // empty starting value.
        Intent intent = new Intent(this, UpdataInfoActivity.class);
        intent.putExtra("userinfo", AppRuntimeFlags.getUserInfo());
        intent.putExtra("topTitle", "邮箱地址");
        intent.putExtra("flag", 2);
        intent.putExtra("value", "");
        startActivity(intent);
        finish();
    }
}
