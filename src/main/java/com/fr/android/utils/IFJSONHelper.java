/*
 * Static helpers for org.json data. They merge one object's keys into another, take a value out of
 * an object, reorder an "items" array to follow an "itemsIndex" list, test whether a string is
 * bracketed, and remove an element from a JSONArray. Removal uses JSONArray.remove from API 19 and
 * reflection on older Android versions. Each method works in place on the objects passed in and
 * returns early when its inputs are null or too small.
 */
package com.fr.android.utils;

import android.os.Build;

import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.stable.IFLogger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IFJSONHelper {

    /**
     * Copies each top-level key of subJSON into ctgJSON, replacing any value already under that
     * key. Nested values are shared, not deep-copied. Example: {a:1,b:2} merged with {b:3} gives
     * {a:1,b:3}; a key that fails to copy is skipped silently.
     */
    public static void combileJSON(JSONObject ctgJSON, JSONObject subJSON) {

        Object key;
        JSONArray subNames;

        if (ctgJSON == null || subJSON == null || subJSON.length() == 0) {
            return;
        }

        subNames = subJSON.names();
        int sum = 0;

        if (subNames == null) {
            sum = 0;
        } else {
            sum = subNames.length();
        }

        for (int i = 0; i < sum; i++) {
            key = subNames.opt(i);

            if (key == null) {
                continue;
            }

            try {
                ctgJSON.put(key.toString(), subJSON.get(key.toString()));
            } catch (JSONException e) {
            }
        }

    }

    /**
     * Returns "" when the key is absent. optString turns non-string values into text, and the key
     * is removed so later readers of options no longer see it.
     */
    public static String takeOutJsonValue(JSONObject options, String valueKey) {
        String value = "";
        if (options != null && options.has(valueKey)) {
            value = options.optString(valueKey);
            options.remove(valueKey);
        }
        return value;
    }

    /**
     * Rewrites "items" in place to follow "itemsIndex", filling leftover slots with empty objects.
     * Example: items [A,B,C] with itemsIndex ["C","A"] becomes [C,A,{}]. Nothing changes when the
     * index has fewer than two names.
     */
    public static void adjustSeq(JSONObject options) {
        if (options == null) {
            return;
        }
        
        JSONArray itemsIndex = options.optJSONArray("itemsIndex");
        if (itemsIndex == null || itemsIndex.length() <= 1) {
            return;
        }
        
        JSONArray items = options.optJSONArray("items");
        if (items == null) {
            return;
        }
        ArrayList<JSONObject> itemList = getMobileSeq(items, itemsIndex);
        int i = 0;
        
        for (i = 0; i < itemList.size(); i++) {
            try {
                // The list holds the original item objects, so overwriting slot i does not lose an
                // item that moves to another slot.
                items.put(i, itemList.get(i));
            } catch (JSONException e) {
                IFLogger.error(e.getMessage());
            }
        }
        
        if(itemList.size() < items.length()){
            for (i = itemList.size(); i < items.length(); i++) {
                try {
                    items.put(i, new JSONObject());
                } catch (JSONException e) {
                    IFLogger.error(e.getMessage());
                }
            }
        }
           
        
    }
    
    /**
     * For each index name in order, every item whose widgetName matches is appended, and so is any
     * container whose first child item has that name. Unmatched items are dropped, and an item
     * matching several names is appended once for each, so the list can be longer than items; put
     * then grows the array.
     */
    private static ArrayList<JSONObject> getMobileSeq(JSONArray items, JSONArray itemsIndex){
        ArrayList<JSONObject> list = new ArrayList<JSONObject>();
        
        JSONObject item;
        String itemWidgetName ;
        JSONArray subItem;
        JSONObject firstSub;
        String subWidgetName ;
        for (int i = 0; i < itemsIndex.length(); i++) {
            for (int j = 0; j < items.length(); j++) {
                item = items.optJSONObject(j);
                if (item == null) {
                    IFLogger.error("IFJSONHelper: error in optJSONObject");
                } else {
                    itemWidgetName = itemsIndex.optString(i);
                    
                    if (IFComparatorUtils.equals(itemWidgetName, item.optString("widgetName"))) {
                        list.add(item);
                    } else {
                        subItem = item.optJSONArray("items");
                        if (subItem != null) {
                            firstSub = subItem.optJSONObject(0);
                            if (firstSub != null) {
                                subWidgetName = firstSub.optString("widgetName");
                                if (IFComparatorUtils.equals(itemWidgetName, subWidgetName)) {
                                    list.add(item);
                                }
                            }
                        } 
                    }
                }
            }
        }
        
        return list;
    }
    public static boolean isArrayString(String arrayStr) {
        if(arrayStr == null){
            return false;
        }
        
        // The pattern must match the whole string, from "[" to "]"; "." does not match line breaks
        // by default, so text that spans several lines returns false.
        return arrayStr.matches("\\[(.*)\\]");
    }
    
    /**
     * API 19以下JSONArray没有提供remove方法，通过反射移除
     * @param array
     * @param index
     * @return
     */
    public static Object removeFromJSONArray(JSONArray array, int index){
        
        // A null array or an index outside 0..length-1 returns null without changing anything.
        if(array == null || index >= array.length() || index< 0) {
            return null;
        }

        Object ret = null;
        // JSONArray.remove exists from API 19, so the reflection branch runs only on older
        // versions.
        if(Build.VERSION.SDK_INT >= 19){
            return array.remove(index);
        }else{
            try {
                // Reads the private "values" list inside JSONArray; any failure is logged and null
                // is returned.
                Field list=JSONArray.class.getDeclaredField("values");
                list.setAccessible(true);
                @SuppressWarnings("unchecked")
				List<Object> arrayList=(List<Object>)list.get(array);
                ret = arrayList.remove(index);
            } catch (Exception e) {
                IFLogger.error(e.getLocalizedMessage());
            }
        }
        
        return ret;
        
    }
}
