/*
 * Keeps one process-wide bucket string and isBendi flag. A non-empty refresh value sets them;
 * otherwise the first read loads a cached value, defaulting to "A".
 */
package com.syvero.hotel.business.product.search.model;

import android.text.TextUtils;

import com.syvero.hotel.model.ABTestBucket;

import unnamed.CacheManager;
import unnamed.StringUtils;

public class SearchListMapIconBucket {

    public static final String SEARCH_LIST_MAP_ICON_BUCKET_KEY = "dtzfrk0203";
    static final long serialVersionUID = 7866198895308525940L;
    private static SearchListMapIconBucket sInstance = new SearchListMapIconBucket();
    private String bucket;
    private boolean isBendi = true;

    public static SearchListMapIconBucket getInstance() {
        return sInstance;
    }

    /**
     * Null or empty input is ignored. Any other value replaces the bucket, clears isBendi and
     * stops getBucket from consulting the cache.
     */
    public void refresh(String bucket) {

        if (StringUtils.isNotEmpty(bucket)) {
            this.bucket = bucket;
            isBendi = false;
        }
    }

    /**
     * Unlike the rank bucket, any non-empty cached result, even "A", clears isBendi. Only an empty
     * cached string falls back to "A" with isBendi true. After this runs once, bucket is non-empty
     * and the cache is not read again.
     */
    private void getBucket() {
        if (TextUtils.isEmpty(bucket)) {
            bucket = CacheManager.getString("search_list_map_icon_bucket_type", "search_list_map_icon_bucket", "A");
            if (TextUtils.isEmpty(bucket)) {
                bucket = "A";
                isBendi = true;
            } else {
                isBendi = false;
            }
        }
    }

    public String getCouponBucket() {
        getBucket();
        return bucket;
    }

    /**
     * Returns a new ABTestBucket on each call, carrying bucket in v and isBendi in s.
     */
    public Object getJsonBucket() {
        ABTestBucket nbucket = new ABTestBucket();
        getBucket();
        nbucket.v = bucket;
        nbucket.s = isBendi;
        return nbucket;
    }
}
