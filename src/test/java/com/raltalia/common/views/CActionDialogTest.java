/*
 * Each test builds a dialog on a fresh activity and shows it. It then finds views in the newest
 * dialog's decor view, by shown text or by type, clicks one, and checks the events list and
 * whether the dialog is still showing. texts, withText and allViews walk the view tree
 * depth-first, with a parent before its children. events is an instance field, so every test
 * starts with an empty list.
 */
package com.raltalia.common.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The shared dialogs. The alert shows its title and message and runs the chosen button's
 * action; given reasons it lists them and reports the one tapped; the action sheet runs the tapped
 * item's action and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CActionDialogTest {

    /**
     * setup() takes the activity through create, start and resume, so the dialogs have a running
     * window to attach to.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<String>();

    /**
     * Any TextView subclass, such as a Button, is collected. A TextView is not a ViewGroup, so the
     * walk never goes below one.
     */
    private static List<TextView> texts(View v) {
        List<TextView> out = new ArrayList<TextView>();
        if (v instanceof TextView) {
            out.add((TextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    private static TextView withText(View root, String text) {
        for (TextView t : texts(root)) {
            // contentEquals compares characters, so styled text still matches. The match is exact:
            // "保存" does not match "不保存" or the message that contains it.
            if (text.contentEquals(t.getText())) {
                return t;
            }
        }
        // When no view matches, this throws an AssertionError naming the text, so the test fails
        // clearly instead of with a null pointer.
        throw new AssertionError("no view shows " + text);
    }

    @Test
    public void alertShowsItsTextAndRunsTheTappedButton() {
        final CActionAlertDialog dialog = new CActionAlertDialog(activity);
        dialog.setTitle("提示");
        dialog.setContent("是否保存当前内容？");
        // The listener dismisses the dialog itself. The closed state asserted below can therefore
        // come from this dismiss.
        dialog.setActionButton("保存", new CActionAlertDialog.CActionListener() {
            @Override
            public void onAction() {
                events.add("save");
                dialog.dismiss();
            }
        });
        dialog.setCancelButton("不保存", new CActionAlertDialog.CCancelListener() {
            @Override
            public void onCancel() {
                events.add("cancel");
            }
        });
        dialog.show();

        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        withText(root, "提示");
        withText(root, "是否保存当前内容？");
        withText(root, "保存").performClick();

        // Exactly ["save"] shows that the cancel listener did not also run.
        assertEquals(Arrays.asList("save"), events);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void reasonListReportsTheTappedReason() {
        CActionAlertDialog dialog = new CActionAlertDialog(activity);
        dialog.setTitle("取消订单原因");
        dialog.setReasonList(Arrays.asList("行程改变", "重复下单", "其他"));
        dialog.setListViewItem(new CActionAlertDialog.CListViewItemListener() {
            @Override
            public void onItemClick(String reason, int position) {
                events.add(position + ":" + reason);
            }
        });
        dialog.show();
        // Runs whatever the dialog posted to the main looper while showing, before the test
        // searches its views.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = null;
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // If there are several ListViews, the last one in depth-first order is kept.
        for (View v : allViews(root)) {
            if (v instanceof ListView) {
                list = (ListView) v;
            }
        }
        // Position 1 is the second reason, so the listener should report "1:重复下单".
        shadowOf(list).performItemClick(1);

        assertEquals(Arrays.asList("1:重复下单"), events);
    }

    @Test
    public void sheetRunsTheTappedItemAndCloses() {
        CActionSheetDialog sheet = new CActionSheetDialog(activity);
        sheet.setTitle("选择支付方式");
        sheet.addSheetItem("支付宝", sheet.getTextColor(), new CActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick() {
                events.add("alipay");
            }
        });
        // The second item uses the four-argument overload, with null between the color and the
        // listener. Only this item's listener should run when it is tapped.
        sheet.addSheetItem("微信支付", sheet.getTextColor(), null, new CActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick() {
                events.add("weixin");
            }
        });
        sheet.show();

        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信支付").performClick();

        assertEquals(Arrays.asList("weixin"), events);
        // Neither sheet listener calls dismiss, so this checks that the sheet closes itself after
        // a tap.
        assertFalse(sheet.isShowing());
    }

    /**
     * Unlike texts, this walk keeps every view, the root included.
     */
    private static List<View> allViews(View v) {
        List<View> out = new ArrayList<View>();
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(allViews(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
