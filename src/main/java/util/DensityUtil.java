package util;

/** The DensityUtil role under another name: see com.syvero.base.util.DensityUtil. */
public class DensityUtil extends com.syvero.base.util.DensityUtil {
}
