/*
 * Shows a bottom-anchored dialog with a title, a list of text rows and a cancel button, built on
 * an AlertDialog whose window background is transparent. The constructor inflates the layout
 * through the overridable onCreateView and initView hooks, then creates the dialog. Callers fill
 * rows with setItems or setAdapter, attach listeners, and call show, which installs the inflated
 * root as the content. Tapping a row or the cancel button always dismisses the dialog before the
 * matching listener, if any, runs.
 */
package com.fr.android.bi.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fr.android.bi.R;
import com.fr.android.stable.IFHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IFBIListDialog {

    private static final int MAX_VISIBLE_ROW = 5;
    private static final int ITEM_HEIGHT_DP = 50;

    private Context mContext;
    private List<CharSequence> mItems = new ArrayList<>();
    private ArrayAdapter<CharSequence> mAdapter;
    private AlertDialog mDialog;
    private DialogInterface.OnClickListener mOnListViewClickListener;
    private View.OnClickListener mOnCancelBtnClickListener;
    private TextView mTitleView;
    private ListView mListView;
    private View root;
    /**
     * Row height in pixels, converted once from ITEM_HEIGHT_DP and used to cap the list height.
     */
    private final int mItemHeight;

    @SuppressLint("InflateParams")
    public IFBIListDialog(Context context) {
        mContext = context;
        mItemHeight = IFHelper.dip2px(mContext, ITEM_HEIGHT_DP);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // onCreateView and initView run here, before mDialog exists; the click handlers they
        // install read mDialog only when clicked, by which time it has been assigned.
        root = onCreateView(inflater);
        initView(root);

        mDialog = new AlertDialog.Builder(mContext)
                .setCancelable(true)
                .create();
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @NonNull
    protected View onCreateView(@NonNull LayoutInflater inflater) {
        return inflater.inflate(R.layout.fr_bi_dialog_list_layout, null);
    }

    protected void initView(@NonNull View root) {
        mTitleView = root.findViewById(R.id.fr_title);
        mListView = root.findViewById(R.id.fr_list_view);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses first, then reports the clicked position with the dialog as the
                // DialogInterface argument.
                mDialog.dismiss();
                if (mOnListViewClickListener != null) {
                    mOnListViewClickListener.onClick(mDialog, position);
                }
            }
        });
        // The adapter wraps mItems itself, so setItems changes this list in place and notifies
        // instead of building a new adapter.
        mAdapter = new ArrayAdapter<>(mContext, R.layout.fr_bi_dialog_list_item, mItems);
        mListView.setAdapter(mAdapter);
        Button cancel = root.findViewById(R.id.fr_cancel_btn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (mOnCancelBtnClickListener != null) {
                    mOnCancelBtnClickListener.onClick(v);
                }
            }
        });
    }

    public void setItems(List<CharSequence> items, DialogInterface.OnClickListener clickListener) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        // A null list leaves the dialog empty; the height is recalculated from the new count
        // before the adapter refreshes.
        adjustListViewHeight(mItems.size());
        setOnClickListener(clickListener);
        mAdapter.notifyDataSetChanged();
    }

    private void adjustListViewHeight(int size) {
        ViewGroup.LayoutParams layoutParams = mListView.getLayoutParams();
        // With five or more rows the list is fixed at 4.7 row heights, so a partial row shows at
        // the bottom; for example, if the 50 dp row converts to 100 px, the list is 470 px tall.
        // Fewer rows wrap their content.
        if (size >= MAX_VISIBLE_ROW) {
            layoutParams.height = (int) (4.7 * mItemHeight);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mListView.setLayoutParams(layoutParams);
    }

    public void setItems(CharSequence[] items, DialogInterface.OnClickListener clickListener) {
        // The array must be non-null; only the list overload treats null as no items.
        setItems(Arrays.asList(items), clickListener);
    }

    public void setOnClickListener(DialogInterface.OnClickListener clickListener) {
        mOnListViewClickListener = clickListener;
    }

    public void setAdapter(ListAdapter adapter) {
        // Sizes the list from the new adapter's count and puts it on the list view in place of the
        // internal ArrayAdapter.
        adjustListViewHeight(adapter.getCount());
        mListView.setAdapter(adapter);
    }

    public void setTitle(CharSequence title){
        mTitleView.setText(title);
    }

    public void setOnCancelBtnClickListener(View.OnClickListener listener){
        mOnCancelBtnClickListener = listener;
    }

    public void show() {
        mDialog.show();
        // The content is set after show because the AlertDialog installs its own layout when first
        // shown, which would replace a view set earlier.
        mDialog.setContentView(root);
    }

    public void dismiss(){
        mDialog.dismiss();
    }

    public ListView getListView() {
        return mListView;
    }

    public AlertDialog getDialog() {
        return mDialog;
    }
}
