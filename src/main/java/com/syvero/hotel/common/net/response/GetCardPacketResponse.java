package com.syvero.hotel.common.net.response;

import java.io.Serializable;

/**
 * The user's card packet: what the gift cards and vouchers hold, and the red packets.
 */
public class GetCardPacketResponse extends AbsSyveRoResponse<GetCardPacketResponse.CardPacketData> {

    public CardPacketData content;

    @Override
    public CardPacketData getContent() {
        return content;
    }

    public static class CardPacketData implements Serializable {
        static final long serialVersionUID = 1L;

        public float giftCardAmount;
        public float tasteVoucherAmount;
        public int redPacketCount;
    }
}
