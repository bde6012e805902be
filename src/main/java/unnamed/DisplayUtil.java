package unnamed;

/** The DensityUtil role under another name: see com.syvero.base.util.DensityUtil. */
public class DisplayUtil extends com.syvero.base.util.DensityUtil {
}
