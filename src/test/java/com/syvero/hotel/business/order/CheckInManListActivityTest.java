/*
 * Exercises the check-in person picker and its add form against BackendStub replies, with the main
 * looper paused, so waitFor must idle it while list data arrives. setUp serves the test's resource
 * directory and signs in user 77. row() binds an adapter position to a new holder, so a row's text
 * and checked state can be read and clicked without the RecyclerView's own layout. The first test
 * goes from the list to the result intent, then from the list to the add form and its
 * savecommoncontact request. The second serves a one-person list written to a temporary directory.
 */
package com.syvero.hotel.business.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.hotel.model.user;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import backend.BackendStub;
import unnamed.CheckInManListAdapter;

/**
 * The check-in person list shows the saved persons, returns the ones chosen, and a new
 * person typed on the add screen is saved to the backend.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CheckInManListActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/CheckInManListActivityTest").toURI()));
        SyveRoApplication.getInstance().setUser(new user(77, "token-77"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Each call creates a new holder with view type 0 and binds it, so two calls for the same
     * position return different views. The checked state read after a click therefore reflects the
     * adapter's data, not the view that was clicked.
     */
    private static CheckInManListAdapter.Holder row(RecyclerView list, int position) {
        CheckInManListAdapter adapter = (CheckInManListAdapter) list.getAdapter();
        CheckInManListAdapter.Holder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void choosesSavedPersonsAndSavesANewOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckInManListActivity.class);
        // Multiple selection is on, with at most 2 persons.
        intent.putExtra("extra_is_multiple_selectable", true);
        intent.putExtra("extra_max", 2);
        CheckInManListActivity screen = Robolectric.buildActivity(CheckInManListActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);

        // Both saved persons must be in the adapter before any row is bound.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The row shows the name, a line break, then the document type and the masked number.
        assertEquals("李雷\n身份证 1101**********1239", row(list, 1).text.getText().toString());

        row(list, 1).itemView.performClick();
        assertTrue(row(list, 1).text.isChecked());
        screen.findViewById(R.id.confirm).performClick();
        // Confirm sets RESULT_OK and puts the chosen persons, as a serializable ArrayList, under
        // extra_check_in_man_info_list; the unchecked cast matches that type.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        @SuppressWarnings("unchecked")
        ArrayList<QueryContactListResponse.ContactDetailData> chosen = (ArrayList<QueryContactListResponse.ContactDetailData>)
                shadowOf(screen).getResultIntent().getSerializableExtra("extra_check_in_man_info_list");
        assertEquals(1, chosen.size());
        // Only the clicked row is returned, and its contactId of 12 comes from the backend data.
        assertEquals(12, chosen.get(0).contactId);

        // A second screen built from the same intent starts the add path from an unused screen.
        CheckInManListActivity again = Robolectric.buildActivity(CheckInManListActivity.class, intent).setup().get();
        again.findViewById(R.id.addSection).performClick();
        Intent add = shadowOf(again).getNextStartedActivity();
        assertEquals(CheckInManAddOrEditActivity.class.getName(), add.getComponent().getClassName());
        CheckInManAddOrEditActivity form = Robolectric.buildActivity(CheckInManAddOrEditActivity.class, add).setup().get();
        ((EditText) form.findViewById(R.id.et_name_for_add_contact)).setText("韩梅梅");
        ((EditText) form.findViewById(R.id.et_card_number_for_add_contact)).setText("110105199003071239");
        ((EditText) form.findViewById(R.id.et_phone_for_add_contact)).setText("13900003333");
        form.findViewById(R.id.btn_save).performClick();

        // The form finishes only after the save reply, so this wait covers the request and its
        // reply.
        waitFor(() -> form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        JsonObject sent = JsonParser.parseString(backend.requests("/bingo/app/savecommoncontact").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter");
        assertEquals("韩梅梅", sent.get("name").getAsString());
        assertEquals("13900003333", sent.get("mobile").getAsString());
        assertEquals("110105199003071239", sent.getAsJsonObject("idTypeInfo").get("idNumber").getAsString());
        // lastIdType is sent as 1, alongside the number in idTypeInfo.
        assertEquals(1, sent.get("lastIdType").getAsInt());
    }

    @Test
    public void choosesAPersonWhoseLastDocumentIsGone() throws Exception {
        // with the white list on, a person last booked with an ID card that is no longer saved
        // is chosen by the passport that is
        File data = Files.createTempDirectory("CheckInManListActivityTest").toFile();
        File app = new File(data, "syvero/bingo/app");
        app.mkdirs();
        // One person whose lastIdType is 1 but who has only passportTypeInfo, flagged with
        // orderFormFlag true; the file is written before the backend restarts on this directory.
        Files.write(new File(app, "querycommoncontact.json").toPath(), ("{\"data\": [{\"contactId\": 21, \"name\": \"韩梅梅\", "
                + "\"lastIdType\": 1, \"passportTypeInfo\": {\"idNumber\": \"E12345678\", \"orderFormFlag\": true}}]}").getBytes("UTF-8"));
        // The old instance is stopped before a new one is started on the temporary data, and
        // tearDown stops the new one.
        backend.stop();
        backend = BackendStub.start(data);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckInManListActivity.class);
        intent.putExtra("extra_is_multiple_selectable", true);
        intent.putExtra("extra_max", 2);
        // Same selection extras as the first test, with whiteListSwitch added.
        intent.putExtra("whiteListSwitch", true);
        CheckInManListActivity screen = Robolectric.buildActivity(CheckInManListActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);

        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The click must check the row even though no document of type lastIdType is saved.
        row(list, 0).itemView.performClick();
        assertTrue(row(list, 0).text.isChecked());
    }
}
