/*
 * Turns a list of face-verification record strings into a read-only dialog list with one button
 * that closes it.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.List;

/** Shows the face-verification records of an order's guests. */
public class FaceAuthNavigator {

    public static void showFaceAuths(Activity activity, List<String> faceAuths) {
        // A finishing activity cannot show a dialog reliably, and an empty list would give an
        // empty dialog, so these cases return quietly.
        if (activity == null || activity.isFinishing() || faceAuths == null || faceAuths.isEmpty()) {
            return;
        }
        // The items get no click listener, so tapping a row does nothing and only the button or
        // back closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("人脸认证记录")
                .setItems(faceAuths.toArray(new String[0]), null)
                .setPositiveButton("知道了", null)
                .show();
    }
}
