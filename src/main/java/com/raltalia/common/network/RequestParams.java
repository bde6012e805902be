/*
 * Collects one request's parameters, sorted into text values and files as they are put, and
 * renders them: getParamString URL-encodes the text values for a query string, getEntity builds
 * the body, form-urlencoded without files and multipart with them, and toString shows both.
 */
package com.raltalia.common.network;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The parameters of one request: text values go into the query string of a GET, or into a
 * form-urlencoded body; with a file among them, the body is multipart.
 */
public class RequestParams {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Linked maps keep the order of put, which is the order the parameters are sent in; putting a
     * key again replaces its value but keeps its first place.
     */
    private final LinkedHashMap<String, String> textParams = new LinkedHashMap<String, String>();
    private final LinkedHashMap<String, File> fileParams = new LinkedHashMap<String, File>();

    public RequestParams() {
    }

    /**
     * Copies the entries through put, so null keys or values are dropped and File values become
     * file parts; a null map gives no parameters.
     */
    public RequestParams(Map<String, ?> params) {
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                put(e.getKey(), e.getValue());
            }
        }
    }

    /**
     * A File is sent as a file part, anything else as its String value; null values are left out.
     */
    public void put(String key, Object value) {
        if (key == null || value == null) {
            return;
        }
        if (value instanceof File) {
            fileParams.put(key, (File) value);
        } else {
            // String.valueOf turns numbers and booleans into text, e.g. 3 into "3".
            textParams.put(key, String.valueOf(value));
        }
    }

    public boolean isEmpty() {
        return textParams.isEmpty() && fileParams.isEmpty();
    }

    private List<NameValuePair> pairs() {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> e : textParams.entrySet()) {
            list.add(new BasicNameValuePair(e.getKey(), e.getValue()));
        }
        return list;
    }

    public String getParamString() {
        // Keys and values are encoded as UTF-8; files are left out.
        return URLEncodedUtils.format(pairs(), UTF8);
    }

    public HttpEntity getEntity() {
        if (fileParams.isEmpty()) {
            return new UrlEncodedFormEntity(pairs(), UTF8);
        }
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        builder.setCharset(UTF8);
        ContentType text = ContentType.create("text/plain", UTF8);
        for (Map.Entry<String, String> e : textParams.entrySet()) {
            builder.addTextBody(e.getKey(), e.getValue(), text);
        }
        for (Map.Entry<String, File> e : fileParams.entrySet()) {
            // Each file is sent as application/octet-stream, with the file's own name as the
            // part's filename.
            builder.addBinaryBody(e.getKey(), e.getValue(), ContentType.DEFAULT_BINARY, e.getValue().getName());
        }
        return builder.build();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(getParamString());
        for (Map.Entry<String, File> e : fileParams.entrySet()) {
            // A file shows as key=<name>, its contents not read; e.g. a=1 plus file photo x.jpg
            // gives a=1&photo=<x.jpg>.
            sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append("=<").append(e.getValue().getName()).append('>');
        }
        return sb.toString();
    }
}
