/*
 * A serializable type that carries no fields besides its version id.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;

public class GeneralContent implements Serializable {
    static final long serialVersionUID = 1887963926260308240L;
}
