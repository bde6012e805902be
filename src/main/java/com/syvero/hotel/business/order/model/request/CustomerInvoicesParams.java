package com.syvero.hotel.business.order.model.request;

import java.io.Serializable;

/** The invoice sent with an extra-package booking; the app only carries it. */
public class CustomerInvoicesParams implements Serializable {
    static final long serialVersionUID = 1L;
}
