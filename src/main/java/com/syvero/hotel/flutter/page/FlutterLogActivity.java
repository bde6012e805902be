package com.syvero.hotel.flutter.page;

/**
 * The screen of the "flutterEgg" route, a hidden page for testers: the Flutter page that shows
 * the log of the Flutter side, in the Flutter host.
 */
public class FlutterLogActivity extends SyveroFlutterMainFragmentActivity {

    @Override
    protected String container() {
        return "flutter/log";
    }
}
