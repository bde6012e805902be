package com.raltalia.android.shortrent.modules.quickfind.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.P01Backend;
import com.raltalia.android.shortrent.modules.TestAccounts;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * P01.10: a signed-in tenant's own rental requests, opened as the quick-find page and its push
 * open them: the list shows each request with its landlords' answers, asked for with the
 * tenant's id and ticket; a tap on a request opens the landlords' answers to it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyQuickFindTest {

    @Rule
    public P01Backend backend = new P01Backend(MyQuickFindTest.class);

    @Test
    public void listsMyRequestsAndOpensTheAnswers() throws Exception {
        MayiApplication.getInstance().getAccountManager().setAccount(TestAccounts.tenant());
        MyQuickFind page = Robolectric.buildActivity(MyQuickFind.class,
                new Intent(MayiApplication.getInstance(), MyQuickFind.class)).setup().get();
        backend.waitForRequest("/api/quickFindRoomOrderList");
        BackendStub.Request sent = backend.stub().requests("/api/quickFindRoomOrderList").get(0);
        assertTrue(sent.body, sent.body.contains("1001") && sent.body.contains("t-1001"));

        final ListView list = (ListView) page.findViewById(R.id.lv_pull_refresh);
        P01Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(list, "杭州 - 西湖") != null;
            }
        });
        assertNotNull(find(list, "共有2个房东应答"));
        assertNotNull(find(list, "房东应答中"));

        View row = find(list, "杭州 - 西湖");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent answers = shadowOf(page).getNextStartedActivity();
        assertEquals(LandlordAnswerActiviy.class.getName(), answers.getComponent().getClassName());
        assertEquals(77, answers.getIntExtra("quickOrderId", 0));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

