package unnamed;

/** Turns a comment grade (0 to 5) into the stars of a rating bar, rounded to the nearest half star. */
public class RatingUtils {

    public static float toRating(double grade) {
        if (grade <= 0) {
            return 0f;
        }
        return (float) Math.min(5.0, Math.round(grade * 2) / 2.0);
    }
}
