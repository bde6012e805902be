/*
 * Holds one process-wide bucket string for a search-list ranking experiment, together with an
 * isBendi flag. A non-empty value passed to refresh takes priority. Otherwise the first read
 * lazily loads a cached value, and later reads reuse whatever bucket holds.
 */
package com.syvero.hotel.business.product.search.model;

import android.text.TextUtils;

import com.syvero.hotel.model.ABTestBucket;

import unnamed.CacheManager;
import unnamed.StringUtils;

public class SearchHouseRankBucket {
    public static final String KEY = "SYVERO_LIST_LOAD_IMPROVE_28271";
    static final long serialVersionUID = -6311847455813625231L;
    private static SearchHouseRankBucket sInstance = new SearchHouseRankBucket();

    private String bucket;
    private boolean isBendi = true;

    public static SearchHouseRankBucket getInstance() {
        return sInstance;
    }

    /**
     * Null or empty input is ignored, so any earlier value stays. A non-empty value sets isBendi
     * to false and keeps getBucket from reading the cache.
     */
    public void refresh(String buck) {

        if (StringUtils.isNotEmpty(buck)) {
            bucket = buck;
            isBendi = false;
        }
    }

    /**
     * The cache is only read while bucket is empty, and every path leaves it non-empty, so the
     * cache is read at most once. For example, cached "b" keeps "b" with isBendi false, while
     * cached "d" matches "D" case-insensitively and becomes "A".
     */
    private void getBucket() {
        if (TextUtils.isEmpty(bucket)) {
            bucket = CacheManager.getString("search_red_packet_bucket_type", "search_house_list_rank_bucket", "D");
            if (!TextUtils.isEmpty(bucket) && !bucket.equalsIgnoreCase("D")) {
                isBendi = false;
            } else {
                // A missing or "D" cached value falls back to the local "A" bucket
                bucket = "A";
                isBendi = true;
            }
        }
    }

    public String getDateBucket() {
        getBucket();
        return bucket;
    }

    /**
     * Each call builds a new ABTestBucket from the lazily resolved state, copying bucket into v
     * and isBendi into s.
     */
    public Object checkBuck() {
        ABTestBucket nbucket = new ABTestBucket();
        getBucket();
        nbucket.v = bucket;
        nbucket.s = isBendi;
        return nbucket;
    }
}
