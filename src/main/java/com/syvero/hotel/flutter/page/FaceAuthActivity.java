package com.syvero.hotel.flutter.page;

import android.app.Activity;
import android.os.Bundle;

import unnamed.PageResultBus;

/**
 * The face check that the Flutter face-auth call opens (also the "faceauth" route). It would film
 * the user's face with the authentication kit and compare it with the ID card on file; that kit
 * (a device and a sign-in service) is not in the build, so no face is ever verified: the screen
 * answers "not verified" (event 182, faceAuthResult false, no credential) and closes.
 */
public class FaceAuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle result = new Bundle();
        result.putBoolean("faceAuthResult", false);
        PageResultBus.post(new PageResultBus.Event(182, result));
        finish();
    }
}
