/*
 * Holds the app-wide bucket for one A/B experiment, identified by KEY. The value is read lazily
 * from the cache and reported as an ABTestBucket, with a flag that tells whether the default was
 * used.
 */
package com.syvero.hotel.ctrip;

import android.text.TextUtils;

import com.syvero.hotel.model.ABTestBucket;

import unnamed.CacheManager;

public class CRNBandABBucket {
    public static final String KEY = "M_bdyq20200616";
    private static CRNBandABBucket sInstance = new CRNBandABBucket();
    private boolean isDefault = true;
    private String bucket;
    static final long serialVersionUID=7271340014568517504L;
    public static CRNBandABBucket getInstance() {
        return sInstance;
    }

    public String getBucket() {
        // The first non-empty value is kept for the life of the process; an empty cache read falls
        // back to "A" and is marked as the default.
        if (TextUtils.isEmpty(bucket)) {
            bucket = CacheManager.getString("crn_band_type","crn_band_bucket","A");
            if(TextUtils.isEmpty(bucket)){
                bucket = "A";
                isDefault = true;
            }else{
                isDefault = false;
            }
        }
        return bucket;
    }

    public Object checkBuck(){
        // Called first so that bucket and isDefault are loaded before they are copied into v and
        // s.
        getBucket();
        ABTestBucket buck = new ABTestBucket();
        buck.v = bucket;
        buck.s = isDefault;
        return buck;
    }
}
