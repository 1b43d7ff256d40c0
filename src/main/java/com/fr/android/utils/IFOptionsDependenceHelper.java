/*
 * Registers which widgets' options depend on other widgets, and refreshes the dependents when a
 * source widget's value changes. addDependence(JSONObject) reads each widget's "dependence" list
 * into the inherited source-to-targets map. doOptionsDep later reads that map for one source and
 * sends the source value and the dependent names to the form_getsource action. Its asynchronous
 * callback copies each returned entry into the matching IFParameter objects. doOptionsDep only
 * sees dependences registered before it runs.
 */
package com.fr.android.utils;

import com.fr.android.IFBaseFSConfig;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.convert.IFParameter;
import com.fr.android.platform.utils.IFContextManager;
import com.fr.android.platform.utils.http.Callback;
import com.fr.android.platform.utils.http.IFNetworkHelper;
import com.fr.android.stable.IFLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IFOptionsDependenceHelper extends IFDependenceHelper {

    @Override
    public void addDependence(JSONObject options){
        // A missing or empty "dependence" array registers nothing. Each entry names a source
        // widget that the widget in "widgetName" depends on.
        JSONArray valueDep = options.optJSONArray("dependence");
        if(valueDep != null && valueDep.length() > 0) {
            String target = options.optString("widgetName");
            for(int i = 0; i < valueDep.length(); i ++) {
                String source = valueDep.optString(i);
                // A leading "$" is stripped, so "$area" and "area" register the same source.
                if(source.startsWith("$")){
                    source = source.substring(1);
                }

                addDependence(source, target);
            }
        }
    }

    public void doOptionsDep(final String source, final String value, final List<IFParameter> parameterList){
        // Nothing is sent for a null value or when the inherited check rejects the source.
        if(value == null || !checkDependence(source)){
            return;
        }
        Map<String, String> mapParas = new HashMap<String, String>();
        mapParas.put("sessionID", IFContextManager.getCurrentSessionid());
        ArrayList<String> list = getDependence(source);
        ArrayList<String> linked = new ArrayList<String>();
        // The map may hold no entry for the source, and the list is then treated as empty.
        int depsize = list == null ? 0 : list.size();
        for (int i = 0; i < depsize; i++) {
            // Null names and the source itself, compared ignoring case, are left out, so the
            // source is not listed as its own dependent.
            if (list.get(i) != null && !IFStringUtils.equalsNoCap(list.get(i), source)) {
                linked.add(list.get(i));
            }
        }

        // For dependents b and c this yields "[b,c]".
        String values = "[" + IFStringUtils.join(",", linked) + "]";
        mapParas.put("__widgetname__", values);
        try {
            JSONObject depObject = new JSONObject();
            // The source carries the new value and each dependent an empty string. For example,
            // source a with value 1 and dependents b and c give a=1 and b and c empty.
            depObject.put(source, value);
            int size = linked.size();
            for (int i = 0; i < size; i++) {
                depObject.put(linked.get(i), "");
            }
            mapParas.put("__parameters__", depObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        IFNetworkHelper.loadJSONDataAsync(IFBaseFSConfig.getBaseServerURL(), "fr_form", "form_getsource", mapParas, new Callback<JSONObject>() {
            @Override
            public void load(JSONObject data) {
                if (data != null) {
                    // Each top-level key of the response names a widget. It is matched against
                    // every parameter ignoring case, and all matches are updated, not just the
                    // first.
                    Iterator iterator = data.keys();
                    while (iterator.hasNext()) {
                        String keyName = iterator.next().toString();

                        for (IFParameter tmpParameter : parameterList) {
                            if (IFComparatorUtils.equals(tmpParameter.getWidgetName().toLowerCase(), keyName.toLowerCase())) {
                                JSONObject valueObject = data.optJSONObject(keyName);
                                if (valueObject != null) {
                                    // A missing "value" sets the parameter to an empty string, and
                                    // the option list is replaced only when "data" is a JSON
                                    // array.
                                    tmpParameter.setValue(valueObject.optString("value", ""));
                                    if (valueObject.optJSONArray("data") != null) {
                                        tmpParameter.setData(valueObject.optJSONArray("data"));
                                    }
                                }
                                // The dependence-value object is created once and kept on the
                                // parameter, so later calls add to the same object.
                                JSONObject depend = tmpParameter.getOptionsDependenceValue();
                                if(depend == null) {
                                    depend = new JSONObject();
                                    tmpParameter.setOptionsDependenceValue(depend);
                                }

                                JSONArray optionsDependenceArray = tmpParameter.getOptionsDependenceArray();
                                int size = optionsDependenceArray == null ? 0 : optionsDependenceArray.length();

                                for(int sizeIndex = 0; sizeIndex < size; sizeIndex ++) {
                                    try {
                                        String opValue = optionsDependenceArray.optString(sizeIndex);
                                        // The "$" is stripped for the comparison but kept in the
                                        // stored key: with entry "$City" and source "city", the
                                        // value is stored under "$CITY".
                                        String op = opValue.startsWith("$") ? opValue.substring(1, opValue.length()) : opValue;

                                        // op and source are compared ignoring case.
                                        if(IFStringUtils.equalsNoCap(op, source)) {
                                            // When the parameter is the source itself, an existing
                                            // key is kept rather than overwritten.
                                            if(!(IFStringUtils.equals(tmpParameter.getWidgetName(), source) && depend.has(opValue.toUpperCase()))) {
                                                depend.put(opValue.toUpperCase(), value);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Every matched parameter is flagged for refresh, even when its
                                // response entry held no object.
                                tmpParameter.setNeedRefresh(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void loadFail() {
                IFLogger.error("error in get form_getsource");
            }
        });
    }
}
