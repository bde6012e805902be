/*
 * Opens the first insurance step as a correction of a rejected application and checks what it
 * shows and submits. setUp places the rejected landlord data on the application, where the
 * activity reads it: a name, a card number, state 3, a reason and three card photos. tearDown
 * stops the stub and clears that data, so later tests start without it. The test edits the name,
 * presses next and reads the request body the stub recorded.
 */
package com.raltalia.landlord.pages.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.ScreenTexts;
import com.raltalia.landlord.pages.insurance.bean.LInsuranceInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.List;

import backend.BackendStub;

/**
 * The landlord's identity for the room insurance. A rejected application comes back with
 * its data and the reason; the corrected identity with its card photos is sent, and the room step
 * follows.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class InsurancePersonActivity1Test {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/InsurancePersonActivity1Test").toURI()));
        // The three photos, of types 1 to 3, are all sent back in the submission, so the test
        // expects three.
        MayiApplication.getInstance().setInsuranceInfo(new Gson().fromJson("{\"insurancelandlordInfo\": {"
                + "\"realName\": \"赵六\", \"cardId\": \"110101199001011234\", \"state\": 3, \"reason\": \"身份证照片不清晰\","
                + " \"photos\": [{\"id\": 1, \"type\": 1, \"imageUrl\": \"http://127.0.0.1/1.jpg\", \"imageMaxUrl\": \"http://127.0.0.1/1.jpg\"},"
                + " {\"id\": 2, \"type\": 2, \"imageUrl\": \"http://127.0.0.1/2.jpg\", \"imageMaxUrl\": \"http://127.0.0.1/2.jpg\"},"
                + " {\"id\": 3, \"type\": 3, \"imageUrl\": \"http://127.0.0.1/3.jpg\", \"imageMaxUrl\": \"http://127.0.0.1/3.jpg\"}]}}",
                LInsuranceInfo.class));
    }

    @After
    public void tearDown() {
        backend.stop();
        MayiApplication.getInstance().setInsuranceInfo(null);
    }

    @Test
    public void aRejectedIdentityIsCorrectedAndSent() throws Exception {
        // ROOM_TOUBAO_REJECT opens the screen for a rejected application, whose heading and reason
        // are checked below.
        Intent intent = new Intent(MayiApplication.getInstance(), InsurancePersonActivity1.class)
                .putExtra("from", InsurancePersonActivity1.ROOM_TOUBAO_REJECT).putExtra("roomId", 901L);
        InsurancePersonActivity1 activity = Robolectric.buildActivity(InsurancePersonActivity1.class, intent).setup().get();
        List<String> texts = ScreenTexts.texts(activity.getWindow().getDecorView());
        // The text list is the failure message, showing what the screen did hold.
        assertTrue(texts.toString(), texts.contains("修改认证资料(1/2)"));
        assertTrue(texts.toString(), texts.contains("身份证照片不清晰"));
        assertEquals("赵六", ((EditText) activity.findViewById(R.id.et_name)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_name)).setText("赵小六");
        // Next submits the data; the wait holds until the stub has received the request.
        activity.findViewById(R.id.btn_next).performClick();
        ScreenTexts.awaitRequest(backend, "/api/insurance/submitInsuranceInfo");

        JSONObject sent = new JSONObject(backend.requests("/api/insurance/submitInsuranceInfo").get(0).body);
        // The person is sent as a JSON string inside the body, so it is parsed a second time.
        JSONObject person = new JSONObject(sent.getString("insuranceLandlordInfo"));
        assertEquals("赵小六", person.getString("realName"));
        // The card number comes unchanged from the rejected data; only the edited name differs.
        assertEquals("110101199001011234", person.getString("cardId"));
        assertEquals(3, person.getJSONArray("photos").length());
        // After the submission, the room step is started next.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InsuranceRoomAddActivity.class.getName(), next.getComponent().getClassName());
    }
}
