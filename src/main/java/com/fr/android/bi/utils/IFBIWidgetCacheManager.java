/*
 * Keeps JSON table data in memory, grouped first by session ID and then by table ID, behind a
 * lazily created shared instance. Calling the constructor directly replaces the shared instance
 * that getInstance hands out. clearCache empties every session at once.
 */
package com.fr.android.bi.utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IFBIWidgetCacheManager {
    private static IFBIWidgetCacheManager THIS;
    private Map<String, Map<String, JSONObject>> cacheMap;

    public static IFBIWidgetCacheManager getInstance() {
        if (THIS == null) {
            THIS = new IFBIWidgetCacheManager();
        }
        return THIS;
    }

    public IFBIWidgetCacheManager() {
        THIS = this;
        cacheMap = new HashMap<String, Map<String, JSONObject>>();
    }

    /**
     * Storing again under the same session and table ID replaces the earlier data.
     */
    public void cacheTableData(String sessionID, String tId, JSONObject tableData) {
        if (cacheMap.containsKey(sessionID)) {
            Map<String, JSONObject> tableCacheMap = cacheMap.get(sessionID);
            tableCacheMap.put(tId, tableData);
        } else {
            Map<String, JSONObject> tableCacheMap = new HashMap<String, JSONObject>();
            tableCacheMap.put(tId, tableData);
            cacheMap.put(sessionID, tableCacheMap);
        }

    }

    /**
     * Returns null when either the session ID or the table ID is unknown.
     */
    public JSONObject getTableCache(String sessionID, String tId) {

        if (cacheMap.containsKey(sessionID)) {
            Map<String, JSONObject> tableCacheMap = cacheMap.get(sessionID);
            if (tableCacheMap.containsKey(tId)) {
                return tableCacheMap.get(tId);
            }
        }
        return null;
    }

    public void clearCache() {
        cacheMap.clear();
    }

}
