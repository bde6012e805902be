/*
 * Shows the share sheet over a started FragmentActivity, using a share setting whose channel mask
 * holds two channels. It then checks which channel rows are visible and what a tap does when that
 * channel's app is not installed.
 */
package com.library.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.syvero.hotel.model.ShareSettingInfo;
import com.raltalia.android.shortrent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.ShareChannel;

/** The share sheet shows the channels of the share setting; WeChat needs its app. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void sheetShowsOnlyTheSettingsChannelsAndWeChatAsksForItsApp() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareSettingInfo info = new ShareSettingInfo();
        info.setShareTitle("云朵旅居");
        info.setShareUrl("https://m.example.test/share");
        // The channels form a bit mask, so OR-ing the two values turns on those two rows, and the
        // other two rows checked below are expected to be GONE.
        info.setEnumAppShareChannel(ShareChannel.Weixin.getValue() | ShareChannel.Msg.getValue());
        ShareDialog dialog = ShareDialog.newInstance(info);
        dialog.show(host.getSupportFragmentManager(), "share");
        // DialogFragment.show commits its transaction asynchronously, so the main looper is idled
        // before getView() is read; without this, getView() would still be null.
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.weixinLayout).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.shortmessageLayout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.weixinfriendLayout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.weiboLayout).getVisibility());

        root.findViewById(R.id.weixinLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The Robolectric package manager has no such app installed, so the tap is expected to
        // toast the install prompt and dismiss the sheet, which isAdded() then reports as false.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isAdded());
    }
}
