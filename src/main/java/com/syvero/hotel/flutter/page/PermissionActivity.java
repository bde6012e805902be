package com.syvero.hotel.flutter.page;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.syvero.base.core.EasyPermissions;

import unnamed.PageResultBus;

/**
 * Asks the user for the permissions that a Flutter plugin needs (extra "perms") and answers the
 * plugin with the event that pairs with its request (extra "eventId"): hasPermission is true when
 * every permission is held. Then it closes.
 */
public class PermissionActivity extends Activity {

    private static final int REQUEST_PERMISSIONS = 1;

    private String[] perms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        perms = getIntent().getStringArrayExtra("perms");
        if (perms == null || perms.length == 0 || EasyPermissions.hasPermissions(this, perms)) {
            answer(perms != null && perms.length > 0);
        } else {
            EasyPermissions.requestPermissions(this, null, REQUEST_PERMISSIONS, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        answer(granted);
    }

    private void answer(boolean granted) {
        Bundle result = new Bundle();
        result.putBoolean("hasPermission", granted);
        PageResultBus.post(new PageResultBus.Event(getIntent().getIntExtra("eventId", 0), result));
        finish();
    }
}
