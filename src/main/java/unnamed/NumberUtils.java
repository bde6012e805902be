package unnamed;

import java.math.BigDecimal;

/**
 * Exact arithmetic on prices (through their decimal text, so 12.5 - 12 is 0.5), and their text.
 */
public class NumberUtils {

    public static float add(float[] values) {
        BigDecimal sum = BigDecimal.ZERO;
        for (float v : values) {
            sum = sum.add(new BigDecimal(Float.toString(v)));
        }
        return sum.floatValue();
    }

    public static float multiply(float a, float b) {
        return new BigDecimal(Float.toString(a)).multiply(new BigDecimal(Float.toString(b))).floatValue();
    }

    /** The number with at least the given count of digits, zeros in front (5, 2 gives "05"). */
    public static String format(int value, int digits) {
        return String.format("%0" + digits + "d", value);
    }

    /** The text as a number; 0 when it is empty or no number. */
    public static float parseFloat(String text) {
        try {
            return text == null ? 0f : Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
