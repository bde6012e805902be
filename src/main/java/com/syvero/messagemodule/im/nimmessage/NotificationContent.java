package com.syvero.messagemodule.im.nimmessage;

import java.io.Serializable;

/**
 * The JSON content of a merchant NIM custom notification: its channel (messageType: 5 system, 2
 * activity or manager, 17 link), the page it leads to (msgType), the sending account, the text
 * and the trace id that tracking reports.
 */
public class NotificationContent implements Serializable {

    static final long serialVersionUID = 1L;

    public int messageType;
    public int msgType;
    public UserInfo userInfo;
    public String title;
    public String TraceId;

    /** The sending account; "-2" is the activity channel, "-6" the manager. */
    public static class UserInfo implements Serializable {

        static final long serialVersionUID = 1L;

        public String id;
    }

    @Override
    public String toString() {
        return "NotificationContent{messageType=" + messageType + ", msgType=" + msgType + ", title=" + title + "}";
    }
}
