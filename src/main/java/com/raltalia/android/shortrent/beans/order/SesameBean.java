package com.raltalia.android.shortrent.beans.order;

import java.io.Serializable;

/**
 * Deposit waiver by credit score offered on the booking page: state (1 may apply, 2 not
 * available, 3 deposit waived) and the page that explains or starts it.
 */
public class SesameBean implements Serializable {

    private int state;
    private String url;

    public int getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }
}
