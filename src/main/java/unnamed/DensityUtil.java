package unnamed;

/** The DensityUtil role under another name: see com.syvero.base.util.DensityUtil. */
public class DensityUtil extends com.syvero.base.util.DensityUtil {

    public DensityUtil() {
    }

    public DensityUtil(android.content.Context context) {
        super(context);
    }
}
