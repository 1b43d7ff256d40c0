// Stand-in for the SwipeToLoadLayout library (com.aspsine:swipetoloadlayout), which no registry serves:
// the pull-up (load more) callback.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
