package unnamed;

/** MathUtils' money arithmetic under the name the virtual pay code uses; sum is add. */
public class FloatUtils extends MathUtils {

    public static float sum(float... values) {
        return add(values);
    }
}
