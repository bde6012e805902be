/*
 * Response type extending response whose content field holds a GetInviteRewardRecordContent
 * payload.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.GetInviteRewardRecordContent;

class GetInviteRewardRecordResponse extends response {

    static final long serialVersionUID = 4443557342077823297L;
    public GetInviteRewardRecordContent content;
}
