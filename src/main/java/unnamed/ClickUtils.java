package unnamed;

/**
 * Tells a second tap that comes within half a second of the last one, so it can be ignored: the
 * guard of com.raltalia.android.shortrent.utils.ClickUtils under the name the booking form uses.
 */
public class ClickUtils extends com.raltalia.android.shortrent.utils.ClickUtils {
}
