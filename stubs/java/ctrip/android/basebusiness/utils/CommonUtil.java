/*
 * Stand-in for the ctrip base-business CommonUtil (outside code): a short toast on the
 * application context.
 */
package ctrip.android.basebusiness.utils;

import android.widget.Toast;

import ctrip.foundation.FoundationContextHolder;

public class CommonUtil {

    public static void showToast(String msg) {
        Toast.makeText(FoundationContextHolder.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
