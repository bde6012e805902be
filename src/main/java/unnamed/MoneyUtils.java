package unnamed;

/** The name the fill-invoice screen give MathUtils' money arithmetic. */
public class MoneyUtils extends MathUtils {
}
