/*
 * Holds the widgets of one form, keyed by integer ID, together with the session and entry the
 * cache belongs to, an orientation ID and a reuse flag that callers set and read.
 */
package com.fr.android.form;

import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.fr.android.ui.IFConfigurationChangable;
import com.fr.android.ui.IFWidget;

public class IFCachedFormWidgets implements IFConfigurationChangable {

    /**
     * SparseArray put replaces any widget already stored under the same key.
     */
    private SparseArray<IFWidget> widgets = new SparseArray<IFWidget>();
    private String sessionID;
    private int entryID;
    /**
     * Stays -2 until setOrientationID is called.
     */
    private int orientationID = -2;
    private boolean willReuse = false;

    public IFCachedFormWidgets(String sessionID, int entryinfoid) {
        this.sessionID = sessionID;
        this.entryID = entryinfoid;
    }

    /**
     * The key here is a per-widget ID, separate from the cache's own entryID field set in the
     * constructor.
     */
    public void addWidget(int entryID, IFWidget widget) {
        this.widgets.put(entryID, widget);
    }

    @Nullable
    public IFWidget getWidget(int entryID) {
        // Returns null when no widget is stored under that ID.
        return widgets.get(entryID);
    }

    public int getEntryID() {
        return entryID;
    }

    public String getSessionID() {
        return sessionID;
    }

    @Override
    public void setOrientationID(int orientationID) {
        this.orientationID = orientationID;
    }

    @Override
    public int getOrientationID() {
        return this.orientationID;
    }

    public void setWillReuse(boolean willReuse) {
        this.willReuse = willReuse;
    }


    public boolean isWillReuse() {
        return willReuse;
    }
}
