package com.syvero.hotel.business.profile.model;

import java.io.Serializable;

public class GetCustomerCardInfoMessage implements Serializable {
    static final long serialVersionUID = 3030114047156764312L;
}
