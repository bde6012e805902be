/*
 * Singleton bucket holder for the home-screen experiment, with "B" as the fallback. A refresh hook
 * lets a valid server value replace the cached one at any time, and isCRN is true for every bucket
 * except "A".
 */
package com.syvero.hotel.ctrip;

import android.text.TextUtils;

import com.syvero.hotel.model.ABTestBucket;

import unnamed.CacheManager;
import unnamed.StringUtils3;

public class CRNHomeABBucket {
    public static final String KEY = "MaYiCRNHomeABTest";
    private static CRNHomeABBucket sInstance = new CRNHomeABBucket();
    private boolean isDefault = true;
    private String bucket;
    static final long serialVersionUID=3272926526929640939L;
    public static CRNHomeABBucket getInstance() {
        return sInstance;
    }

    public void refresh(String buck) {
        // Invalid input is ignored, which keeps the current bucket and flag.
        if (StringUtils3.isValid(buck)) {
            bucket = buck;
            isDefault = false;
        }
    }

    public String getBucket() {
        // The cache is read only once; after refresh or the first non-empty read, it is not
        // consulted again.
        if (TextUtils.isEmpty(bucket)) {
            bucket = CacheManager.getString("home_booking_type","home_booking_bucket","B");
            if(TextUtils.isEmpty(bucket)){
                bucket = "B";
                isDefault = true;
            }else{
                isDefault = false;
            }
        }
        return bucket;
    }

    public Object checkBuck(){
        getBucket();
        ABTestBucket buck = new ABTestBucket();
        buck.v = bucket;
        buck.s = isDefault;
        return buck;
    }

    public boolean isCRN() {
        return !isBucketA();
    }

    public boolean isBucketA(){
        // The comparison ignores case, so "a" also counts as bucket A.
        return getBucket().equalsIgnoreCase("A");
    }
}
