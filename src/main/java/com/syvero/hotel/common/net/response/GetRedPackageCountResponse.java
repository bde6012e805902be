/*
 * Reply to the red-packet count request: getContent returns the nested RedPackageCountData object,
 * whose count field holds how many red packets the user has.
 */
package com.syvero.hotel.common.net.response;

import java.io.Serializable;

/**
 * How many red packets the user holds.
 */
public class GetRedPackageCountResponse extends AbsSyveRoResponse<GetRedPackageCountResponse.RedPackageCountData> {

    public RedPackageCountData content;

    @Override
    public RedPackageCountData getContent() {
        return content;
    }

    public static class RedPackageCountData implements Serializable {
        static final long serialVersionUID = 1L;

        public int count;
    }
}
