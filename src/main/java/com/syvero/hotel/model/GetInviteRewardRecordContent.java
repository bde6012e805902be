/*
 * Payload of invite records with a total count and the sum of rewards.
 */
package com.syvero.hotel.model;

import java.util.List;

public class GetInviteRewardRecordContent {
	static final long serialVersionUID = -3787304740520650809L;
	public int totalCount;
	public List<InviteRecord> list;
    public float rewardSum;
}
