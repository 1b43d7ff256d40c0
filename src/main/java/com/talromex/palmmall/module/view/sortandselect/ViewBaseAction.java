/*
 * Two-method contract for views that can be shown or hidden.
 */
package com.talromex.palmmall.module.view.sortandselect;

public interface ViewBaseAction {
	void show();

	void hide();
}
