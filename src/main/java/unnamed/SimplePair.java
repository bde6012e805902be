package unnamed;

/** Two values that belong together (first and second), such as a section title and its rows. */
public class SimplePair<F, S> extends android.util.Pair<F, S> {

    public SimplePair(F first, S second) {
        super(first, second);
    }
}
