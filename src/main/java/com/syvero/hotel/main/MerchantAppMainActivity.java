package com.syvero.hotel.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The home of the merchant version of the app: the merchant centre's main menu, opened by name
 * (as the syvero home does) with this intent's extras and flags.
 */
public class MerchantAppMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(getIntent());
        intent.setClassName(this, "com.syvero.merchantcenter.main.activity.MainMenuActivity");
        startActivity(intent);
        finish();
    }
}
