package com.syvero.hotel.business.order.model;

import java.io.Serializable;

public class TextLink implements Serializable {
    static final long serialVersionUID = 742209262865979842L;
}
