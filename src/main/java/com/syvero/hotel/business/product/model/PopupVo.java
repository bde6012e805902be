/*
 * A serializable type that carries no fields besides its version id.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;

public class PopupVo implements Serializable {
    static final long serialVersionUID = 4071978160443749378L;
}
