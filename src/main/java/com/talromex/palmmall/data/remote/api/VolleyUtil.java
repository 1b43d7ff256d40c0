/*
 * Holds one Volley RequestQueue created from the application context and shares it through a
 * lazily built singleton. Each request method builds a GsonRequest from the HTTP verb, URL,
 * headers, body and target class, attaches the tag, enqueues it and returns it. The same tag then
 * lets cancel drop every request that carries it.
 */
package com.talromex.palmmall.data.remote.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.talromex.palmmall.TalromexApplication;

import java.util.Map;

import org.json.JSONObject;

public class VolleyUtil {

	/**
	 * Created once in the constructor; every request from every caller goes into this queue.
	 */
	private RequestQueue mRequestQueue;

    /* ______________________________ Holder模式 _____________________________ */
    private static class VolleyUtilHolder {
        /**
         * The JVM initializes this holder class only on the first call to Instance(), so the queue
         * is built exactly once, even when threads race on that first call.
         */
        private static final VolleyUtil INSTANCE = new VolleyUtil(TalromexApplication.getInstance());
    }

    public static VolleyUtil Instance() {
        return VolleyUtilHolder.INSTANCE;
    }

	/**
	 * The private constructor means Instance() is the only way to get the queue.
	 */
	private VolleyUtil(Context context) {
		mRequestQueue = Volley.newRequestQueue(context);
	}

	private <T> Request<T> add(Request<T> request) {
		return mRequestQueue.add(request);
	}

	/**
	 * data must not be null, because data.toString() runs for logging before the request is built.
	 */
	public <T> GsonRequest<T> PostGsonRequest(Object tag, String url, Map<String, String> header,
											  JSONObject data, Class<T> cls,
											  Response.Listener<T> listener, Response.ErrorListener errorListener) {
		Log.e("POST： ", "" + url);
		Log.e("========Request========>", "" + data.toString());
		GsonRequest<T> request = new GsonRequest<T>(Request.Method.POST, url, header, data, cls, listener,
				errorListener);
		// The tag must be set before the request is queued, because cancel matches on that tag.
		request.setTag(tag);
		add(request);
		return request;
	}

	public <T> GsonRequest<T> GetGsonRequest(Object tag, String url, Map<String, String> header,
											 JSONObject data, Class<T> cls,
											 Response.Listener<T> listener, Response.ErrorListener errorListener) {
		// Unlike POST and PUT, this method does not call toString on data, so the log line alone
		// cannot fail on a null body.
		Log.d("GET： ", "" + url);
		GsonRequest<T> request = new GsonRequest<T>(Request.Method.GET, url, header, data, cls, listener,
				errorListener);
		request.setTag(tag);
		add(request);
		return request;
	}

	public <T> GsonRequest<T> PutGsonRequest(Object tag, String url, Map<String, String> header,
											 JSONObject data, Class<T> cls,
											 Response.Listener<T> listener, Response.ErrorListener errorListener) {
		Log.d("PUT： ", "" + url);
		Log.e("========Request========>", "" + data.toString());
		GsonRequest<T> request = new GsonRequest<T>(Request.Method.PUT, url, header, data, cls, listener,
				errorListener);
		request.setTag(tag);
		add(request);
		return request;
	}

	/**
	 * Passes a String body instead of a JSONObject, which selects a different GsonRequest
	 * constructor.
	 */
	public <T> GsonRequest<T> PostFileRequest(Object tag, String url, Map<String, String> header,
											  String file, Class<T> cls,
											  Response.Listener<T> listener, Response.ErrorListener errorListener) {
		Log.d("POST： ", "" + url);
		Log.e("========Request========>", "" + file);
		GsonRequest<T> request = new GsonRequest<T>(Request.Method.POST, url, header, file, cls, listener,
				errorListener);
		request.setTag(tag);
		add(request);
		return request;
	}

	/**
	 * Drops every queued request whose tag equals the one given.
	 */
	public void cancel(Object tag) {
		mRequestQueue.cancelAll(tag);
	}
}
