/*
 * A serializable type that carries no fields besides its version id.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;

public class BannerVo implements Serializable {
    static final long serialVersionUID = 3073934043049510450L;
}
