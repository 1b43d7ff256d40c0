package com.talromex.palmmall.module.view.gridheader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * An adapter whose items are grouped into sections, one header per section. getCountForHeader
 * gives the number of items under each of the getNumHeaders headers.
 */
public interface StickyGridHeadersBaseAdapter extends ListAdapter {

	/**
	 * The number of headers in this adapter.
	 * 
	 * @return int
	 */
	int getNumHeaders();

	/**
	 * The view for the header at {@code headerPosition} to represent all items
	 * in that section.
	 * 
	 * @param headerPosition
	 *            position of the header in the adapter.
	 * @param convertView
	 *            a potentially reusable view instance.
	 * @param parent
	 *            the parent ViewGroup.
	 * @return a {@link View} for the header at {@code headerPosition}.
	 */
	View getHeaderView(int headerPosition, View convertView, ViewGroup parent);

	/**
	 * The number of data items represented by the header at
	 * {@code headerPosition}.
	 * 
	 * @param headerPosition
	 *            position of the header in the adapter.
	 * @return int
	 */
	int getCountForHeader(int headerPosition);

}
