/* Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk, outside code): no WeChat app here, so nothing is signed in, shared or paid. */
package com.tencent.mm.opensdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;

    public WXTextObject(String text) {
        this.text = text;
    }
}
