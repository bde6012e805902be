/*
 * Opens SyveroFlutterMainFragmentActivity through RouterNavigator.openUrl with a web link, then
 * checks what the host does for the Dart side. MethodChannel.dispatch plays a Dart call into a
 * channel and adds any reply to answers. EventChannel.listen collects whatever the host pushes on
 * the common data channel into commonData. The listener is attached between create and start, so
 * the page info sent when the page runs is captured. Three cases are covered: face auth answered
 * as not passed, calls dropped while the page is paused, and the camera permission answered by the
 * user's choice.
 */
package com.syvero.hotel.flutter.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.hotel.router.RouterNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * A Flutter page opened by its web link (as the 170 call and the house nav open theirs),
 * its plugins answered by the native pages they open, and the page told where it is.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterHostTest {

    /**
     * Replies the host sends back to dispatched calls, in the order they arrive.
     */
    private final List<Object> answers = new ArrayList<>();
    /**
     * Events pushed on the common data channel, oldest first.
     */
    private final List<Object> commonData = new ArrayList<>();
    private ActivityController<SyveroFlutterMainFragmentActivity> controller;
    private SyveroFlutterMainFragmentActivity host;

    @Before
    public void setUp() {
        Activity start = Robolectric.setupActivity(Activity.class);
        // openUrl starts the next activity from start. The intent is read back instead of being
        // launched, so the host can be built step by step.
        RouterNavigator.openUrl(start, "https://app.stays.example/go/tjflutter?container=flutter/house_nav&houseId=7");
        Intent open = shadowOf(start).getNextStartedActivity();
        // Only create runs here: the event listener has to be registered before start and resume.
        controller = Robolectric.buildActivity(SyveroFlutterMainFragmentActivity.class, open).create();
        // the Dart side listens once the engine runs
        EventChannel.listen("common_data_event_channel", null, commonData::add);
        host = controller.start().resume().get();
    }

    private void dartCalls(String channel, String method) {
        // The call has to be taken (dispatch returns true); any reply is added to answers.
        assertTrue(MethodChannel.dispatch(channel, new MethodCall(method, null), answers::add));
    }

    @Test
    public void faceAuthIsAnsweredNotVerified() {
        // The first child of the content view is a TextView showing the container path taken from
        // the link.
        TextView shown = (TextView) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("flutter/house_nav", shown.getText().toString());
        // The latest event is read, since more than one may have been pushed.
        Map<?, ?> page = (Map<?, ?>) commonData.get(commonData.size() - 1);
        assertEquals("flutter/house_nav", page.get("pageName"));
        assertTrue(((String) page.get("routerRawUrl")).contains("houseId=7"));

        dartCalls("face_auth_channel", "callFaceAuth");
        Intent faceAuth = shadowOf(host).getNextStartedActivity();
        assertEquals(FaceAuthActivity.class.getName(), faceAuth.getComponent().getClassName());
        // FaceAuthActivity finishes during setup without any verification being done.
        assertTrue(Robolectric.buildActivity(FaceAuthActivity.class, faceAuth).setup().get().isFinishing());

        assertEquals(1, answers.size());
        // There is exactly one reply, and isAuthSucceed is the string "0", not a boolean.
        assertEquals("0", ((Map<?, ?>) answers.get(0)).get("isAuthSucceed"));
    }

    /** Once the Flutter page is no longer in front, its calls open no native page. */
    @Test
    public void callsWhileNoFlutterPageIsShownOpenNothing() {
        // pause leaves the activity created but no longer in front.
        controller.pause();

        dartCalls("face_auth_channel", "callFaceAuth");
        dartCalls("shot_video", "showShotVideo");

        // Neither call starts an activity or sends a reply, so both are dropped instead of
        // answered.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertTrue(answers.isEmpty());
    }

    @Test
    public void cameraPermissionIsAskedForAndAnsweredByTheUsersChoice() {
        dartCalls("video_permission", "videoStatus");
        Intent ask = shadowOf(host).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        // PermissionActivity asks for the camera during setup, and the Dart side has no reply yet.
        assertEquals(Manifest.permission.CAMERA, shadowOf(permission).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(answers.isEmpty());

        // Delivers a denial by hand, as if the user had refused.
        permission.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial is answered with the integer 0 and closes PermissionActivity.
        assertEquals(0, answers.get(0));
        assertTrue(permission.isFinishing());

        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        dartCalls("video_permission", "videoStatus");
        // Once the app holds the camera permission, the next videoStatus call is answered with 1.
        assertEquals(1, answers.get(1));
    }
}
