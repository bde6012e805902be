/*
 * Holds a single token string, with no accessors or checks.
 */
package com.syvero.hotel.model;

public class SendValidateCodeContent {

    static final long serialVersionUID = -1862759862514812047L;

    public String token;
}
