/*
 * Abstract transport that posts string content to a URL and reports back through a ResultCallback;
 * the static config is shared by every sender.
 */
package net;

import com.syvero.flash.core.runtime.FlashChange;

import pay.RequestConfig2;

public abstract class HttpSender {


    public static transient volatile FlashChange $flashChange;
    public static RequestConfig2 config;
    public static final long serialVersionUID = -5186128147283192283L;

    public abstract void send(String url, String content, ResultCallback callback);
}
