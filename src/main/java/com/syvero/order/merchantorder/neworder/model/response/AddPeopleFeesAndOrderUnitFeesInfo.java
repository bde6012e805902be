package com.syvero.order.merchantorder.neworder.model.response;

import java.io.Serializable;

/** A fee item of an income line (a night's rent, an extra guest): title, value and a further note. */
public class AddPeopleFeesAndOrderUnitFeesInfo implements Serializable {

    static final long serialVersionUID = 1L;

    public String title;
    public String value;
    public String expand;
}
