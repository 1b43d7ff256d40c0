package com.talromex.palmmall.module.shop.adapter;

import android.content.Context;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.communicate.Communicate;
import com.talromex.palmmall.module.view.BaseCommonAdapter;
import com.talromex.palmmall.module.view.ViewHolder;

import java.util.List;

/**
 * 沟通记录列表适配器
 */

public class ShopComListAdapter extends BaseCommonAdapter<Communicate> {


    /**
     * 构造方法
     *
     * @param context    上下文
     * @param listDatas  数据源容器
     * @param layoutId   布局id
     */
    public ShopComListAdapter(Context context, List<Communicate> listDatas, int layoutId) {
        super(context, listDatas, layoutId);
    }



    @Override
    protected void fillData(ViewHolder holder, int position) {
        // A null entry leaves the row's views as they were. The same holds for each text whose
        // store, counterpart or brand object is null.
        Communicate ShopCom = listDatas.get(position);
        if (null != ShopCom) {
            // 门店信息
            holder.setTextView(R.id.txt_store_name, ShopCom.getStore() == null || ShopCom.getStore().getName() == null ? "" : ShopCom.getStore().getName());
            // 商户信息
            // The "商户：" and "品牌：" labels stay even when the name is null, so the row shows the
            // bare label.
            holder.setTextView(R.id.txt_counterpart_name, ShopCom.getCounterpart() == null ? "" : ShopCom.getCounterpart().getName() == null ? "商户：" : "商户：" + ShopCom.getCounterpart().getName());
            // 品牌信息
            holder.setTextView(R.id.txt_brand_name, ShopCom.getBrand() == null ? "" : ShopCom.getBrand().getName() == null ? "品牌：" : "品牌：" + ShopCom.getBrand().getName());
            // The time is set whenever the entry itself is non-null, with null shown as empty
            // text.
            holder.setTextView(R.id.txt_lastModify_time, ShopCom.getLastModify_time() == null ? "" : ShopCom.getLastModify_time());
        }
    }
}
