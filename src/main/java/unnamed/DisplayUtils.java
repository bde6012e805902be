package unnamed;

/** The DensityUtil role under another name: see com.syvero.base.util.DensityUtil. */
public class DisplayUtils extends com.syvero.base.util.DensityUtil {
}
