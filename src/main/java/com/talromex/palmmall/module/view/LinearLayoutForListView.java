/*
 * Lays out an adapter's rows as ordinary children of an inner LinearLayout, so they can sit inside
 * a scrolling parent without list recycling. There are optional header and footer slots.
 * setAdapter registers an observer and builds the rows, and every notifyDataSetChanged rebuilds
 * all of them. Item clicks are wired only while rows are built, so the listener should be set
 * before setAdapter.
 */
package com.talromex.palmmall.module.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.talromex.palmmall.R;

public class LinearLayoutForListView extends LinearLayout {

    private OnItemClickListener onItemClickListener;
    private Context mContext;
    private LinearLayout list_view;
    private View rootView;
    private MyDataSetObservable myDataSetObservable;
    private View header_view;
    private View fooder_view;

    /**
     * Removes every existing row, then asks the adapter for a fresh view for each position,
     * passing no convert view and no parent. A rebuild therefore creates all views anew. Needs an
     * adapter to be set.
     */
    public void bindLinearLayout() {
        int count = adapter.getCount();
        list_view.removeAllViews();
        for (int i = 0; i < count; i++) {
            View v = adapter.getView(i, null, null);
            // The position and item are captured per row, so each click reports its own index and
            // the item as it was when the row was built.
            final int tmp = i;
            final Object obj = adapter.getItem(i);
            // The listener is read at build time; one set later reaches existing rows only after
            // the next rebuild.
            if (onItemClickListener != null) {
                v.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        onItemClickListener.onItemClicked(v, obj, tmp);
                    }
                });
            }
            list_view.addView(v, i);
        }
        Log.v("countTAG", "" + count);
    }

    public LinearLayoutForListView(Context context) {
        super(context);
        init(context);
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflating with this view as the root and attaching returns this view itself, so rootView is
     * this layout. The inner list_view, header_view and fooder_view containers come from the
     * inflated layout.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = (LinearLayout) inflater.inflate(R.layout.view_linear_layout_for_list_view, this, true);
        list_view = (LinearLayout) rootView.findViewById(R.id.list_view);
    }

    /**
     * Replaces whatever footer was there. Passing null empties the slot and hides it; a header set
     * with addHeaderView behaves the same way.
     */
    public void addFooterView(View view) {
        this.fooder_view = view;
        LinearLayout fooder_view_root = (LinearLayout) rootView.findViewById(R.id.fooder_view);
        fooder_view_root.removeAllViews();
        if (fooder_view != null) {
            fooder_view_root.addView(fooder_view);
            fooder_view_root.setVisibility(View.VISIBLE);
        } else {
            fooder_view_root.setVisibility(View.GONE);
        }
    }

    public void addHeaderView(View view) {
        this.header_view = view;
        LinearLayout header_view_root = (LinearLayout) rootView.findViewById(R.id.header_view);
        header_view_root.removeAllViews();
        if (header_view != null) {
            header_view_root.addView(header_view);
            header_view_root.setVisibility(View.VISIBLE);
        } else {
            header_view_root.setVisibility(View.GONE);
        }
    }

    private BaseAdapter adapter;

    public BaseAdapter getAdapter() {
        return adapter;
    }

    /**
     * Needs setAdapter to have been called, since adapter is null until then.
     */
    public int getCount() {
        return adapter.getCount();
    }

    /**
     * Registers the observer before building, so data changes from then on trigger
     * bindLinearLayout.
     */
    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        myDataSetObservable = new MyDataSetObservable(this);
        adapter.registerDataSetObserver(myDataSetObservable);
        bindView();
    }

    private void bindView() {
        bindLinearLayout();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * position is the adapter index of the clicked row, and obj is adapter.getItem at that index.
     */
    public interface OnItemClickListener {
        void onItemClicked(View v, Object obj, int position);
    }

    /**
     * Only onChanged is overridden, so invalidation does not rebuild the rows.
     */
    public static class MyDataSetObservable extends DataSetObserver {
        LinearLayoutForListView linearLayoutForListView;

        public MyDataSetObservable(LinearLayoutForListView linearLayoutForListView) {
            this.linearLayoutForListView = linearLayoutForListView;
        }

        @Override
        public void onChanged() {
            linearLayoutForListView.bindLinearLayout();
        }
    }

}
