package startup;

import android.content.Context;

import com.syvero.messagemodule.im.syvero.SyveroImHelper;

/**
 * The start work a home screen leaves until after its first frame; SyveroImHelper keeps the
 * first context it is given.
 */
public class StartupHelper {

    public static void init(Context context) {
        SyveroImHelper.init(context);
    }
}
