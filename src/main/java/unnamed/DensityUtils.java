package unnamed;

/** The DensityUtil role under another name: see com.syvero.base.util.DensityUtil. */
public class DensityUtils extends com.syvero.base.util.DensityUtil {

    public DensityUtils() {
    }

    public DensityUtils(android.content.Context context) {
        super(context);
    }
}
