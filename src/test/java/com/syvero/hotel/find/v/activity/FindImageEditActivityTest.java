/*
 * Exercises the photo editor for a post's picked pictures, both on its own and as reached from the
 * publish page. open hosts a BaseFragment in a FragmentActivity, calls
 * FindImageEditActivity.startMe from it and builds the editor from the for-result intent that the
 * host recorded. pickMenuRow opens the editor's menu dialog and clicks a row by its label, which
 * is how the tests set the cover and delete the current page. Results are read from the finished
 * editor's result intent, and in the publish test they are fed back into the publish page and on
 * into its save request.
 */
package com.syvero.hotel.find.v.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.raltalia.android.shortrent.R;
import com.syvero.hotel.find.m.model.ArticleImage;
import com.syvero.libs.view.base.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.BackendStub;

/** Editing the photos picked for a post: one page each, set the cover, delete, hand back. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FindImageEditActivityTest {

    /**
     * Only the URI is set, and every other field keeps what the ArticleImage constructor gives it.
     */
    private static ArticleImage image(String uri) {
        ArticleImage image = new ArticleImage();
        image.setUri(uri);
        return image;
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the label, or
     * null if none matches. Callers click the result directly, so a missing label ends in a
     * NullPointerException.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void pickMenuRow(FindImageEditActivity activity, String row) {
        activity.findViewById(R.id.find_image_edit_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The menu is a DialogFragment tagged "image_menu" in the content fragment's child
        // fragment manager, so it is looked up there and not in the activity's. The idle above is
        // needed for the fragment to exist.
        DialogFragment menu = (DialogFragment) activity.mContentFragment.getChildFragmentManager().findFragmentByTag("image_menu");
        Dialog dialog = menu.getDialog();
        // The row is found by its label inside the dialog's window, and the idle after the click
        // lets the menu action run.
        findText(dialog.getWindow().getDecorView(), row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FindImageEditActivity open(ArrayList<ArticleImage> picked) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseFragment from = new BaseFragment();
        // commitNow attaches the fragment before startMe uses it, whereas a plain commit would
        // wait for the paused looper.
        host.getSupportFragmentManager().beginTransaction().add(from, "from").commitNow();
        ArrayList<String> tags = new ArrayList<>();
        tags.add("lake");
        // "story", the tag list and 2 come back unchanged in the result intent, as the first test
        // checks.
        FindImageEditActivity.startMe(from, picked, "story", 9, tags, 2);
        // A start for result from a fragment is recorded on the host activity's shadow, so the
        // editor's intent is taken from there.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        FindImageEditActivity activity = Robolectric.buildActivity(FindImageEditActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsThePickedImagesAndHandsBackTheEdit() {
        ArrayList<ArticleImage> picked = new ArrayList<>();
        picked.add(image("content://media/1"));
        picked.add(image("content://media/2"));
        picked.add(image("content://media/3"));
        FindImageEditActivity activity = open(picked);

        ViewPager pager = (ViewPager) activity.findViewById(R.id.find_image_edit_pager);
        assertEquals(3, pager.getAdapter().getCount());
        TextView index = (TextView) activity.findViewById(R.id.find_image_edit_index);
        assertEquals("1/3", index.getText().toString());

        // Trace: three pages show "1/3". Moving to the second page shows "2/3" and makes media/2
        // the cover. Going back to the first page and deleting media/1 leaves two pages and "1/2".
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/3", index.getText().toString());
        pickMenuRow(activity, "设置封面");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.find_image_edit_cover).getVisibility());
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        pickMenuRow(activity, "删除");
        assertEquals("1/2", index.getText().toString());

        // Done finishes with RESULT_OK and puts the remaining images under "base_in_data": media/2
        // first with the cover flag, then the other image without it.
        activity.findViewById(R.id.find_image_edit_done).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        List<?> edited = (List<?>) result.getSerializableExtra("base_in_data");
        assertEquals(2, edited.size());
        assertEquals("content://media/2", ((ArticleImage) edited.get(0)).getUri());
        assertTrue(((ArticleImage) edited.get(0)).isFirstPicture());
        assertFalse(((ArticleImage) edited.get(1)).isFirstPicture());
        assertEquals("story", result.getStringExtra("article_type"));
        assertEquals(2, result.getIntExtra("fromType", 0));
        assertEquals("[lake]", String.valueOf(result.getSerializableExtra(FindImageEditActivity.IN_TAGS)));
    }

    @Test
    public void thePublishPageSendsThePhotosAsEdited() throws Exception {
        // This class has no @Before or @After, so this test starts its own backend and stops it in
        // the finally block.
        BackendStub backend = BackendStub.start(new File(getClass().getResource("/backend/FindImageEditActivityTest").toURI()));
        try {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), FindPublishActivity.class).putExtra("article_type", "story");
            FindPublishActivity publish = Robolectric.buildActivity(FindPublishActivity.class, open).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            TextView images = (TextView) publish.findViewById(R.id.find_publish_images);
            images.performClick();
            ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
            Intent picked = new Intent();
            // A multi-select pick returns its URIs as ClipData items, here media/1 and then
            // media/2.
            ClipData clip = ClipData.newRawUri("", Uri.parse("content://media/1"));
            clip.addItem(new ClipData.Item(Uri.parse("content://media/2")));
            picked.setClipData(clip);
            // receiveResult hands the pick to the publish page, which must then start the editor
            // for result, as the next lines check.
            shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, picked);
            shadowOf(Looper.getMainLooper()).idle();

            ShadowActivity.IntentForResult edit = shadowOf(publish).getNextStartedActivityForResult();
            assertEquals(FindImageEditActivity.class.getName(), edit.intent.getComponent().getClassName());
            assertEquals("story", edit.intent.getStringExtra("article_type"));
            FindImageEditActivity editor = Robolectric.buildActivity(FindImageEditActivity.class, edit.intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("1/2", ((TextView) editor.findViewById(R.id.find_image_edit_index)).getText().toString());
            // The editor opens on its first page, so this deletes media/1.
            pickMenuRow(editor, "删除");
            editor.findViewById(R.id.find_image_edit_done).performClick();
            // The editor's result is passed back by hand, after which the count text must read one
            // image.
            shadowOf(publish).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(publish.getString(R.string.find_publish_images_count, 1), images.getText().toString());

            ((EditText) publish.findViewById(R.id.find_publish_content)).setText("潮水退去，沙滩上满是贝壳。");
            publish.findViewById(R.id.find_publish_submit).performClick();
            long end = System.currentTimeMillis() + 10000;
            // Waits up to 10 seconds for the save request; if none arrives, get(0) below throws
            // and fails the test.
            while (backend.requests("/discoverSaveArticle").isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            String sent = backend.requests("/discoverSaveArticle").get(0).body;
            // The body is checked as raw text: the kept image must appear in it and the deleted
            // one must not.
            assertTrue(sent, sent.contains("content://media/2"));
            assertFalse(sent, sent.contains("content://media/1"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void deletingTheLastImageHandsBackAnEmptyList() {
        ArrayList<ArticleImage> picked = new ArrayList<>();
        picked.add(image("content://media/1"));
        FindImageEditActivity activity = open(picked);

        // Deleting the only image finishes the editor at once, without a tap on done, and hands
        // back an empty list.
        pickMenuRow(activity, "删除");

        assertTrue(activity.isFinishing());
        assertEquals(0, ((List<?>) shadowOf(activity).getResultIntent().getSerializableExtra("base_in_data")).size());
    }
}
