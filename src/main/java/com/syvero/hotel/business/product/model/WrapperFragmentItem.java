/*
 * Pairs a BaseFragment with a page name, a deep link and action-bar settings. Instances are made
 * only through Builder.build, which requires a fragment. Afterwards only the page name can be
 * changed, through a chained setter, while needActionBar and actionBarTitle stay public fields.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;

import com.syvero.hotel.base.BaseFragment;

public class WrapperFragmentItem implements Serializable {

    static final long serialVersionUID = 2309608309246678232L;

    private BaseFragment fragment;
    private String baiduPageName;
    private String deepLink;
    public boolean needActionBar;
    public String actionBarTitle;

    /**
     * Private, so Builder is the only way to create an instance; it copies every builder value
     * once.
     */
    private WrapperFragmentItem(Builder builder) {
        fragment = builder._fragment;
        baiduPageName = builder._baiduPageName;
        deepLink = builder._deepLink;
        needActionBar = builder._needActionBar;
        actionBarTitle = builder._actionBarTitle;
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    public String getBaiduPageName() {
        return baiduPageName;
    }

    /**
     * Returns this so the call can be chained after build, as in
     * builder.build().setBaiduPageName(name).
     */
    public WrapperFragmentItem setBaiduPageName(String baiduPageName) {
        this.baiduPageName = baiduPageName;
        return this;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public static class Builder {
        static final long serialVersionUID = -1929326391795315228L;

        private BaseFragment _fragment;
        private String _baiduPageName;
        private String _deepLink;
        private boolean _needActionBar;
        private String _actionBarTitle;


        /**
         * Rejects a missing fragment with IllegalArgumentException; every other value may stay
         * null or false.
         */
        public WrapperFragmentItem build() {
            if (_fragment == null) {
                throw new IllegalArgumentException("fragment can't be null!");
            }
            return new WrapperFragmentItem(this);
        }

        public Builder setFragment(BaseFragment val) {
            _fragment = val;
            return this;
        }

        public Builder setBaiduPageName(String val) {
            _baiduPageName = val;
            return this;
        }

        public Builder setDeepLink(String val) {
            _deepLink = val;
            return this;
        }

        /**
         * Defaults to false when never called.
         */
        public Builder needActionBar(boolean val) {
            _needActionBar = val;
            return this;
        }

        public Builder setActionBarTitle(String val) {
            _actionBarTitle = val;
            return this;
        }
    }

}
