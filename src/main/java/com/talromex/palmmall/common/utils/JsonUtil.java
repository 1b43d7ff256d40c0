/*
 * Converts objects to and from JSON with Gson and reads typed fields from org.json objects without
 * throwing. When a key is missing, null or of the wrong type, each getter returns a default: -1
 * for numbers, "" for strings, false for booleans and an empty array or object for nested values.
 */
package com.talromex.palmmall.common.utils;

import android.text.Html;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 与json互转
 */
public class JsonUtil {

	/**
	 * A null object yields an empty string rather than the text null.
	 */
	public static String toJson(Object object) {
		Gson gson = new Gson();
		String json = "";
		if (object != null) {
			json = gson.toJson(object);
		}
		return json;
	}

	/**
	 * Null or empty input yields null, while invalid JSON still throws from Gson; toArrayObject
	 * below behaves the same way.
	 */
	public static Object toObject(String json, Type type) {
		Gson gson = new Gson();
		Object obj = null;
		if (json != null && !"".equals(json)) {
			obj = gson.fromJson(json, type);
		}
		return obj;
	}

	public static Object toArrayObject(String json, Type type) {
		Gson gson = new Gson();
		Object obj = null;
		if (json != null && !"".equals(json)) {
			obj = gson.fromJson(json, type);
		}
		return obj;
	}

	public static int getInt(JSONObject jb, String s) {
		// -1 also marks failure, so a stored -1 cannot be told apart from a missing key.
		int i = -1;
		try {
			if (!jb.isNull(s))
				i = jb.getInt(s);
		} catch (Exception e) {
		}
		return i;
	}

	public static String getString(JSONObject jb, String s) {
		String o = "";
		try {
			// Html.fromHtml decodes markup, e.g. "a&amp;b" becomes "a&b", and it strips tags.
			o = (jb.isNull(s)) ? "" : Html.fromHtml(jb.getString(s)).toString();
		} catch (Exception e) {
		}
		return o;
	}

	public static double getDouble(JSONObject jb, String s) {
		double d = -1;
		try {
			if (!jb.isNull(s))
				d = jb.getDouble(s);
		} catch (Exception e) {

		}
		return d;
	}

	/**
	 * Reads a long but returns it widened to double, with -1 for a missing or unreadable key.
	 */
	public static double getLong(JSONObject jb, String s) {
		double d = -1;
		try {
			if (!jb.isNull(s))
				d = jb.getLong(s);
		} catch (Exception e) {

		}
		return d;
	}

	public static JSONArray getJsonArray(JSONObject jb, String s) {
		JSONArray o = null;
		try {
			o = jb.getJSONArray(s);

		} catch (Exception e) {
			o = new JSONArray();
		}
		return o;
	}

	public static boolean getBoolean(JSONObject jb, String s) {
		boolean result = false;
		try {
			// Compares the decoded string value, so only exactly "true" counts; "TRUE", "1" or a
			// missing key all give false.
			if (getString(jb, s).equals("true"))
				return true;
		} catch (Exception e) {

		}
		return result;
	}

	public static JSONObject getJsonObject(String jsonString) {
		JSONObject jb = null;
		try {
			// A null or unparsable string produces an empty object instead of an exception.
			jb = new JSONObject(jsonString);
		} catch (Exception e) {
			jb = new JSONObject();
		}
		return jb;
	}

	public static JSONObject getJsonObject(JSONObject jb, String s) {
		JSONObject o = null;
		try {
			o = jb.getJSONObject(s);
		} catch (Exception e) {
			o = new JSONObject();
		}
		return o;
	}

}
