/*
 * A named qualification with a description and an ArrayList of introduction lines, all in
 * Java-serializable form.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.ArrayList;

public class QualificationVoInfo implements Serializable {
    static final long serialVersionUID = -8982186279514067406L;

    public String description;

    public String name;

    public ArrayList<String> introduction;
}
