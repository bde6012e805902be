/*
 * Reply to a red packet claim, carrying a success flag and an introduction text in a nested holder
 * returned by getContent.
 */
package com.syvero.hotel.common.net.response;

public class ReceiveRedPacketResponse extends AbsSyveRoResponse<ReceiveRedPacketResponse.ReceiveRedPacketData>{

	static final long serialVersionUID = -5324751594233408362L;
	private ReceiveRedPacketData content;
	@Override
	public ReceiveRedPacketData getContent() {
		return content;
	}
	/**
	 * Static, so it can be built without a response instance.
	 */
	public static class ReceiveRedPacketData{
		static final long serialVersionUID = -5406288208174669787L;
		public boolean success;
		public String introduction;
	}
}
