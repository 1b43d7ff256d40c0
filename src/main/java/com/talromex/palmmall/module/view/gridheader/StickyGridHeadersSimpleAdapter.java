/*
 * Declares an adapter contract that supplies a header id and a header view for each item position.
 */
package com.talromex.palmmall.module.view.gridheader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

	long getHeaderId(int position);

	View getHeaderView(int position, View convertView, ViewGroup parent);
}
