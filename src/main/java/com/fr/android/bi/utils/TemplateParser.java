/*
 * Turns a template JSON into a TemplateModel that holds the session ID and the widget models,
 * split into groups. parse hands popConfig to IFBIWidgetGrouper, and createModels walks its groups
 * in index order. For each group, createModelGroup picks the registered widgets out of the group's
 * widgets object in layout order and tags each model with its group index and a unique ID.
 */
package com.fr.android.bi.utils;

import android.support.annotation.NonNull;

import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.model.IFBIWidgetGrouper;
import com.fr.android.bi.model.TemplateModel;
import com.fr.android.stable.IFLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class TemplateParser {
    private TemplateParser() {
    }

    @NonNull
    public static TemplateModel parse(@NonNull JSONObject json) {
        TemplateModel templateModel = new TemplateModel();
        String sessionID = json.optString("sessionID");
        List<List<IFBIBaseWidgetModel>> widgetModelGroup = createModels(json.optJSONObject("popConfig"), templateModel);
        templateModel.setSessionID(sessionID);
        templateModel.setWidgetModels(widgetModelGroup);
        return templateModel;
    }


    @NonNull
    private  static List<List<IFBIBaseWidgetModel>> createModels(JSONObject popConfig, TemplateModel templateModel) {
        IFBIWidgetGrouper grouper = new IFBIWidgetGrouper(popConfig);
        int groupSize = grouper.getGroupNum();
        List<List<IFBIBaseWidgetModel>> allModels = new ArrayList<List<IFBIBaseWidgetModel>>();
        for (int i = 0; i < groupSize; i++) {
            JSONObject group = grouper.getGroup(i);
            List<IFBIBaseWidgetModel> models = createModelGroup(group, templateModel);
            for (IFBIBaseWidgetModel model : models) {
            	model.setGroupIndex(i);
                // Prefixing the group index keeps IDs distinct across groups. Widget "w1" in group
                // 2 gets "2-w1".
                model.setUniqueId(i + "-" +model.getWidgetID());
            }
            allModels.add(models);
        }
        return allModels;
    }

    private static List<IFBIBaseWidgetModel> createModelGroup(JSONObject group, TemplateModel templateModel) {
        List<IFBIBaseWidgetModel> widgetModels = new ArrayList<IFBIBaseWidgetModel>();
        JSONObject widgetObjects = group.optJSONObject("widgets");
        if (widgetObjects != null) {
            // count is the number of non-empty registered widgets, and each layout slot from 0 to
            // count-1 gets a fresh scan over all keys. Widgets with indexOfLayout 2, 0, 1 come out
            // ordered 0, 1, 2. A widget whose indexOfLayout is count or more is never picked.
            int count = calculateShowCount(widgetObjects);
            for (int i = 0; i < count; i++) {
                Iterator<String> it = widgetObjects.keys();
                JSONObject widgetObject = null ;
                while(it.hasNext()){
                    String key = it.next().toString();
                    widgetObject = widgetObjects.optJSONObject(key);
                    if (widgetObject == null || widgetObject.length() == 0 || !IFWidgetFactory.isBiWidget(widgetObject)) {
                        continue;
                    }
                    try {
                        // getInt throws when indexOfLayout is missing or not numeric. The catch
                        // logs it and moves on to the next key, so that widget is skipped.
                        if (widgetObject.getInt("indexOfLayout") != i) {
                            continue;
                        }
                        // These puts write into the caller's JSON object, so every picked widget
                        // carries its group's widget count as showCount.
                        widgetObject.put("widget_title", widgetObject.optString("title"));
                        widgetObject.put("showCount", count);
                        IFBIBaseWidgetModel model = IFWidgetFactory.createWidgetModel(widgetObject);
                        model.setTemplateModel(templateModel);
                        widgetModels.add(model);
                    } catch (Exception e) {
                        IFLogger.error(e.getLocalizedMessage());
                        continue;
                    }
                    // Reached only after a match, so each slot takes at most one widget: the first
                    // one in key order with that indexOfLayout.
                    break;
                }
            }
        }
        return widgetModels;
    }

    /**
     * Uses the same filter as createModelGroup, so the slot count equals the number of widgets
     * that can be picked.
     */
    private static int calculateShowCount(JSONObject widgetObject) {
        int count = 0;
        if (widgetObject != null) {
            Iterator<String> it = widgetObject.keys();
            while(it.hasNext()) {
                String key = it.next().toString();
                JSONObject jsonObject = widgetObject.optJSONObject(key);
                if (jsonObject != null && jsonObject.length() != 0 && IFWidgetFactory.isBiWidget(jsonObject)) {
                    count++;
                }
            }
        }
        return count;
    }
}
