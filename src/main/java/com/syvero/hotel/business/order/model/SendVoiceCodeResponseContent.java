/*
 * Response body that carries only whether a voice-code send succeeded.
 */
package com.syvero.hotel.business.order.model;

public class SendVoiceCodeResponseContent {

    static final long serialVersionUID = -3395477836395759844L;
    public boolean IsSuccess;

}
