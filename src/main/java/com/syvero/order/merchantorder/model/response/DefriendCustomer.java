package com.syvero.order.merchantorder.model.response;

import java.io.Serializable;
import java.util.List;

/** Whether the order's guest is on the host's blacklist, and the reasons a host may give for blacklisting. */
public class DefriendCustomer implements Serializable {

    static final long serialVersionUID = 1L;

    public boolean inBlackList;
    /** The reasons; the last one is "other", for the host's own words. */
    public List<ReasonMapBean> reasonList;

    public static class ReasonMapBean implements Serializable {
        static final long serialVersionUID = 1L;

        public int key;
        /** The reason as shown. */
        public String value;
        /** The host's own words, for the "other" reason. */
        public String otherResaon;
    }
}
