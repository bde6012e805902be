package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** Builds the bottom sheets of the booking pages: a full-width popup around a view, closed by a tap outside or back. */
public class PopupWindowHelper {

    private static final PopupWindowHelper INSTANCE = new PopupWindowHelper();

    public static PopupWindowHelper getInstance() {
        return INSTANCE;
    }

    public PopupWindow createPopupWindow(Context context, View content) {
        PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }
}
