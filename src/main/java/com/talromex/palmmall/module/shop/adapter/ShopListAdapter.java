/*
 * Binds each Tenant in the list to one row showing its name, labelled short name and labelled
 * code, plus an image marking whether it is signed. The base adapter calls fillData for each
 * position and takes the entry from listDatas; null entries are skipped.
 */
package com.talromex.palmmall.module.shop.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.tenant.Tenant;
import com.talromex.palmmall.module.view.BaseCommonAdapter;
import com.talromex.palmmall.module.view.ViewHolder;

import java.util.List;

/**
 * 商户列表
 */

public class ShopListAdapter extends BaseCommonAdapter<Tenant> {


    /**
     * 构造方法
     *
     * @param context    上下文
     * @param listDatas  数据源容器
     * @param layoutId   布局id
     */
    public ShopListAdapter(Context context, List<Tenant> listDatas, int layoutId) {
        // The base adapter keeps this list as listDatas, which fillData reads by position.
        super(context, listDatas, layoutId);
    }



    @Override
    protected void fillData(ViewHolder holder, int position) {
        Tenant tenant = listDatas.get(position);
        // A null tenant leaves every view in the row unset.
        if (null != tenant) {
            // 名字
            holder.setTextView(R.id.txt_name, tenant.getName() == null ? "" : tenant.getName());
            // 简称
            holder.setTextView(R.id.txt_shortName, tenant.getShortName() == null ? "商户简称：" : "商户简称：" + tenant.getShortName());
            // code
            holder.setTextView(R.id.txt_code, tenant.getCode() == null ? "商户代码：" : "商户代码：" + tenant.getCode());
            // 是否签约
            ImageView img_state = holder.getView(R.id.img_state);
            // A tenant counts as signed only when its contracts list is non-null and has at least
            // one entry; a null list and an empty list both show the unsigned image.
            if (tenant.getContracts() != null && tenant.getContracts().size() > 0) {
                img_state.setBackgroundResource(R.drawable.img_state_list_yiqianyue);
            } else {
                img_state.setBackgroundResource(R.drawable.img_state_list_weiqianyue);
            }

        }
    }

}
