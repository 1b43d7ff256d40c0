/*
 * Declares the callbacks for dragging list items: check a move, perform it, and refresh the data.
 */
package com.fr.android.bi.contents.setting.helper;

public interface IFBIItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    boolean canMove(int fromPosition, int toPosition);

    void notifyDataChange();

}
