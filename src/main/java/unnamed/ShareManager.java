package unnamed;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.library.share.ShareDialog;
import com.syvero.hotel.model.ShareSettingInfo;
import com.syvero.hotel.model.orderInfo;

/**
 * Shares a booked order's house with friends through the share sheet (ShareDialog): the house's
 * name, address, picture and share link. Results that come back to the page (a new intent, an
 * activity result) are handed to the last sheet shown.
 */
public class ShareManager {

    private static final ShareManager INSTANCE = new ShareManager();

    private ShareDialog dialog;

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public void share(FragmentActivity activity, orderInfo order) {
        if (order == null) {
            return;
        }
        ShareSettingInfo info = new ShareSettingInfo();
        info.setShareTitle(order.unitName);
        info.setShareMessage(order.unitAddress);
        info.setShareDescription(order.unitAddress);
        info.setShareUrl(order.UnitShareUrl);
        info.setShareImageUrl(order.defaultImageUrl);
        dialog = ShareDialog.newInstance(info);
        dialog.show(activity.getSupportFragmentManager(), "ShareManager");
    }

    public void handleIntent(Intent intent) {
        if (dialog != null) {
            dialog.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (dialog != null) {
            dialog.onActivityResult(requestCode, resultCode, data);
        }
    }
}
