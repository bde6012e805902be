/*
 * Serializable named group of Picture objects that form one set of qualification pictures.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.hotel.model.Picture;

import java.io.Serializable;
import java.util.List;

public class QualificationPicModel implements Serializable {
    static final long serialVersionUID = 6582175778525888010L;
    public String name;
    public List<Picture> picList;
}
