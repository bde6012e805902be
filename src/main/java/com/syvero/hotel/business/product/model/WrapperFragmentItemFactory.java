/*
 * Builds WrapperFragmentItem objects for a small set of fragment types. EnumFragmentType maps
 * integer codes and deep-link substrings to a type. getItem turns a type into a configured item,
 * creating the fragment and handing the caller's Bundle to it.
 */
package com.syvero.hotel.business.product.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.hotel.business.product.fragment.DiscoveryFragment;
import com.syvero.hotel.business.sale.SaleChannelFragment;

public class WrapperFragmentItemFactory {

    static final long serialVersionUID = 8414748265761879484L;

    public enum EnumFragmentType {
        /**
         * None has no deep link, so deep-link matching skips it and returns it only as the
         * fallback.
         */
        None(0, null), Sale(2, "sale"), Discovery(3, "discovery");

        public int value;

        public String deepLink;

        EnumFragmentType(int aValue, String aDeepLink) {
            value = aValue;
            deepLink = aDeepLink;
        }

        /**
         * Overloads Enum's valueOf(String) with an int lookup; an unknown code such as 1 returns
         * None rather than null.
         */
        public static EnumFragmentType valueOf(int aValue) {
            for (EnumFragmentType val : values()) {
                if (val.value == aValue) return val;
            }
            return None;
        }


        /**
         * Matches by substring in declaration order, so the first hit wins: "x/discovery" gives
         * Discovery, while "wholesale" gives Sale because it contains "sale". Empty or null text
         * gives None.
         */
        public static EnumFragmentType getFirstMatchedDeepLinkType(String text) {
            if (TextUtils.isEmpty(text)) return None;
            for (EnumFragmentType val : values()) {
                if (!TextUtils.isEmpty(val.deepLink)) {
                    if (text.contains(val.deepLink)) {
                        return val;
                    }
                }
            }
            return None;
        }
    }

    /**
     * Returns null for None, and a null type makes the switch throw a NullPointerException.
     */
    public static WrapperFragmentItem getItem(EnumFragmentType type, Bundle bundle) {
        WrapperFragmentItem fragmentItem = null;
        switch (type) {
            case Sale:
                fragmentItem = new WrapperFragmentItem.Builder()
                        .setFragment(new SaleChannelFragment()).setBaiduPageName("特卖").setDeepLink("sale").needActionBar(true).setActionBarTitle("特卖").build();
                // Arguments are attached after build, because SaleChannelFragment is created without the
                // bundle.
                fragmentItem.getFragment().setArguments(bundle);
                break;
            case Discovery:
                fragmentItem = new WrapperFragmentItem.Builder()
                        .setFragment(DiscoveryFragment.newInstance(bundle)).setBaiduPageName("发现").setDeepLink("discovery").needActionBar(false).build();
                break;
        }
        return fragmentItem;
    }


}
