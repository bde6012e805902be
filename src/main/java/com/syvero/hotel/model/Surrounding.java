/*
 * A serializable pair of a picture reference and an introduction text.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class Surrounding implements Serializable {
    static final long serialVersionUID = 1059564252088291408L;
    public String pic;
    public String introduction;
}
