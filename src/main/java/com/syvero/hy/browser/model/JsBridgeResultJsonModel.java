package com.syvero.hy.browser.model;

import java.io.Serializable;
import java.util.Map;

/** The answer of an older bridge call: its action, a result code and optional parameters. */
public class JsBridgeResultJsonModel implements Serializable {
    private String action;
    private int result;
    private Map parameter;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public Map getParameter() {
        return parameter;
    }

    public void setParameter(Map parameter) {
        this.parameter = parameter;
    }
}
