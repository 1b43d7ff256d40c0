/*
 * Sends parameter-widget requests. Each call posts the widget JSON as text, plus the session ID,
 * to postUrl through IFNetworkHelper's asynchronous JSON loader with the same two fixed request
 * names, and hands the reply to a callback.
 */
package com.fr.android.bi.parameter.utils;

import android.content.Context;

import com.fr.android.bi.parameter.data.IFParaSearchable;
import com.fr.android.bi.parameter.ui.widget.IFParaBaseEditor;
import com.fr.android.platform.utils.http.Callback;
import com.fr.android.platform.utils.http.IFNetworkHelper;
import com.fr.android.stable.IFLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IFParaDataLoader4BI {

    public static void loadData(JSONObject json, String postUrl, String sessionID, Callback<JSONObject> callback){
        Map<String, String> tempPar = new HashMap<String, String>();
        tempPar.put("widget", json.toString());
        tempPar.put("sessionID", sessionID);
        IFNetworkHelper.loadJSONDataAsync(postUrl, "fr_bi_dezi", "widget_setting", tempPar, callback);
    }

    /**
     * Adapts the reply for an editor. A non-null result sets hasMore from its hasNext flag (false
     * when the flag is absent, via optBoolean) before getData receives the result. A null result
     * only sets hasMore to false, and a failure is only logged, so the editor gets no call.
     */
    public static void loadData(JSONObject json, String postUrl, String sessionID, final IFParaBaseEditor baseEditor){
        Callback<JSONObject> callback = new Callback<JSONObject>() {
            @Override
            public void load(JSONObject result) {
                if(result != null){
                    baseEditor.setHasMore(result.optBoolean("hasNext"));
                    baseEditor.getData(result);
                }else{
                    baseEditor.setHasMore(false);
                }
            }

            @Override
            public void loadFail() {
                IFLogger.error("Error in IFPAraDataLoader4BI");
            }
        };

        loadData(json, postUrl, sessionID, callback);
    }

    public static void searchData(Context context, JSONObject json, String postUrl, String sessionID, final IFParaSearchable searchable){
        Map<String, String> tempPar = new HashMap<String, String>();
        tempPar.put("widget", json.toString());
        tempPar.put("sessionID", sessionID);
        // Unlike the editor overload, this passes the result to onSearchResult exactly as
        // received, including when it is null.
        IFNetworkHelper.loadJSONDataAsync(postUrl, "fr_bi_dezi", "widget_setting", tempPar, new Callback<JSONObject>() {
            @Override
            public void load(JSONObject result) {
                searchable.onSearchResult(result);
            }

            @Override
            public void loadFail() {
                IFLogger.error("Error in IFPAraDataLoader4BI");
            }
        });

    }

}
