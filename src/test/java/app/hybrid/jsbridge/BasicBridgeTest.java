/*
 * Robolectric tests of the hybrid browser's bridge. Each test makes the page call a named API
 * through BrowserPage.calls, with a callback id and JSON arguments. It then acts on any dialog or
 * view the plugin shows and reads the last script the browser ran, to check the answer handed back
 * under that callback id. The codes seen in these scripts are as follows: -10000 comes with a done
 * action, 10003 with no arguments, 10004 with missing or empty fields, and 10002 with an empty API
 * list.
 */
package app.hybrid.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.syvero.hy.browser.BrowserPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The page's basic bridge calls (toast, alert, loading, pickers, clipboard, checkJsApi,
 * support list) as the registered plugins answer them in the hybrid browser.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicBridgeTest {

    /**
     * Each test gets a fresh page opened on a test URL.
     */
    private BrowserPage page;

    @Before
    public void setUp() {
        page = BrowserPage.open("https://m.example.test/h5/tools");
    }

    /**
     * Answers to callbacks reach the page as this script; each assert passes it as the message so
     * that a failure prints it.
     */
    private String script() {
        return page.lastScript();
    }

    @Test
    public void toastShowsThePagesText() {
        page.calls("app.showtoast", "cb_1", "{\"text\":\"已保存\"}");
        // The toast is posted, so the main looper runs for half a second before its text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alertAnswersWhichButtonWasTapped() {
        page.calls("app.alert", "cb_2", "{\"title\":\"提示\",\"msg\":\"确定取消订单？\",\"confirmBtnText\":\"确定\",\"cancelBtnText\":\"再想想\"}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确定取消订单？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click's answer reach the page before the script is read.
        BrowserPage.idle();
        assertTrue(script(), script().contains("\"cb_2\"") && script().contains("\"isConfirm\":true"));
        assertTrue(script(), script().contains("-10000"));
    }

    @Test
    public void alertWithoutButtonsOrTextIsRefused() {
        // A title alone, with no message or buttons, is refused with 10004; a call with no
        // arguments at all is refused with 10003.
        page.calls("app.alert", "cb_3", "{\"title\":\"提示\"}");
        assertTrue(script(), script().contains("\"cb_3\"") && script().contains("10004"));
        page.calls("app.alert", "cb_4", null);
        assertTrue(script(), script().contains("\"cb_4\"") && script().contains("10003"));
    }

    @Test
    public void loadingShowsAndHidesOnThePagesWord() {
        // Both names are page calls without the "app." prefix, and the activity's loading view
        // follows them.
        page.calls("appShowLoading", "cb_5", null);
        assertEquals(View.VISIBLE, page.activity.getLoadingView().getVisibility());
        page.calls("appHideLoading", "cb_6", null);
        assertEquals(View.GONE, page.activity.getLoadingView().getVisibility());
    }

    @Test
    public void textPickerAnswersTheChosenText() {
        page.calls("app.textPicker", "cb_7", "{\"title\":\"人数\",\"texts\":[\"1人\",\"2人\",\"3人\"],\"current\":\"2人\"}");
        ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(3, picker.getItems().length);
        // Index 2 is the third text, 3人, which is the text that must come back.
        picker.clickOnItem(2);
        BrowserPage.idle();
        assertTrue(script(), script().contains("\"cb_7\"") && script().contains("\"text\":\"3人\""));

        // A picker with an empty list of texts is refused.
        page.calls("app.textPicker", "cb_8", "{\"texts\":[]}");
        assertTrue(script(), script().contains("\"cb_8\"") && script().contains("10004"));
    }

    @Test
    public void datePickerAnswersTheChosenDay() {
        page.calls("app.datePicker", "cb_9", "{\"defaultDate\":\"2026-05-01\"}");
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(2026, dialog.getDatePicker().getYear());
        // DatePicker months count from zero: the default 2026-05-01 shows month 4, and
        // updateDate(2026, 5, 3) is answered as 2026-06-03.
        assertEquals(4, dialog.getDatePicker().getMonth());
        dialog.getDatePicker().updateDate(2026, 5, 3);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BrowserPage.idle();
        assertTrue(script(), script().contains("\"cb_9\"") && script().contains("\"date\":\"2026-06-03\""));
    }

    @Test
    public void clipboardIsWrittenAndReadBack() {
        page.calls("tool.setClipboard", "cb_10", "{\"content\":\"SY20260501\"}");
        // The plugin writes the shared system clipboard, which is read back here through the
        // application.
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm.getPrimaryClip();
        assertEquals("SY20260501", clip.getItemAt(0).getText().toString());
        assertTrue(script(), script().contains("\"cb_10\"") && script().contains("-10000"));

        // Set from outside the page, to check that getClipboard reads the current clip.
        cm.setPrimaryClip(ClipData.newPlainText("x", "邀请码 8848"));
        page.calls("tool.getClipboard", "cb_11", "{}");
        assertTrue(script(), script().contains("\"cb_11\"") && script().contains("\"content\":\"邀请码 8848\""));

        // setClipboard needs the content key, so text alone is refused.
        page.calls("tool.setClipboard", "cb_12", "{\"text\":\"no content key\"}");
        assertTrue(script(), script().contains("\"cb_12\"") && script().contains("10004"));
    }

    @Test
    public void checkJsApiTellsWhichCallsTheAppOffers() {
        // The older form takes apiList and answers true for the names asked; its answer also lists
        // ShowLogin as false.
        page.calls("checkJsApi", "cb_13", "{\"apiList\":[\"Share\",\"IsLogin\"]}");
        assertTrue(script(), script().contains("\"cb_13\""));
        assertTrue(script(), script().contains("\"Share\":true") && script().contains("\"IsLogin\":true"));
        assertTrue(script(), script().contains("\"ShowLogin\":false"));

        // app.checkJsApi takes jsApiList of full call names, and an unknown name is answered
        // false.
        page.calls("app.checkJsApi", "cb_14", "{\"jsApiList\":[\"app.alert\",\"app.noSuchApi\"]}");
        assertTrue(script(), script().contains("\"cb_14\""));
        assertTrue(script(), script().contains("\"app.alert\":true") && script().contains("\"app.noSuchApi\":false"));

        page.calls("app.checkJsApi", "cb_15", "{\"jsApiList\":[]}");
        assertTrue(script(), script().contains("\"cb_15\"") && script().contains("10002"));
        // The refused empty list reports no API as offered.
        assertFalse(script(), script().contains("true"));
    }

    @Test
    public void supportListIsHandedToThePage() {
        page.calls("appSupportList", "cb_16", null);
        // The support list is empty here, so the page's callback is called with an empty array.
        assertTrue(script(), script().contains("WebViewJavascriptBridge[\"cb_16\"]([])"));
    }
}
