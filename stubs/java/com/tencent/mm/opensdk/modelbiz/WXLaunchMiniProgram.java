/* Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk, outside code): no WeChat app here, so nothing is signed in, shared or paid. */
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXLaunchMiniProgram {

    /** Opens a WeChat mini program: its user name, page path and type (release, test, preview). */
    public static class Req extends BaseReq {
        public String userName;
        public String path;
        public int miniprogramType;
    }
}
