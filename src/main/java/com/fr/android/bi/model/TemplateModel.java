/*
 * Holds the data of one opened template: a session ID, an entry info ID that stays -1 until it is
 * set, and the widget models grouped by report, with an index lookup that never returns null.
 */
package com.fr.android.bi.model;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class TemplateModel {
    
    private String sessionID;
    private int entryInfoID = -1;
    private List<List<IFBIBaseWidgetModel>> widgetModels = new ArrayList<>();
    
    
    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public int getEntryInfoID() {
        return entryInfoID;
    }

    public void setEntryInfoID(int entryInfoID) {
        this.entryInfoID = entryInfoID;
    }


    @NonNull
    public List<List<IFBIBaseWidgetModel>> getWidgetModels() {
        return widgetModels;
    }

    public void setWidgetModels(@NonNull List<List<IFBIBaseWidgetModel>> widgetModels) {
        this.widgetModels = widgetModels;
    }

    /**
     * An out-of-range index returns a new empty list, so anything added to it is not stored; an
     * in-range index returns the stored list itself.
     */
    @NonNull
    public List<IFBIBaseWidgetModel> getWidgetModels(int reportIndex) {
        if (reportIndex < 0 || reportIndex >= widgetModels.size()) {
            return new ArrayList<>();
        }
        return widgetModels.get(reportIndex);
    }
}
