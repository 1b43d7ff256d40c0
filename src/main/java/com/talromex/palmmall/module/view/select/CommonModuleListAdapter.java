/*
 * Binds BusinessOrderModule entries to rows of the given layout and shows each module's name in
 * txt_data. ProjectCommonView.selectBusinessOrderList uses it for its bottom popup.
 */
package com.talromex.palmmall.module.view.select;

import android.content.Context;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.BusinessOrderModule;
import com.talromex.palmmall.module.view.BaseCommonAdapter;
import com.talromex.palmmall.module.view.ViewHolder;

import java.util.List;

public class CommonModuleListAdapter extends BaseCommonAdapter<BusinessOrderModule> {

    Context mContext;

    public CommonModuleListAdapter(Context context, List<BusinessOrderModule> listDatas, int layoutId) {
        super(context, listDatas, layoutId);
        mContext = context;
    }

    @Override
    protected void fillData(ViewHolder holder, int position) {
        BusinessOrderModule u = listDatas.get(position);
        // A null entry is skipped, so this method sets no text for that row.
        if (u != null) {
            holder.setTextView(R.id.txt_data, u.getModuleName());
        }
    }
}
