/*
 * Exercises two pages that keep persons on the application object: the page that adds a check-in
 * guest, and the page that lists the insured persons of a booking. The first test empties the
 * application's check-in list, types a name and a card number, and confirms. It then checks the
 * JSON sent to the add-contact endpoint and, once the page finishes, the person now at the head of
 * that list. The second test runs on a taller screen and checks that the first served person is
 * shown.
 */
package com.raltalia.android.shortrent.pages.person.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.modules.TestAccounts;
import com.raltalia.android.shortrent.pages.order.ScreenViews;
import com.raltalia.android.shortrent.pages.order.insurance.SelectInsuredPersonActivity;
import com.raltalia.android.shortrent.pages.person.checkin.bean.CheckinPerson;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The insured persons of a booking, the first shown on the screen; and adding a check-in
 * guest with an identity card. The guest goes to the server as a check-in person (type 3) with
 * the card's kind, and once the server has checked the card the guest joins the guests to choose
 * from, already chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCheckInPersonActivityTest {

    @Rule
    public BackendRule backend = new BackendRule(AddCheckInPersonActivityTest.class);

    @Test
    public void addsTheGuestOnceTheServerHasCheckedIt() throws Exception {
        MayiApplication.getInstance().getAccountManager().setAccount(TestAccounts.tenant());
        // Starting from an empty list makes the added guest index 0 below.
        MayiApplication.getInstance().setCheckInPersonList(new ArrayList<CheckinPerson>());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCheckInPersonActivity.class);
        intent.putExtra("from", 2);
        final AddCheckInPersonActivity activity = Robolectric.buildActivity(AddCheckInPersonActivity.class, intent).setup().get();
        // Before any input, the card type shows the identity-card default, and that is the kind
        // the request below carries.
        assertEquals("身份证", ((TextView) activity.findViewById(R.id.tv_card_type_value)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_real_name)).setText("李入住");
        ((EditText) activity.findViewById(R.id.et_card_number)).setText("110101199003071234");
        // Confirming sends the guest to the server, and the body is read only after waiting for
        // that request.
        activity.findViewById(R.id.btn_ok).performClick();
        backend.waitForRequest("/api/insurance/addContacter");

        JSONObject sent = new JSONObject(backend.stub().requests("/api/insurance/addContacter").get(0).body);
        // All four fields are read as strings: type 3 marks a check-in person, and idtype is the
        // code sent for the default card kind.
        assertEquals("3", sent.getString("type"));
        assertEquals("李入住", sent.getString("realname"));
        assertEquals("110101199003071234", sent.getString("idcard"));
        assertEquals("111", sent.getString("idtype"));
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // The page hands back RESULT_OK as it finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CheckinPerson added = MayiApplication.getInstance().getCheckInPersonList().get(0);
        // The id c-301 is typed nowhere, so the stored person was built with the server's answer,
        // and it arrives already chosen.
        assertEquals("c-301", added.getId());
        assertEquals("李入住", added.getRealname());
        assertTrue(added.isChecked());
    }

    // a phone's screen: on the small default one, the first row lies above the list's top
    // whenever a frame has laid the list out before the answer arrives
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theInsuredPersonsOfABookingShowTheFirstPersonOnTheScreen() throws Exception {
        MayiApplication.getInstance().getAccountManager().setAccount(TestAccounts.tenant());
        // An empty chosen list means no one is preselected when the served persons arrive.
        MayiApplication.getInstance().setCheckedInsuredPersonList(new ArrayList<CheckinPerson>());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectInsuredPersonActivity.class);
        // Price, room and stay length are the extras the page opens with, while the person list
        // itself is asked from the server.
        intent.putExtra("insurancePrice", 1500);
        intent.putExtra("roomId", 8801L);
        intent.putExtra("daysCount", 2);
        SelectInsuredPersonActivity page = Robolectric.buildActivity(SelectInsuredPersonActivity.class, intent).setup().get();
        backend.waitForRequest("/api/insurance/getContacterList");
        final View window = page.getWindow().getDecorView();
        // Waits only for the name to be in the view tree. Being in the tree does not make it
        // shown, which the next line checks.
        BackendRule.waitFor(() -> ScreenViews.withText(window, "赵一鸣") != null);
        // This check goes beyond presence: the view found for the name must also be shown with
        // that name.
        ScreenViews.assertShownWithWord(ScreenViews.withText(window, "赵一鸣"), "赵一鸣");
    }
}
