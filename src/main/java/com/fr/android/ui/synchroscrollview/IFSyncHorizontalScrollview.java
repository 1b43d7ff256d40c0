/*
 * HorizontalScrollView that reports its own horizontal scroll changes through notifySync, and that
 * can be moved from outside through notifyScroll without reporting that move back.
 */
package com.fr.android.ui.synchroscrollview;

import android.content.Context;
import android.widget.HorizontalScrollView;

public class IFSyncHorizontalScrollview extends HorizontalScrollView implements SyncInterface {
    private boolean needSync = true;

    public IFSyncHorizontalScrollview(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only changes in x are reported, and nothing is reported while needSync is false during
        // notifyScroll's own scrollTo.
        if (needSync && l != oldl) {
            notifySync(l, t, oldl, oldt);
        }
        needSync = true;
    }

    @Override
    public void notifySync(int l, int t, int old1, int oldt) {

    }

    @Override
    public void notifyScroll(int l, int t) {
        // Clearing needSync before scrollTo suppresses the onScrollChanged call it triggers, so a
        // position pushed in is not sent out again through notifySync.
        needSync = false;
        scrollTo(l, t);
        needSync = true;
    }

}
