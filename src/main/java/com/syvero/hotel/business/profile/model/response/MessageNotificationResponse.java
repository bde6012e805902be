/*
 * Reply that carries the account's notification switches. getContent returns the holder, whose
 * options list has one entry per switch, and because it is typed as MessageNotification, callers
 * need no cast.
 */
package com.syvero.hotel.business.profile.model.response;

import com.syvero.base.net.BaseResponse;
import com.syvero.hotel.business.profile.model.MessageNotificationOptionVo;

import java.io.Serializable;
import java.util.List;

/** The message-notification switches of the account (member/getoptions, member/setoption). */
public class MessageNotificationResponse extends BaseResponse {

    public MessageNotification content;

    @Override
    public MessageNotification getContent() {
        return content;
    }

    public static class MessageNotification implements Serializable {
        public List<MessageNotificationOptionVo> options;
    }
}
