package unnamed;

/** The CallHelper role under another name: see CallHelper (call asks before it dials). */
public class PhoneDialer extends CallHelper {

    private static final PhoneDialer INSTANCE = new PhoneDialer();

    public static PhoneDialer getInstance() {
        return INSTANCE;
    }

    /** Asks "拨打 number?" and, if confirmed, opens the dialer with it. */
    public void dial(android.content.Context context, String number) {
        dial(context, number, number, null, null);
    }
}
