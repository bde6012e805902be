/*
 * Decides whether the full video camera screen can run. It goes through the system camera
 * service's camera ids and judges only the first back-facing camera it finds, which passes when
 * its hardware level is reported and is not LEGACY. A missing camera service, no back camera, an
 * access error or a runtime failure while reading the characteristics each give false.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * Whether the device's back camera is fully supported by the camera2 API (not a legacy camera),
 * which the full video camera screen needs.
 */
public class CameraSupport {

    public static boolean isCamera2Supported(Activity activity) {
        CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                // Returns on the first back camera, so any other back cameras are never consulted.
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                    return level != null && level != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
                }
            }
        } catch (CameraAccessException | RuntimeException e) {
            return false;
        }
        return false;
    }
}
