/*
 * Binds a list of UCN entries to rows inflated from the given layout and puts each entry's name
 * into the row's txt_data text view. ProjectCommonView.selectListUCN fills its picker dialog with
 * it.
 */
package com.talromex.palmmall.module.view.select;

import android.content.Context;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.module.view.BaseCommonAdapter;
import com.talromex.palmmall.module.view.ViewHolder;

import java.util.List;

public class CommonListAdapter extends BaseCommonAdapter<UCN> {

    Context mContext;

    public CommonListAdapter(Context context, List<UCN> listDatas, int layoutId) {
        super(context, listDatas, layoutId);
        mContext = context;
    }

    @Override
    protected void fillData(ViewHolder holder, int position) {
        UCN u = listDatas.get(position);
        if (u != null) {
            holder.setTextView(R.id.txt_data, u.getName());
        }
    }
}
