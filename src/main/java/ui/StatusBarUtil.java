package ui;

import android.content.Context;

import com.syvero.base.util.DensityUtil;

/** The status bar's height, for pages laid out under it. */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        return DensityUtil.getStatusBarHeight(context);
    }
}
