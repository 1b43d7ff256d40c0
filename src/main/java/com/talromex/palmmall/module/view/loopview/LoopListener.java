/*
 * Single-method callback that receives the index of a selected item.
 */
package com.talromex.palmmall.module.view.loopview;

public interface LoopListener {
	public void onItemSelect(int item);
}
