/*
 * Serializable qualification text: a name, a description and a list of introduction lines.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;
import java.util.List;

public class QualificationVoModel implements Serializable {
    static final long serialVersionUID = -5457194657786621792L;
    public String description;
    public List<String> introduction;
    public String name;

}
