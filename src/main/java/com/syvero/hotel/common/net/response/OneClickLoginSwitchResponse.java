package com.syvero.hotel.common.net.response;

/**
 * The login ways that the server allows (the one-click login of each operator, and the social logins).
 */
public class OneClickLoginSwitchResponse extends AbsSyveRoResponse<OneClickLoginSwitchResponse.OneClickLoginContent> {

    public OneClickLoginSwitchResponse.OneClickLoginContent content;

    @Override
    public OneClickLoginSwitchResponse.OneClickLoginContent getContent() {
        return content;
    }

    public static class OneClickLoginContent implements java.io.Serializable {
        static final long serialVersionUID = 1L;

        public boolean chinaMobileLoginEnabled;
        public boolean chinaUniconLoginEnabled;
        public boolean chinaTelecomLoginEnabled;
        public boolean chinaThreeNetLoginEnabled;
        public boolean sinaWeiBoLoginEnabled;
        public boolean wechatLoginEnabled;
        public boolean qqLoginEnabled;
    }
}
