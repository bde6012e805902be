package com.syvero.order.merchantorder.model.request;

import com.syvero.project.network.AbsRequestParams;

/** Asks whether the guest of an order is on the host's blacklist (and for the reasons to give). */
public class CommentOederPullBlackReqParams extends AbsRequestParams {

    static final long serialVersionUID = 1L;

    public long orderId;
}
