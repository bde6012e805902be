/*
 * Shows a two-button dialog screen that places a phone call to a fixed number. Cancel just closes
 * the screen, and confirm checks the CALL_PHONE permission. If the permission is held, confirm
 * calls callPhone directly. Otherwise it requests the permission, and onRequestPermissionsResult
 * resumes the call once the user grants it. The request code shared by the confirm listener and
 * the result callback ties the two halves together.
 */
package com.syvero.hotel.business.profile;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.base.BaseActivity;

import ctrip.android.devtools.R;

import unnamed.ColorUtils;
import unnamed.PermissionRequestHelper;

public class CallPhoneDialogActivity extends BaseActivity {
    static final long serialVersionUID = 5065034125363310320L;
    /**
     * Request code sent with the CALL_PHONE permission request; onRequestPermissionsResult only
     * acts on results that carry this same value.
     */
    private static int MY_PERMISSION_REQUEST_CALL_PHONE = 1;
    private final String phone = "4000000000";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131494605);

        Button btn_cancel = (Button) findViewById(R.id.btn_cancel);

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        });
        Button btn_confirm = (Button) findViewById(R.id.btn_confirm);

        btn_confirm.setOnClickListener(new CallPermissionClickListener());
    }

    /**
     * Builds an ACTION_CALL intent with a tel URI made from phone, starts it and then finishes
     * this screen. ACTION_CALL dials without further confirmation, which is why the confirm button
     * checks for CALL_PHONE before reaching here.
     */
    public void callPhone() {
        if ("".equals(phone)) {
            Toast.makeText(this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel://" + phone));
            startActivity(intent);
            finish();
        }
    }

    class CallPermissionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            TASMDispatcher.dispatchVirtualMethod(this, view,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // If the permission is already granted, the call starts at once. Otherwise the system
            // permission dialog opens and the call continues, if granted, in
            // onRequestPermissionsResult.
            if (ColorUtils.checkPermission(CallPhoneDialogActivity.this, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                PermissionRequestHelper.requestPermissions(CallPhoneDialogActivity.this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        MY_PERMISSION_REQUEST_CALL_PHONE);
            } else {
                callPhone();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSION_REQUEST_CALL_PHONE) {
            // An empty grantResults array means the request was interrupted, so it is treated like
            // a denial and only the refusal toast is shown.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone();
            } else {
                Toast.makeText(this, "您拒绝授权", Toast.LENGTH_SHORT).show();
            }
        }
        // Runs after this class's own handling for every request code, including codes this
        // activity ignores.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
