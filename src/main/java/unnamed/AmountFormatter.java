package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** An amount of money as the PMS screens write it: at most two decimals, no trailing zeros. */
public class AmountFormatter {

    public static String format(double amount) {
        BigDecimal value = new BigDecimal(String.valueOf(amount)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return value.scale() < 0 ? value.setScale(0).toPlainString() : value.toPlainString();
    }
}
