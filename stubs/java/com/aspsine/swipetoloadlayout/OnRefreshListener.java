// Stand-in for the SwipeToLoadLayout library (com.aspsine:swipetoloadlayout), which no registry serves:
// the pull-down (refresh) callback.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
