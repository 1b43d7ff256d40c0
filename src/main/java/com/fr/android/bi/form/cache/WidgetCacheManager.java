/*
 * Caches widget views per report so they can be reused. Widget models are stored as one list per
 * report, and getWidget looks up a widget by report index and widget ID. On a miss it builds the
 * widget through IFWidgetFactory and keeps it. init must supply the Context before any widget is
 * built. release tears the whole cache down, and init is needed again afterwards.
 */
package com.fr.android.bi.form.cache;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.utils.IFWidgetFactory;
import com.fr.android.bi.widget.BIBaseWidget;
import com.fr.android.ifbase.IFStringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WidgetCacheManager {
    
    /**
     * Keyed by report index; each inner map holds that report's widgets by widget ID, and
     * getWidgetMap or put create the maps on demand.
     */
    private SparseArray<Map<String, BIBaseWidget>> allWidgets = new SparseArray<>();
    /**
     * The outer index is the report and the inner list holds that report's models; it is the
     * caller's own list object, so release clearing it also empties the list given to
     * cacheWidgetModels.
     */
    private List<List<IFBIBaseWidgetModel>> allWidgetModels = new ArrayList<>();
    /**
     * Only used when building widgets; it is null until init runs and again after release.
     */
    private Context context;
    
    private WidgetCacheManager() {
        
    }
    
    /**
     * The holder class is loaded on the first getInstance call, so the single instance is created
     * lazily and only once.
     */
    private static class WidgetCacheManagerHolder {
        private static WidgetCacheManager instance = new WidgetCacheManager();
    }
    
    public static WidgetCacheManager getInstance() {
        return WidgetCacheManagerHolder.instance;
    }
    
    public void init(Context context) {
        this.context = context;
    }

    public void cacheWidgetModels(@NonNull List<List<IFBIBaseWidgetModel>> widgetModels) {
        this.allWidgetModels = widgetModels;
    }

    /**
     * Scans the report's models in order and returns the first one with a matching ID; an index
     * outside 0..size-1 or no match gives null, e.g. index 3 with two reports returns null.
     */
    public IFBIBaseWidgetModel getWidgetModel(int reportIndex, String widgetID) {
        if (reportIndex < 0 || reportIndex >= allWidgetModels.size()) {
            return null;
        }
        List<IFBIBaseWidgetModel> reportWidgets = allWidgetModels.get(reportIndex);
        for(IFBIBaseWidgetModel model : reportWidgets) {
            if (IFStringUtils.equals(model.getWidgetID(), widgetID)) {
                return model;
            }
        }
        return null;
    }
    
    @Nullable
    public BIBaseWidget getWidget(int reportIndex, @NonNull IFBIBaseWidgetModel widgetModel) {
        Map<String, BIBaseWidget> reportWidgets = getWidgetMap(reportIndex);
        BIBaseWidget biBaseWidget = reportWidgets.get(widgetModel.getWidgetID());

        // On a miss the widget is built and cached; put skips a null result and a negative index,
        // so those are rebuilt on every call.
        if (biBaseWidget == null) {
            biBaseWidget = IFWidgetFactory.createWidget4BI(context, widgetModel);
            put(reportIndex, biBaseWidget);
        }
        
        return biBaseWidget;
    }
    
    @Nullable
    public BIBaseWidget getWidgetWithoutParent(int reportIndex, @NonNull IFBIBaseWidgetModel widgetModel) {
        BIBaseWidget widget = getWidget(reportIndex, widgetModel);
        // A view that has a parent cannot be added to another ViewGroup, so the widget is detached
        // here before a new layout takes it.
        if (widget != null && widget.getParent() != null) {
            ((ViewGroup) widget.getParent()).removeView(widget);
        }

        return widget;
    }
    
    private void put(int reportIndex, BIBaseWidget biBaseWidget) {
        if (reportIndex < 0 || biBaseWidget == null) {
            return;
        }
        Map<String, BIBaseWidget> reportWidgets = allWidgets.get(reportIndex);
        if (reportWidgets == null) {
            reportWidgets = new HashMap<>();
            allWidgets.put(reportIndex, reportWidgets);
        }

        // The key comes from the widget's own model, while getWidget looks the widget up by the ID
        // of the model passed in.
        reportWidgets.put(biBaseWidget.getWidgetModel().getWidgetID(), biBaseWidget);
    }
    
    private Map<String, BIBaseWidget> getWidgetMap(int reportIndex) {
        Map<String, BIBaseWidget> reportWidgets = allWidgets.get(reportIndex);
        if (reportWidgets == null) {
            reportWidgets = new HashMap<>();
            allWidgets.put(reportIndex, reportWidgets);
        }
        return reportWidgets;
    }
    
    /**
     * Releases every cached widget before clearing its map, then drops the context, so widgets
     * cannot be built again until init runs.
     */
    public void release() {
        int reportsSize = allWidgets.size();
        for (int i = 0; i < reportsSize; i++) {
            Map<String, BIBaseWidget> reportWidgets = allWidgets.valueAt(i);
            if (reportWidgets != null) {
                Collection<BIBaseWidget> widgets = reportWidgets.values();
                for (BIBaseWidget widget : widgets) {
                    widget.release();
                }
                reportWidgets.clear();
            }
        }
        context = null;
        allWidgets.clear();
        allWidgetModels.clear();
    }
}
