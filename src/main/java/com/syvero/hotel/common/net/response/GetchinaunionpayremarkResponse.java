/*
 * Raw-typed response whose whole payload is the string unionPayRemark, which getContent returns
 * typed as String.
 */
package com.syvero.hotel.common.net.response;

public class GetchinaunionpayremarkResponse extends AbsSyveRoResponse {

    static final long serialVersionUID = 3177680273791562803L;

    public String unionPayRemark;

    @Override
    public String getContent() {
        return unionPayRemark;
    }

}
