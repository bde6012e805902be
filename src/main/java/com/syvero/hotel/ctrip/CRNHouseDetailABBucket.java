/*
 * Bucket holder for the house-detail experiment; isBendi marks a value that fell back to the "A"
 * default. Until refresh receives a valid value, every getBucket call rereads the cache, so cache
 * changes show up at once. After that, the refreshed value stays fixed for the process.
 */
package com.syvero.hotel.ctrip;

import android.text.TextUtils;

import com.syvero.hotel.model.ABTestBucket;

import unnamed.CacheManager;
import unnamed.StringUtils3;

public class CRNHouseDetailABBucket {
    public static final String KEY = "M_LIST27620";
    private static CRNHouseDetailABBucket sInstance = new CRNHouseDetailABBucket();
    private boolean isBendi = true;
    private String bucket;
    private boolean isRefreshed;
    static final long serialVersionUID =8335411461638211523L;
    public static CRNHouseDetailABBucket getInstance() {
        return sInstance;
    }

    public void refresh(String buck) {
        if (StringUtils3.isValid(buck)) {
            bucket = buck;
            isBendi = false;
            // From here on getBucket returns this value and never reads the cache.
            isRefreshed = true;
        }
    }

    /**
     * Returns the value stored by refresh if there is one; otherwise reads the cache, falling back
     * to the "A" default.
     */
    public String getBucket() {
        if (isRefreshed) {
            return bucket;
        }
        // Unlike the other bucket holders, this read is repeated on every call and overwrites both
        // fields.
        bucket = CacheManager.getString("house_booking_type","house_booking_bucket","A");
        if(TextUtils.isEmpty(bucket)){
            bucket = "A";
            isBendi = true;
        }else{
            isBendi = false;
        }

        return bucket;
    }

    public Object checkBuck(){
        ABTestBucket buck = new ABTestBucket();
        // Must run before the copy so that v and s reflect the current cache.
        getBucket();
        buck.v = bucket;
        buck.s = isBendi;
        return buck;
    }

    public boolean isCRN() {
        return !isBucketA();
    }

    public boolean isBucketA(){
        return getBucket().equalsIgnoreCase("A");
    }
}
