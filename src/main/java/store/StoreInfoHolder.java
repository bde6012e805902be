package store;

/**
 * Name and picture of the signed-in merchant's store, filled by the merchant home from
 * getstorehomeinfo.
 */
public class StoreInfoHolder {
    public static volatile String name;
    public static volatile String imageUrl;
}
