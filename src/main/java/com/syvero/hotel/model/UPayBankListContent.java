/*
 * Wraps a serializable list of UPayBankInfo entries in one public field.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

public class UPayBankListContent implements Serializable {

    static final long serialVersionUID = 8411817911520179254L;

    public List<UPayBankInfo> list;
}
