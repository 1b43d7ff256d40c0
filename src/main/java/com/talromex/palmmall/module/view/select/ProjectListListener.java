/*
 * Callback that receives the zero-based index of the row a user picked.
 */
package com.talromex.palmmall.module.view.select;

public interface ProjectListListener {

    void selectPosition(int position);
}
