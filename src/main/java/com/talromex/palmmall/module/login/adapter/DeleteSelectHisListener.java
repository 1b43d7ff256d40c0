/*
 * Callback given the position of a history entry the user deletes.
 */
package com.talromex.palmmall.module.login.adapter;

public interface DeleteSelectHisListener{
	void onDelete(int position);
}
