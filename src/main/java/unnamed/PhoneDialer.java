package unnamed;

/** The CallHelper role under another name: see CallHelper (call asks before it dials). */
public class PhoneDialer extends CallHelper {
}
