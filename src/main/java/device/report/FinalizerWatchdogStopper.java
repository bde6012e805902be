/*
 * Tries once per process to stop the runtime's finalizer watchdog daemon by reaching its singleton
 * instance through reflection. The static stopped flag is raised before the attempt, so a failed
 * attempt is not retried.
 */
package device.report;

import android.os.Build;

import com.syvero.flash.core.runtime.FlashChange;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FinalizerWatchdogStopper {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8602379015996709577L;
    private static volatile boolean stopped;

    // Disables the FinalizerWatchdogDaemon via reflection, once; skipped on API 28 and above.
    public static void stopFinalizerWatchdog() {
        if (Build.VERSION.SDK_INT >= 28) {
            return;
        }

        if (!stopped) {
            stopped = true;

            // The outer try covers a missing class or INSTANCE field. Each failure, here or below,
            // only prints a stack trace.
            try {
                Class daemonsClass = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                Field INSTANCE = daemonsClass.getDeclaredField("INSTANCE");
                INSTANCE.setAccessible(true);
                Object watchDog = INSTANCE.get(null);

                // First nulls the superclass's thread field on the instance. Only if that throws
                // does it fall back to invoking the superclass's stop method.
                try {
                    Field thread = daemonsClass.getSuperclass().getDeclaredField("thread");
                    thread.setAccessible(true);
                    thread.set(watchDog, null);
                } catch (Throwable e) {
                    e.printStackTrace();

                    try {
                        Method method = daemonsClass.getSuperclass().getDeclaredMethod("stop");
                        method.setAccessible(true);
                        method.invoke(watchDog);
                    } catch (Throwable e1) {
                        e1.printStackTrace();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
