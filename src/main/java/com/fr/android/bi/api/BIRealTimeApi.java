/*
 * Wraps server calls for realtime BI data: reading the realtime flag, listing SQL parameters, and
 * rebuilding a temporary cube for a table. Replies are parsed into a JSONObject or JSONArray, and
 * null is passed on when parsing fails. updateCube starts generation, then getCubeStatus polls
 * again on each reply until percent reaches 100. The caller's callback is then posted to a
 * Handler. Cube errors only show a toast and never reach the callback.
 */
package com.fr.android.bi.api;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fr.android.bi.R;
import com.fr.android.bi.model.KeyCompat;
import com.fr.android.core.data.api.IFRequestError;
import com.fr.android.message.IFUIMessager;
import com.fr.android.platform.data.api.BaseApi;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BIRealTimeApi extends BaseApi {
    private static final String OP_FR_BI_DEZI = "fr_bi_dezi";

    private final Context context;
    private static final String OP_REALTIME = "realtime";

    private static final String CMD_REALTIME_FLAG = "realtime_flag";
    private static final String CMD_GET_SQL_PARAMETERS = "get_all_sql_parameters";
    private static final String CMD_START_GENERATE_CUBE = "start_generate_temp_cube";
    private static final String CMD_GET_CUBE_STATUS = "get_temp_cube_generating_status";

    public BIRealTimeApi(Context context) {
        this.context = context;
    }

    /**
     * Sends the literal parameter value {data:get} under the realtime key. The callback is
     * optional and gets null when the body is not a JSON object.
     */
    public void checkDirectStatus(final JSONObjectCallback callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put(OP_REALTIME, "{data:get}");
        request(OP_REALTIME, CMD_REALTIME_FLAG, params, new BaseCallback() {
            @Override
            public void onError(IFRequestError error) {
                super.onError(error);
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            public void onSuccess(@NonNull String data) {
                JSONObject outData = createJSONObjectFromString(data);
                if (callback != null) {
                    callback.onSuccess(outData);
                }
            }
        });
    }

    /**
     * The callback fires only when polling reports completion. If the start reply is unparseable
     * or lacks percent (read as -1), polling never starts and the callback is never called.
     */
    public void updateCube(final String sessionID, String tableId, final JSONObjectCallback callback) {

        KeyCompat keyCompat = KeyCompat.get();
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("sessionID", sessionID);
        // The table ID parameter name is taken from KeyCompat rather than written here.
        parameters.put(keyCompat.tableId, tableId);

        request(OP_FR_BI_DEZI, CMD_START_GENERATE_CUBE, parameters, new BaseCallback() {
            @Override
            public void onSuccess(@NonNull String data) {
                JSONObject outData = createJSONObjectFromString(data);
                if (outData != null) {
                    int percent = outData.optInt("percent", -1);
                    if (percent != -1) {
                        getCubeStatus(sessionID, callback);
                    }
                }
            }

            @Override
            public void onError(IFRequestError error) {
                super.onError(error);
                // Failures show a one-second toast with the data-loading-failed text and do not
                // reach the callback.
                String err = IFResourceUtil.getStringById(R.string.fr_data_loading_failed);
                IFUIMessager.toast(context, err, 1000);
            }
        });
    }

    /**
     * Polls with no delay: each reply below 100 sends the next request at once. For example,
     * replies of 40 and then 100 make one more request and then post the success. The loop ends
     * only at 100, on a failed request, or on an unparseable reply, which stops it silently.
     */
    private void getCubeStatus(final String sessionID, final JSONObjectCallback callback) {
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("sessionID", sessionID);
        request(OP_FR_BI_DEZI, CMD_GET_CUBE_STATUS, parameters, new BaseCallback() {
            @Override
            public void onSuccess(@NonNull String data) {
                final JSONObject outData = createJSONObjectFromString(data);
                if (outData != null) {
                    // A missing percent reads as 0 and keeps the polling going.
                    int percent = outData.optInt("percent");
                    if (percent < 100) {
                        getCubeStatus(sessionID, callback);
                    } else {
                        // new Handler() binds to the looper of the thread running this callback,
                        // and the success call is posted there rather than run inline; unlike
                        // elsewhere in this class, callback is not null-checked here.
                        Handler handler = new Handler();
                        Runnable r = new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(outData);
                            }
                        };
                        handler.post(r);
                    }
                }
            }

            @Override
            public void onError(IFRequestError error) {
                super.onError(error);
                String err = IFResourceUtil.getStringById(R.string.fr_data_loading_failed);
                IFUIMessager.toast(context, err, 1000);
            }
        });
    }

    public void getAllSqlParameters(final JSONArrayCallback callback) {
        // No parameters are sent; the reply is read as a JSON array, and null is passed on if it
        // does not parse.
        request(OP_REALTIME, CMD_GET_SQL_PARAMETERS, null, new BaseCallback() {
            @Override
            public void onSuccess(@NonNull String data) {
                JSONArray outArray = createJSONArrayFromString(data);
                if (callback != null) {
                    callback.onSuccess(outArray);
                }
            }

            @Override
            public void onError(IFRequestError error) {
                super.onError(error);

                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    @Nullable
    private JSONObject createJSONObjectFromString(String data) {
        JSONObject outData = null;
        try {
            outData = new JSONObject(data);
        } catch (JSONException e) {
            IFLogger.error("Error in convert string to JSONObject");
        }
        return outData;
    }

    @Nullable
    private JSONArray createJSONArrayFromString(String data) {
        JSONArray outArray = null;
        try {
            outArray = new JSONArray(data);
        } catch (JSONException e) {
            IFLogger.error("Error in convert string to JSONArray");
        }
        return outArray;
    }

    public static class JSONObjectCallback extends BaseCallback {
        public void onSuccess(@Nullable JSONObject jsonObject) {
        }
    }

    /**
     * onSuccess(JSONArray) is a no-op until a subclass overrides it; the array may be null.
     */
    public static class JSONArrayCallback extends BaseCallback {

        public void onSuccess(@Nullable JSONArray jsonArray) {
        // subclass override
        }
    }
}
