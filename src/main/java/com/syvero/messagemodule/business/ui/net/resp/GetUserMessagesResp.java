package com.syvero.messagemodule.business.ui.net.resp;

import com.syvero.base.net.BaseResponse;
import com.syvero.messagemodule.business.ui.model.IMMessageCenterData;
import com.syvero.messagemodule.business.ui.model.IMUserMessage;

import java.util.List;

/**
 * The reply to GetUserMessagesParams: from the PMS API, the syvero envelope whose content is a page
 * of notices; from the IM server, the reply itself (IsSuccess and the messages).
 */
public class GetUserMessagesResp extends BaseResponse {

    static final long serialVersionUID = 1L;

    public IMMessageCenterData content;
    public boolean IsSuccess;
    public List<IMUserMessage> MessageList;

    @Override
    public Object getContent() {
        return content != null ? content : this;
    }
}
