package com.syvero.hotel.business.profile.model;

import java.io.Serializable;

/** One message-notification switch of the account: its field, the label shown and whether it is on. */
public class MessageNotificationOptionVo implements Serializable {
    static final long serialVersionUID = 1L;

    public String field;
    public String label;
    public boolean switchOn;
}
