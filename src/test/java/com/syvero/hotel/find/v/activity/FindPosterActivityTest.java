/*
 * Checks the article poster screen, both reached from the article detail's header button and
 * opened directly with only a nickname. The first test loads article 45 through the BackendStub,
 * taps the poster button and builds the poster activity from the started intent. It reads the
 * poster's texts and decodes its QR image with ZXing. It then opens the share dialog and compares
 * the size of the saved poster picture with the poster view. The second test gives no article and
 * expects the author's name, no code image and the default share tip.
 */
package com.syvero.hotel.find.v.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.raltalia.android.shortrent.R;
import com.syvero.hotel.find.v.dialog.ArticleShareDialog;
import com.syvero.hotel.model.ShareSettingInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.Collections;

import backend.BackendStub;
import unnamed.ShareContentType;

/** The poster of an article: its text, its author and a QR code of the article's link. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FindPosterActivityTest {

    /**
     * Copies the bitmap's ARGB pixels row by row into one array and decodes them as a QR code. The
     * PURE_BARCODE hint tells the reader the image holds only the code, and decode throws when no
     * code is found.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/FindPosterActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheArticlePosterWithAQrCodeOfItsLink() throws Exception {
        Intent intent = new Intent().putExtra(FindArticleDetailActivity.EXTRA_ARTICLE_ID, 45);
        FindArticleDetailActivity article = Robolectric.buildActivity(FindArticleDetailActivity.class, intent).setup().get();
        final TextView posterButton = (TextView) article.findViewById(R.id.header_right);
        long end = System.currentTimeMillis() + 10000;
        // The test takes a non-empty label on the header button as the sign that the article has
        // loaded. On timeout the loop just ends, with no assertion, and the click below still
        // runs.
        while (posterButton.getText().length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        posterButton.performClick();
        Intent started = shadowOf(article).getNextStartedActivity();
        FindPosterActivity activity = Robolectric.buildActivity(FindPosterActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("A week by the lake", ((TextView) activity.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("Mia", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Scan to read on", ((TextView) activity.findViewById(R.id.tv_share_tip)).getText().toString());
        ImageView code = (ImageView) activity.findViewById(R.id.iv_code);
        assertTrue(code.getDrawable() instanceof BitmapDrawable);
        Bitmap qr = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // The code must hold the article's share link, ending in the id 45 that the detail screen
        // was opened with.
        assertEquals("https://app.stays.example/go/discovery/articleDetail?id=45", decode(qr));

        // sharing sends the poster as it shows, as a picture
        activity.findViewById(R.id.head_right_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The share dialog is found by its "share" tag, and its "info" argument carries the share
        // data as a ShareSettingInfo.
        ArticleShareDialog dialog = (ArticleShareDialog) activity.getSupportFragmentManager().findFragmentByTag("share");
        ShareSettingInfo shared = (ShareSettingInfo) dialog.getArguments().getSerializable("info");
        assertEquals(ShareContentType.POSTER.getCode(), shared.getEnumShareType());
        // The poster is shared as an image file. Decoding it and matching the poster view's width
        // and height shows it was drawn at the view's own size.
        Bitmap poster = BitmapFactory.decodeFile(shared.getShareImageUrl());
        View posterView = activity.findViewById(R.id.rly_poster);
        assertEquals(posterView.getWidth(), poster.getWidth());
        assertEquals(posterView.getHeight(), poster.getHeight());
    }

    @Test
    public void withoutShareInfoShowsTheAuthorAndNoCode() {
        // Only the nickname extra is set and no article id is given.
        Intent intent = new Intent().putExtra(FindPosterActivity.EXTRA_NICKNAME, "Mia");
        FindPosterActivity activity = Robolectric.buildActivity(FindPosterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Mia", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(null, ((ImageView) activity.findViewById(R.id.iv_code)).getDrawable());
        assertEquals(activity.getString(R.string.find_poster_share_tip),
                ((TextView) activity.findViewById(R.id.tv_share_tip)).getText().toString());
    }
}
