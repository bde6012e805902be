/*
 * Turns an HTTP response body into an object of a caller-given class. The bytes are decoded with
 * the charset named in the response headers and parsed with the shared Gson instance. The object
 * is returned as a success that carries the cache headers, and decoding or memory failures become
 * a ParseError result.
 */
package com.syvero.project.network;

import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import unnamed.BaseRequest;
import unnamed.GsonUtils;
import unnamed.LogUtils;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.NetworkResponse;

public class SyveRoRequest<T> extends BaseRequest<T>
{

    static final long serialVersionUID = -5579617934106778882L;
    /**
     * Target type for Gson, set once in the constructor.
     */
    private Class<T> mClass;

    public SyveRoRequest(int method, String url, Class<T> cls,
                        Response.Listener<T> successListener,Response.ErrorListener errorListener)
    {
        super(method, url,successListener, errorListener);
        mClass = cls;
    }

    @Override
    public Response<T> parseNetworkResponse(NetworkResponse response)
    {
        try
        {
            byte[]                      buff        = response.data;
            String                      content    = new String(buff,
                    HttpHeaderParser.parseCharset(response.headers));

            Gson                        gson        = GsonUtils.getGson();
            T                           t           = gson.fromJson(content, mClass);
            return Response.success(t, HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e)
        {
            LogUtils.e("message", e.getMessage());
            return Response.error(new ParseError(e));
        }
        catch (OutOfMemoryError e)
        {
            // Running out of memory on a large body is reported as a parse error instead of
            // propagating.
            e.printStackTrace();
             return Response.error(new ParseError(e));
        }
    }

}
