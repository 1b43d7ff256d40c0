/*
 * Volley Request with an optional body and a Gson-parsed result. The JSONObject constructor turns
 * its argument into text and delegates to the String constructor. getHeaders, getBodyContentType
 * and getBody describe the outgoing request. parseNetworkResponse runs on a Volley worker thread
 * to build the result, and deliverResponse hands it to the listener.
 */
package com.talromex.palmmall.data.remote.api;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Volley request whose body is JSON text sent as UTF-8 and whose UTF-8 answer is parsed with Gson
 * into the given class.
 */
public class GsonRequest<T> extends Request<T> {

    private static final String PROTOCOL_CHARSET = "utf-8";
    /**
     * Reported as the Content-Type for any body this request sends.
     */
    private static final String PROTOCOL_CONTENT_TYPE = "application/json; charset=" + PROTOCOL_CHARSET;

    /**
     * One Gson instance per request, used only to parse the response.
     */
    private final Gson mGson = new Gson();
    private final Map<String, String> mHeader;
    private final String mRequestBody;
    private final Class<T> mClass;
    private final Response.Listener<T> mListener;

    /**
     * data may be null (a GET), then no body is sent.
     */
    public GsonRequest(int method, String url, Map<String, String> header, JSONObject data, Class<T> cls,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // Null data becomes a null body string, so getBody returns null and no body is sent.
        this(method, url, header, data == null ? null : data.toString(), cls, listener, errorListener);
    }

    public GsonRequest(int method, String url, Map<String, String> header, String body, Class<T> cls,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mHeader = header;
        mRequestBody = body;
        mClass = cls;
        mListener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Caller headers replace Volley's defaults completely instead of being merged with them;
        // null falls back to the base class headers.
        return mHeader != null ? mHeader : super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            // Encodes with UTF-8, the charset declared in the Content-Type.
            return mRequestBody == null ? null : mRequestBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The response is decoded as UTF-8 whatever charset its headers declare.
            String json = new String(response.data, PROTOCOL_CHARSET);
            // parseCacheHeaders turns the response headers into a cache entry for Volley. Gson
            // returns null for an empty body, and that null is delivered as a success.
            return Response.success(mGson.fromJson(json, mClass), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Both failures become a ParseError, which Volley passes to the error listener instead
            // of deliverResponse.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // With Volley's default delivery this runs on the main thread.
        mListener.onResponse(response);
    }
}
