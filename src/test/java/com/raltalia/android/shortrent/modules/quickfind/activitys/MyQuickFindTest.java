/*
 * The first test signs in the test tenant, opens MyQuickFind and checks the recorded list request
 * body for the tenant's id and ticket. It then waits for a request row to render and clicks that
 * row to get the LandlordAnswerActiviy intent. Before building the answer page, it gives the
 * shadow ActivityManager one running task whose top activity is that page. The second test builds
 * the answer page straight from an intent holding the order id and ticket. It then calls
 * parseResponseData with the served answers minus their roomlist field and waits for the answer's
 * room title to show. The find helper matches HomeSearchFragmentTest.findText.
 */
package com.raltalia.android.shortrent.modules.quickfind.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.modules.TestAccounts;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * A signed-in tenant's own rental requests, opened as the quick-find page and its push
 * open them: the list shows each request with its landlords' answers, asked for with the
 * tenant's id and ticket; a tap on a request opens the landlords' answers to it, each with the
 * landlord's room and the buttons to book it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyQuickFindTest {

    @Rule
    public BackendRule backend = new BackendRule(MyQuickFindTest.class);

    @Test
    public void listsMyRequestsAndOpensTheAnswers() throws Exception {
        // The list request must carry the signed-in account's credentials, so the tenant account
        // is set before the page is built.
        MayiApplication.getInstance().getAccountManager().setAccount(TestAccounts.tenant());
        MyQuickFind page = Robolectric.buildActivity(MyQuickFind.class,
                new Intent(MayiApplication.getInstance(), MyQuickFind.class)).setup().get();
        backend.waitForRequest("/api/quickFindRoomOrderList");
        BackendStub.Request sent = backend.stub().requests("/api/quickFindRoomOrderList").get(0);
        // The body is only searched for the id and ticket as substrings, so their field names and
        // encoding are not checked. The body is the failure message.
        assertTrue(sent.body, sent.body.contains("1001") && sent.body.contains("t-1001"));

        final ListView list = (ListView) page.findViewById(R.id.lv_pull_refresh);
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(list, "杭州 - 西湖") != null;
            }
        });
        // The row's answer count and status labels come from the served data.
        assertNotNull(find(list, "共有2个房东应答"));
        assertNotNull(find(list, "房东应答中"));

        View row = find(list, "杭州 - 西湖");
        // The click goes to the list's direct child row, found by climbing from the title
        // TextView.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent answers = shadowOf(page).getNextStartedActivity();
        assertEquals(LandlordAnswerActiviy.class.getName(), answers.getComponent().getClassName());
        // The request id travels as an int extra, and a default of 0 makes a missing extra fail
        // the check.
        assertEquals(77, answers.getIntExtra("quickOrderId", 0));

        // the landlords' answers: a landlord without a picture answered with his room (the page
        // logs the top task, which a phone always has)
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = answers.getComponent();
        // setTasks makes the shadow service report exactly this one running task, so the page
        // finds a top task when it starts.
        shadowOf((ActivityManager) page.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        final LandlordAnswerActiviy answerPage = Robolectric.buildActivity(LandlordAnswerActiviy.class, answers).setup().get();
        final ListView answerList = (ListView) answerPage.findViewById(R.id.lv_pull_refresh);
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only rows on screen have views, so each poll scrolls near the end of the list,
                // where the answer row sits, before searching for its room title.
                answerList.setSelection(answerList.getCount() - 2); // scrolled down to the answer
                return find(answerList, "西湖边两居室") != null;
            }
        });
        View answer = find(answerList, "西湖边两居室");
        while (answer.getParent() != answerList) {
            answer = (View) answer.getParent();
        }
        // isShown requires the button and all its ancestors to be visible, so a button hidden
        // inside its row fails here.
        assertTrue(answer.findViewById(R.id.btn_book_ok).isShown());
        assertEquals("确认预订", ((TextView) answer.findViewById(R.id.btn_book_ok)).getText().toString());
        // The avatar must still hold some drawable.
        assertNotNull(((ImageView) answer.findViewById(R.id.img_avatar)).getDrawable());
    }

    @Test
    public void showsTheAnswersWhenNoRoomListCameWithThem() throws Exception {
        MayiApplication.getInstance().getAccountManager().setAccount(TestAccounts.tenant());
        Intent intent = new Intent(MayiApplication.getInstance(), LandlordAnswerActiviy.class);
        intent.putExtra("quickOrderId", 77);
        intent.putExtra("ticket", "t-1001");
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = intent.getComponent();
        // This is the same single running task as in the first test, here pointing at the intent's
        // own component.
        shadowOf((ActivityManager) MayiApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        LandlordAnswerActiviy answerPage = Robolectric.buildActivity(LandlordAnswerActiviy.class, intent).setup().get();
        // The page's own detail request is awaited before the edited answers are fed in.
        backend.waitForRequest("/api/quickOrderDetail");

        // the same answers, sent without the "roomlist" field
        JSONObject answers = new JSONObject(new String(Files.readAllBytes(Paths.get(getClass()
                .getResource("/backend/MyQuickFindTest/api/quickOrderDetail.json").toURI())), "UTF-8"));
        answers.remove("roomlist");
        // parseResponseData is called directly with the edited JSON, so the outcome does not
        // depend on a second request.
        answerPage.parseResponseData(answers.toString());

        final ListView answerList = (ListView) answerPage.findViewById(R.id.lv_pull_refresh);
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // As in the first test, each poll scrolls so the answer row is on screen.
                answerList.setSelection(answerList.getCount() - 2);
                return find(answerList, "西湖边两居室") != null;
            }
        });
    }

    /**
     * Searches depth-first for a TextView whose full text equals the string, returning the first
     * match in child order, or null if there is none.
     */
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

