/*
 * Vertical counterpart of the horizontal view: a ScrollView that reports changes in y through
 * notifySync, while notifyScroll moves it without that move being reported back.
 */
package com.fr.android.ui.synchroscrollview;

import android.content.Context;
import android.widget.ScrollView;

public class IFSyncVerticalScrollview extends ScrollView implements SyncInterface {
    private boolean needSync = true;

    public IFSyncVerticalScrollview(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (needSync && t != oldt) {
            notifySync(l, t, oldl, oldt);
        }
        needSync = true;
    }

    @Override
    public void notifySync(int l, int t, int old1, int oldt) {

    }

    @Override
    public void notifyScroll(int l, int t) {
        // Clearing needSync suppresses the onScrollChanged call that scrollTo triggers; without
        // it, an applied position would be reported out again.
        needSync = false;
        scrollTo(l, t);
        needSync = true;
    }

}
