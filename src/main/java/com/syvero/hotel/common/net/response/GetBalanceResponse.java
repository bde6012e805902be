/*
 * Wraps the balance reply: getContent returns the nested BalanceData object, whose single field
 * holds the account balance as a float.
 */
package com.syvero.hotel.common.net.response;

import java.io.Serializable;

/**
 * The user's account balance.
 */
public class GetBalanceResponse extends AbsSyveRoResponse<GetBalanceResponse.BalanceData> {

    public BalanceData content;

    @Override
    public BalanceData getContent() {
        return content;
    }

    public static class BalanceData implements Serializable {
        static final long serialVersionUID = 1L;

        public float accountBalance;
    }
}
