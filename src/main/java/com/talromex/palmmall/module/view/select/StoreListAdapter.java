/*
 * Binds Store entries to rows of the given layout for the picker dialog in
 * ProjectCommonView.selectUserStore.
 */
package com.talromex.palmmall.module.view.select;

import android.content.Context;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.login.Store;
import com.talromex.palmmall.module.view.BaseCommonAdapter;
import com.talromex.palmmall.module.view.ViewHolder;

import java.util.List;

public class StoreListAdapter extends BaseCommonAdapter<Store> {

    Context mContext;

    public StoreListAdapter(Context context, List<Store> listDatas, int layoutId) {
        super(context, listDatas, layoutId);
        mContext = context;
    }

    @Override
    protected void fillData(ViewHolder holder, int position) {
        Store u = listDatas.get(position);
        if (u != null) {
            // The store_data string resource is the format pattern: the store name fills its first
            // placeholder and the code its second. Null stores are skipped.
            holder.setTextView(R.id.txt_data, String.format(mContext.getResources().getString(R.string.store_data)
                    , u.getName(), u.getCode()));
        }
    }
}
