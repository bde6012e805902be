package unnamed;

/** The DensityUtil role under another name: see com.syvero.base.util.DensityUtil. */
public class DisplayUtils extends com.syvero.base.util.DensityUtil {

    /** dp to pixels on the device's screen, for callers without a context at hand. */
    public static int dpToPx(float dp) {
        return (int) (dp * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
