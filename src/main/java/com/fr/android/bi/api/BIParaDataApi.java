/*
 * Loads and searches data for a BI parameter editor. Each request posts the request JSON and a
 * session ID to widget_setting, with the realtime op when the editor reports realtime mode and
 * fr_bi_dezi otherwise. loadData with a callback parses the reply and passes it on, or passes null
 * when the body is not valid JSON. The two-argument loadData uses this to feed the editor directly
 * and sets its has-more flag from hasNext. searchData sends the same request with an optional
 * callback.
 */
package com.fr.android.bi.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fr.android.bi.parameter.ui.widget.IFParaBaseEditor;
import com.fr.android.core.data.api.IFRequestError;
import com.fr.android.platform.data.api.BaseApi;
import com.fr.android.stable.IFLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BIParaDataApi extends BaseApi {
    private final IFParaBaseEditor baseEditor;
    private static final String CMD_WIDGET_SETTINGS = "widget_setting";
    private static final String OP_FR_BI_DEZI = "fr_bi_dezi", OP_REAL_TIME = "realtime";

    public BIParaDataApi(@NonNull IFParaBaseEditor baseEditor) {
        this.baseEditor = baseEditor;
    }

    /**
     * Parse errors are only logged: the callback still gets onSuccess with null, so callers must
     * accept a null object.
     */
    public void loadData(JSONObject data, String sessionID, final JSONObjectCallback callback) {
        Map<String, String> others = new HashMap<String, String>();
        others.put("widget", data.toString());
        others.put("sessionID", sessionID);

        // isRealtime is read on each call, so the op follows the editor's mode at request time.
        request(baseEditor.isRealtime() ? OP_REAL_TIME : OP_FR_BI_DEZI, CMD_WIDGET_SETTINGS, others, new BaseCallback() {
            @Override
            public void onSuccess(@NonNull String data) {
                JSONObject json = null;
                try {
                    json = new JSONObject(data);
                } catch (JSONException e) {
                    IFLogger.error("Error in parsing JSONObject data!");
                }
                if (callback != null) {
                    callback.onSuccess(json);
                }
            }

            @Override
            public void onError(IFRequestError error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * A null reply, which comes from a parse failure, clears hasMore and passes null to getData;
     * when hasNext is absent, optBoolean reads it as false.
     */
    public void loadData(JSONObject data, String sessionID) {
        loadData(data, sessionID, new JSONObjectCallback() {
            @Override
            public void onSuccess(@Nullable JSONObject data) {
                if (data != null) {
                    baseEditor.setHasMore(data.optBoolean("hasNext"));
                    baseEditor.getData(data);
                } else {
                    baseEditor.setHasMore(false);
                    baseEditor.getData(null);
                }
            }

            @Override
            public void onError(IFRequestError error) {
                super.onError(error);
                IFLogger.error("Error in loadData of BIParaDataApi.");
            }
        });
    }

    public void searchData(JSONObject data, String sessionID, @Nullable final JSONObjectCallback callback) {
        Map<String, String> others = new HashMap<String, String>();
        others.put("widget", data.toString());
        others.put("sessionID", sessionID);

        // Only the String onSuccess override of this anonymous JSONObjectCallback receives the raw
        // body; parsing and null handling match loadData.
        request(baseEditor.isRealtime() ? OP_REAL_TIME : OP_FR_BI_DEZI, CMD_WIDGET_SETTINGS, others, new JSONObjectCallback() {
            @Override
            public void onSuccess(@NonNull String data) {
                JSONObject json = null;
                try {
                    json = new JSONObject(data);
                } catch (JSONException e) {
                    IFLogger.error("Error in parsing JSONObject data!");
                }
                if (callback != null) {
                    callback.onSuccess(json);
                }
            }

            @Override
            public void onError(IFRequestError error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * Its JSONObject onSuccess is a no-op; subclasses override it to receive the parsed reply,
     * which may be null.
     */
    public static class JSONObjectCallback extends BaseCallback {
        public void onSuccess(@Nullable JSONObject jsonObject) {
        }
    }
}
