/*
 * A dialog built on IFBIListDialog with a drill-up section above the inherited list, which serves
 * as the drill-down list. The layout is inflated in onCreateView and its parts are looked up in
 * initView. Every setter here uses those fields, so they work only after initView has run.
 */
package com.fr.android.bi.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.bi.R;

import java.util.List;

public class IFBIDrillDialog extends IFBIListDialog {
    private LinearLayout mDrillUpContainer;
    private TextView mDrillUpTitleView;
    private TextView mDrillUpItem;
    private LinearLayout mDrillDownContainer;

    private DialogInterface.OnClickListener mDrillUpListener;

    public IFBIDrillDialog(Context context) {
        super(context);
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.fr_bi_table_drill_dialog_layout, null);
    }

    @Override
    protected void initView(@NonNull View root) {
        super.initView(root);
        mDrillUpContainer = (LinearLayout) root.findViewById(R.id.fr_drill_up_container);
        mDrillUpTitleView = (TextView) root.findViewById(R.id.fr_drill_up_title);
        mDrillUpItem = (TextView) root.findViewById(R.id.fr_drill_up_item);
        mDrillDownContainer = (LinearLayout) root.findViewById(R.id.fr_drill_down_container);
        mDrillUpItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then notifies the optional drill-up listener with which set to
                // 0.
                getDialog().dismiss();
                if (null != mDrillUpListener) {
                    mDrillUpListener.onClick(getDialog(), 0);
                }
            }
        });

    }

    public void setHasDrillUp(boolean hasDrillUp) {
        mDrillUpContainer.setVisibility(hasDrillUp ? View.VISIBLE : View.GONE);
    }

    public void setHasDrillDown(boolean hasDrillDown) {
        mDrillDownContainer.setVisibility(hasDrillDown ? View.VISIBLE : View.GONE);
    }

    public void setDrillUpTitle(CharSequence title) {
        mDrillUpTitleView.setText(title);
    }

    /**
     * Setting an item also forces the drill-up section visible, overriding an earlier
     * setHasDrillUp(false).
     */
    public void setDrillUpItem(CharSequence item) {
        mDrillUpItem.setText(item);
        mDrillUpContainer.setVisibility(View.VISIBLE);
    }

    public void setDrillUpListener(DialogInterface.OnClickListener onClickListener) {
        mDrillUpListener = onClickListener;
    }

    /**
     * The inherited title and list serve as the drill-down section.
     */
    public void setDrillDownTitle(CharSequence title) {
        super.setTitle(title);
    }

    public void setDrillDownItems(List<CharSequence> items, DialogInterface.OnClickListener clickListener) {
        super.setItems(items, clickListener);
    }

    public void setDrillDownItems(CharSequence[] items, DialogInterface.OnClickListener clickListener) {
        super.setItems(items, clickListener);
    }

}
