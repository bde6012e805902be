/*
 * Plain holder that pairs a token string with a value string.
 */
package com.syvero.hotel.dal;

class Code {

    static final long serialVersionUID = -3018008353341091810L;
    public String token;
    public String value;
}
