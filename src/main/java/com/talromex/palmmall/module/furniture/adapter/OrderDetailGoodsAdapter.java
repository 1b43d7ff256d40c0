/*
 * Displays the lines of an existing order read-only: each row shows code and name, original and
 * charged price, model, specification and quantity from an OrderLinesBean. The list given to the
 * constructor is held by reference, so later changes to it appear once the adapter is refreshed,
 * and a null list shows as empty. Rows are recycled through a ViewHolder stored in the view's tag.
 */
package com.talromex.palmmall.module.furniture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.LogUtil;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.furniture.OrderLinesBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OrderDetailGoodsAdapter extends BaseAdapter {
    private List<OrderLinesBean> DataList;
    private LayoutInflater mInflater;
    private Context mContext;
    public OrderDetailGoodsAdapter(Context context,List<OrderLinesBean> listData) {
        mInflater = null;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        DataList=listData;
    }
    @Override
    public int getCount() {
        return DataList!=null?DataList.size():0;
    }

    @Override
    public Object getItem(int position) {
        return DataList!=null?DataList.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View view, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated and its children looked up only when there is no recycled view;
        // otherwise the holder cached in the tag is reused.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_furniture_order_detail_goods, null);
            holder = new ViewHolder();
            holder.txt_name = (TextView) view.findViewById(R.id.txt_name);
            holder.txt_originalPrice = (TextView) view.findViewById(R.id.txt_originalPrice);
            holder.txt_Price = (TextView) view.findViewById(R.id.txt_Price);
            holder.txt_model = (TextView) view.findViewById(R.id.txt_model);
            holder.txt_specification = (TextView) view.findViewById(R.id.txt_specification);
            holder.txt_number = (TextView) view.findViewById(R.id.txt_number);
            holder.img_product_default = (ImageView) view.findViewById(R.id.img_product_default);
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }
        // A null line leaves the recycled row showing whatever it held before.
        final OrderLinesBean orderLinesBean=DataList.get(index);
        if (orderLinesBean!=null){
            holder.txt_name.setText(orderLinesBean.getCode()+orderLinesBean.getName());
            // Both prices are turned into strings and passed through StringUtils.Strformat for
            // display.
            holder.txt_originalPrice.setText(StringUtils.Strformat(orderLinesBean.getOriginalPrice()+""));
            holder.txt_Price.setText(StringUtils.Strformat(orderLinesBean.getPrice()+""));
            // A missing model or specification leaves the bare label with nothing after it.
            holder.txt_model.setText(orderLinesBean.getModel()==null?"型号：":"型号："+orderLinesBean.getModel());
            holder.txt_specification.setText(orderLinesBean.getSpecification()==null?"规格：":"规格："+orderLinesBean.getSpecification());
            holder.txt_number.setText("数量："+orderLinesBean.getQty());
        }
        return view;

    }

    private class ViewHolder{
        ImageView img_product_default;
        TextView txt_name;
        TextView txt_number;
        TextView txt_Price;
        TextView txt_originalPrice;
        TextView txt_model;
        TextView txt_specification;
    }

    private void showImageByFileID(String fileID,final ImageView imageview){
        PalmMallApiManager.getInstance().getImageUrlByFileID(fileID, new DataSource.DataSourceCallback<String>() {
            @Override
            public void onSuccess(String object) {
                Picasso.with(mContext)
                        .load(object)
                        .placeholder(R.drawable.product_default)
                        .error(R.drawable.product_default)
                        .resize(300,300)
                        .into(imageview);
            }
            @Override
            public void onError(String message) {
                LogUtil.e("showImageByFileID", "message = " + message);
            }
        });
    }
}
