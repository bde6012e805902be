/* Stand-in for the JD Pay SDK (com.jdpaysdk.author, outside code): JD Pay can't be reached here, so nothing is paid. */
package com.jdpaysdk.author;

import android.app.Activity;

public class JDPayAuthor {

    /** JD Pay isn't installed: no pay screen opens and no payment is made. */
    public void author(Activity activity, String orderId, String merchant, String appId, String signData) {
    }
}
