/*
 * Contract for scroll views kept in step: notifySync reports a local scroll change, and
 * notifyScroll applies a position that comes from elsewhere.
 */
package com.fr.android.ui.synchroscrollview;

public interface SyncInterface {
    public void notifySync(int l, int t, int oldl, int oldt);

    public void notifyScroll(int l, int t);
}
