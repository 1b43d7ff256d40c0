/*
 * Adapter that shows each string of its list in one row. The isMall flag picks which text view
 * gets the string and whether the shop-name view is shown.
 */
package com.talromex.palmmall.module.temporaryfee.adapter;

import android.content.Context;
import android.view.View;

import com.talromex.palmmall.R;
import com.talromex.palmmall.module.view.BaseCommonAdapter;
import com.talromex.palmmall.module.view.ViewHolder;

import java.util.List;

public class SubjectComListAdapter extends BaseCommonAdapter<String> {
    private boolean isMall; //false:费用科目 true：商场列表

    public SubjectComListAdapter(Context context, List<String> listDatas, int layoutId, boolean isMall) {
        super(context, listDatas, layoutId);
        this.isMall = isMall;
    }

    @Override
    protected void fillData(ViewHolder holder, int position) {
        // Mall mode shows the shop-name text and writes the string into it. Subject mode writes
        // into the subject text and hides the shop-name text, so each row layout needs both ids.
        if (isMall) {
            holder.getView(R.id.txt_shop_name).setVisibility(View.VISIBLE);
            holder.setTextView(R.id.txt_shop_name, listDatas.get(position));
        } else {
            holder.setTextView(R.id.txt_subject_name, listDatas.get(position));
            holder.getView(R.id.txt_shop_name).setVisibility(View.GONE);
        }
    }
}
