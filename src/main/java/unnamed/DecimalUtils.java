package unnamed;

/** The name the booking screens give MathUtils' money arithmetic. */
public class DecimalUtils extends MathUtils {
}
