/*
 * Voice code check result; IsSuccess carries the outcome.
 */
package com.syvero.hotel.business.order.model;

public class CheckVoiceCodeResponseContent {

    static final long serialVersionUID = -839524265607327198L;

    public boolean IsSuccess;
}
