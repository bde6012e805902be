package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic on floats without binary drift: each value goes through its decimal text
 * (BigDecimal.valueOf), so 0.1 + 0.2 gives 0.3.
 */
public class MathUtils {

    public static float add(float... values) {
        BigDecimal sum = BigDecimal.ZERO;
        if (values != null) {
            for (float value : values) {
                sum = sum.add(new BigDecimal(Float.toString(value)));
            }
        }
        return sum.floatValue();
    }

    public static float multiply(float a, float b) {
        return new BigDecimal(Float.toString(a)).multiply(new BigDecimal(Float.toString(b))).floatValue();
    }

    /** a / b to six decimals (half up); 0 when b is 0. */
    public static float divide(float a, float b) {
        if (b == 0) {
            return 0f;
        }
        return new BigDecimal(Float.toString(a)).divide(new BigDecimal(Float.toString(b)), 6, RoundingMode.HALF_UP).floatValue();
    }

    /** The value rounded half up to the given number of decimals. */
    public static float round(float value, int scale) {
        return new BigDecimal(Float.toString(value)).setScale(scale, RoundingMode.HALF_UP).floatValue();
    }

    /** The number with leading zeros to the given width: formatDigits(5, 2) is "05". */
    public static String formatDigits(int value, int digits) {
        return String.format("%0" + digits + "d", value);
    }
}
