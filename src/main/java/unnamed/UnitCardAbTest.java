package unnamed;

import android.text.TextUtils;

/**
 * The unit card A/B test: bucket "A" shows the new unit card (and the lists ask the server for
 * it, abTest.appUnitCard). The bucket is kept like the home's (CRNHomeABBucket); with none kept
 * the test is off.
 */
public class UnitCardAbTest {
    private static final UnitCardAbTest INSTANCE = new UnitCardAbTest();

    public static UnitCardAbTest getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        String bucket = CacheManager.getString("unit_card_type", "unit_card_bucket", "B");
        return !TextUtils.isEmpty(bucket) && bucket.equalsIgnoreCase("A");
    }
}
