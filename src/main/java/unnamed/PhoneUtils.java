package unnamed;

/** The merchant order list's name for CallHelper: call opens the dialer with the number. */
public class PhoneUtils extends CallHelper {
}
