package com.syvero.order.merchantorder.model.request;

import com.syvero.project.network.AbsRequestParams;

import java.util.List;

/** Puts the guest of an order on the host's blacklist (blockStatus 30) or takes them off (0). */
public class CommentOrderDefriendCustomerReqParams extends AbsRequestParams {

    static final long serialVersionUID = 1L;

    public long orderId;
    public int blockStatus;
    public String orderSource;
    public List<Integer> blockReasonFlagList;
    public String otherReason;
}
