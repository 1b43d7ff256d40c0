/*
 * Records which widgets depend on which, as a map from a lowercased source name to the lowercased
 * names of the widgets that depend on it. Parameters feed it through their value or options
 * dependence arrays, and each entry becomes one source-to-target link with the parameter's widget
 * name as the target. Subclasses add links from a JSON object through the abstract method. Lookups
 * lowercase their argument, so names match case-insensitively.
 */
package com.fr.android.utils;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.convert.IFParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class IFDependenceHelper {

    /**
     * Lists are stored by reference and getDependence returns them as they are, so changing a
     * returned list changes the map.
     */
    protected Map<String, ArrayList<String>> depMap = new HashMap<String, ArrayList<String>>();

    public void addValueDependence(IFParameter parameter) {
        if (parameter != null) {
            addDependence(parameter, parameter.getValueDependeceArray());
        }
    }

    private void addDependence(IFParameter parameter, JSONArray valueDependeceArray) {
        if (parameter != null) {
            String targetName = parameter.getWidgetName();

            int length = 0;
            if (valueDependeceArray != null) {
                length = valueDependeceArray.length();
            }
            // A null array gives length 0, so nothing is added.
            for (int i = 0; i < length; i++) {
                String source = valueDependeceArray.optString(i);
                // A leading $ is stripped, so "$area" and "area" name the same source; empty
                // entries fall through and are then dropped by the blank check.
                if (IFStringUtils.isNotEmpty(source) && source.startsWith("$")) {
                    // 参数特殊处理
                    addDependence(source.substring(1), targetName);
                } else {
                    addDependence(source, targetName);
                }
            }
        }
    }

    public void addOptionsDependence(IFParameter parameter) {
        if (parameter != null) {
            addDependence(parameter, parameter.getOptionsDependenceArray());
        }
    }

    /**
     * A blank source or target is ignored. There is no duplicate check: adding ("A","b") and then
     * ("a","B") stores ["b","b"] under "a".
     */
    public void addDependence(String source, String target) {
        if (IFStringUtils.isNotBlank(source) && IFStringUtils.isNotBlank(target)) {
            ArrayList<String> list = depMap.get(source.toLowerCase());
            if (list == null || list.isEmpty()) {
                list = new ArrayList<String>();
            }
            list.add(target.toLowerCase());
            depMap.put(source.toLowerCase(), list);
        }
    }

    /**
     * source must not be null because it is lowercased; an unknown source gives false here and
     * null from getDependence.
     */
    public boolean checkDependence(String source) {
        return depMap.containsKey(source.toLowerCase());
    }

    public ArrayList<String> getDependence(String source) {
        return depMap.get(source.toLowerCase());
    }

    public abstract void addDependence(JSONObject dependenceJSONObject);
}
