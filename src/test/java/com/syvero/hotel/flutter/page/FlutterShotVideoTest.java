/*
 * Opens the Flutter host straight on the flutter/house_video container and plays the Dart call
 * showShotVideo into the shot_video channel. askForVideo sends the video's details, reads the
 * camera intent that gets started, and builds whatever CameraActivity subclass that intent names.
 * That screen then starts the system video capture for a result. Feeding a result back through
 * receiveResult makes the camera screen reply on the channel and finish. The reply carries the
 * content URI and echoes the request's details, or is null on cancel and on a call with no
 * arguments.
 */
package com.syvero.hotel.flutter.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.syvero.hotel.common.camera.CameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * A Flutter page asks for a house video ("shot_video"); the camera screen hands the
 * recording to the device's camera and the page gets the video back, or null when cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterShotVideoTest {

    /**
     * Replies sent back on the shot_video channel, in the order they arrive.
     */
    private final List<Object> answers = new ArrayList<>();
    private SyveroFlutterMainFragmentActivity host;

    @Before
    public void setUp() {
        // The container extra alone selects the Flutter page, with no routed link involved.
        Intent open = new Intent(Robolectric.setupActivity(Activity.class), SyveroFlutterMainFragmentActivity.class)
                .putExtra("container", "flutter/house_video");
        host = Robolectric.buildActivity(SyveroFlutterMainFragmentActivity.class, open).setup().get();
    }

    /** The page asks for a video of slot 2 of the "living" type; the camera screen opens. */
    @SuppressWarnings("unchecked")
    private CameraActivity askForVideo() throws ClassNotFoundException {
        // latitude, longitude and limitDistanceCheck travel with the slot; of these only
        // limitDistanceCheck, type and index are checked in the reply.
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("type", "living");
        arguments.put("index", 2);
        arguments.put("latitude", 39.9);
        arguments.put("longitude", 116.4);
        arguments.put("limitDistanceCheck", true);
        assertTrue(MethodChannel.dispatch("shot_video", new MethodCall("showShotVideo", arguments), answers::add));
        Intent camera = shadowOf(host).getNextStartedActivity();
        // The started class is looked up by name and may be any CameraActivity subclass, so the
        // test does not depend on which camera screen is used.
        Class<? extends CameraActivity> screen =
                (Class<? extends CameraActivity>) Class.forName(camera.getComponent().getClassName());
        // setup runs the screen through resume, by which point it is expected to have started the
        // capture intent.
        return Robolectric.buildActivity(screen, camera).setup().get();
    }

    @Test
    public void recordedVideoIsHandedBackToThePage() throws Exception {
        CameraActivity camera = askForVideo();
        // The capture is started for a result, so receiveResult can route the outcome back to the
        // camera screen.
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        // Nothing is sent back until the recording returns.
        assertTrue(answers.isEmpty());

        // The data URI of the result is the recorded video; it comes back unchanged as
        // videoFileUrl.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/video/media/31")));

        Map<?, ?> video = (Map<?, ?>) answers.get(0);
        assertEquals("content://media/external/video/media/31", video.get("videoFileUrl"));
        assertEquals("living", video.get("type"));
        // index comes back as the integer 2 that was sent, not as a string.
        assertEquals(2, video.get("index"));
        assertEquals(true, video.get("limitDistanceCheck"));
        // The camera screen closes after it has replied.
        assertTrue(camera.isFinishing());
    }

    /** A call without the video's details is answered null at once and opens no camera. */
    @Test
    public void callWithoutDetailsAnswersNullAndOpensNothing() {
        // With null arguments there are no details to act on, and the host replies straight away.
        assertTrue(MethodChannel.dispatch("shot_video", new MethodCall("showShotVideo", null), answers::add));

        assertEquals(1, answers.size());
        // The reply is null rather than an error, and no camera screen is started.
        assertNull(answers.get(0));
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void cancelledRecordingAnswersNull() throws Exception {
        CameraActivity camera = askForVideo();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();

        // A cancelled capture carries no data intent.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);

        assertEquals(1, answers.size());
        // A cancel is reported as a single null reply, the same as the missing-details case.
        assertNull(answers.get(0));
        assertTrue(camera.isFinishing());
    }
}
