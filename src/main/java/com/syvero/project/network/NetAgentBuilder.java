package com.syvero.project.network;

import android.content.Context;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds and sends one request of the syvero stack (see RequestConfig): to the full API URL when
 * one is set, else to host / controller / API name (or the name of the API enum). The body is the
 * params object, or the map of the params added one by one.
 */
public class NetAgentBuilder {

    private Context context;
    private String fullApi;
    private String hostName;
    private String controlerName;
    private String apiName;
    private Object params;
    private Map<String, Object> paramMap;
    private Map<String, String> headers;
    private Object tag;
    private Type responseType;
    private NetCallback<?> callBack;

    public static NetAgentBuilder init() {
        return new NetAgentBuilder();
    }

    public NetAgentBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public NetAgentBuilder setFullApi(String fullApi) {
        this.fullApi = fullApi;
        return this;
    }

    public NetAgentBuilder setHostName(String hostName) {
        this.hostName = hostName;
        return this;
    }

    public NetAgentBuilder setControlerName(String controlerName) {
        this.controlerName = controlerName;
        return this;
    }

    public NetAgentBuilder setApiName(String apiName) {
        this.apiName = apiName;
        return this;
    }

    public NetAgentBuilder setApiEnum(Enum<?> apiEnum) {
        this.apiName = apiEnum.name();
        if (tag == null) {
            tag = apiEnum;
        }
        return this;
    }

    /** The API name given as text (the merchant IM's MPMS calls carry theirs in requestType). */
    public NetAgentBuilder setApiEnum(String apiName) {
        this.apiName = apiName;
        if (tag == null) {
            tag = apiName;
        }
        return this;
    }

    public NetAgentBuilder setParams(Object params) {
        this.params = params;
        return this;
    }

    public NetAgentBuilder addParam(String key, Object value) {
        if (paramMap == null) {
            paramMap = new HashMap<>();
        }
        paramMap.put(key, value instanceof CharSequence ? value.toString() : value);
        return this;
    }

    public NetAgentBuilder setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public NetAgentBuilder addHeader(String key, String value) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(key, value);
        return this;
    }

    public NetAgentBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public NetAgentBuilder setResponseType(Type responseType) {
        this.responseType = responseType;
        return this;
    }

    public NetAgentBuilder setCallBack(NetCallback<?> callBack) {
        this.callBack = callBack;
        return this;
    }

    /** The builder shows no loading view of its own, so a caller that asks for none gets none. */
    public NetAgentBuilder setEnableDefaultLoading(boolean enable) {
        return this;
    }

    /** The URL that the request goes to. */
    public String getUrl() {
        if (fullApi != null) {
            return fullApi;
        }
        StringBuilder url = new StringBuilder(hostName == null ? "" : hostName);
        if (controlerName != null && controlerName.length() > 0) {
            url.append('/').append(controlerName);
        }
        if (apiName != null) {
            // a full API path ("/bingo/...") brings its own slash
            url.append(apiName.startsWith("/") ? "" : "/").append(apiName);
        }
        return url.toString();
    }

    public RequestConfig<Object> send() {
        RequestConfig.Builder<Object> builder = new RequestConfig.Builder<>();
        builder.addHeader(headers)
                .setUrl(getUrl())
                .setParams(params != null ? params : paramMap)
                .setResponseType(responseType)
                .setTag(tag)
                .setContext(context);
        RequestConfig<Object> config = builder.create(context, callBack);
        NetAgent.track(context, config);
        return config;
    }

    /** Sends the request (its reply read as the envelope of the response type). */
    public RequestConfig<Object> sendW() {
        return send();
    }
}
