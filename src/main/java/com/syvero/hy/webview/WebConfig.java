package com.syvero.hy.webview;

import java.util.ArrayList;
import java.util.List;

/** The page-facing settings of the container: the JS APIs and features it reports to pages. */
public class WebConfig {

    private List<String> jsApiList = new ArrayList<>();
    private List<String> supportList = new ArrayList<>();

    public List<String> getJsApiList() {
        return jsApiList;
    }

    public WebConfig setJsApiList(List<String> jsApiList) {
        this.jsApiList = jsApiList == null ? new ArrayList<String>() : jsApiList;
        return this;
    }

    public List<String> getSupportList() {
        return supportList;
    }

    public WebConfig setSupportList(List<String> supportList) {
        this.supportList = supportList == null ? new ArrayList<String>() : supportList;
        return this;
    }
}
