/*
 * Feeds a list view with the products in the shared list returned by
 * SelectProductsList.initInstanceUnGeneral(), and lets the user change each product's count,
 * discount rate and discount price in place. getView binds each row to the Products object at its
 * index and wires the row's plus, minus, discount, price and count controls, and the three dialog
 * methods edit that same object. Each accepted change mutates the Products instance directly and
 * then calls the OrderProductChangeListener, so setOrderProductChangeListener must be called
 * before any row is clicked. Product images are fetched asynchronously by file ID, and a per-view
 * token keeps stale results off recycled rows.
 */
package com.talromex.palmmall.module.furniture.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.EditTextUtil;
import com.talromex.palmmall.common.utils.LogUtil;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.furniture.Products;
import com.talromex.palmmall.entity.furniture.SelectProductsList;
import com.talromex.palmmall.module.furniture.listener.OrderProductChangeListener;
import com.squareup.picasso.Picasso;

public class NewOrderDetailUnGeneralGoodsAdapter extends BaseAdapter{

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Called after each count, discount or price change with the changed Products object; the
     * click handlers call it directly, so it has to be set before the list can be used.
     */
    private OrderProductChangeListener mOrderProductChangeListener;
    public void setOrderProductChangeListener(OrderProductChangeListener orderProductChangeListener) {
        this.mOrderProductChangeListener =orderProductChangeListener;
    }
    public NewOrderDetailUnGeneralGoodsAdapter(Context context) {
        mInflater = null;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        // The list is fetched from the shared singleton on every call rather than kept here, so
        // edits made elsewhere to that list show up once the adapter is refreshed; a null list
        // counts as empty.
        return SelectProductsList.initInstanceUnGeneral()!=null?SelectProductsList.initInstanceUnGeneral().size():0;
    }

    @Override
    public Object getItem(int position) {
        return SelectProductsList.initInstanceUnGeneral()!=null?SelectProductsList.initInstanceUnGeneral().get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View view, ViewGroup parent) {
        final ViewHolder holder;
        // Rows are recycled: a view is inflated and its children cached in a ViewHolder tag only
        // when there is no view to reuse, so the binding below has to reset every view it touches.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_furniture_new_order_detail_goods, null);
            holder = new ViewHolder();
            holder.img_product_default = (ImageView) view.findViewById(R.id.img_product_default);
            holder.txt_name = (TextView) view.findViewById(R.id.txt_name);
            holder.txt_price = (TextView) view.findViewById(R.id.txt_price);
            holder.txt_model = (TextView) view.findViewById(R.id.txt_model);
            holder.txt_specification = (TextView) view.findViewById(R.id.txt_specification);
            holder.txt_minus_icon=(TextView)view.findViewById(R.id.txt_minus_icon);
            holder.txt_add_icon=(TextView)view.findViewById(R.id.txt_add_icon);
            holder.txt_discount=(TextView)view.findViewById(R.id.txt_discount);
            holder.txt_price_discount=(TextView)view.findViewById(R.id.txt_price_discount);
            holder.txt_number=(TextView)view.findViewById(R.id.txt_number);
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }
        // A null entry at this index leaves the row's views and listeners as the recycled view
        // last had them.
        if (SelectProductsList.initInstanceUnGeneral().get(index)!=null){
            final Products products = SelectProductsList.initInstanceUnGeneral().get(index);
            // Listeners are replaced on every bind so each control acts on the product now at this
            // index, not on the one the recycled view showed before.
            holder.txt_minus_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row button stops at 0, and the listener receives the count that
                    // results.
                    if (products.getNumber()<=0) return;
                    products.setNumber(products.getNumber()-1);
                    mOrderProductChangeListener.OrderProductChange(products);
                }
            });
            holder.txt_add_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adding has no upper limit; each click raises the count by one and notifies
                    // the listener.
                    products.setNumber(products.getNumber()+1);
                    mOrderProductChangeListener.OrderProductChange(products);
                }
            });
            holder.txt_discount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDiscountDialog(products);
                }
            });
            holder.txt_price_discount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPriceDialog(products);
                }
            });
            holder.txt_number.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNumberDialog(products);
                }
            });
            // Clearing the tag and cancelling any pending Picasso load keeps an image requested
            // for this view's earlier product from landing here; showImageByFileID sets a fresh
            // tag when it starts a new load.
            holder.img_product_default.setTag(null);
            Picasso.with(mContext).cancelRequest(holder.img_product_default);
            if (products.getFileIds()!=null){
                if (products.getFileIds().size()>0){
                    showImageByFileID(products.getFileIds().get(0),holder.img_product_default);
                }
                else holder.img_product_default.setImageResource(R.drawable.product_default);
            }
            else holder.img_product_default.setImageResource(R.drawable.product_default);

            // Code and name are joined with no separator, so code A12 and name Sofa show as
            // A12Sofa.
            holder.txt_name.setText(products.getCode()+products.getName());
            if (products.getProperties()!=null){
                holder.txt_model.setText(products.getProperties().getModel()==null?"型号：无":"型号："+products.getProperties().getModel());
                holder.txt_specification.setText(products.getProperties().getSpecification()==null?"规格：无":"规格："+products.getProperties().getSpecification());
            }
            else {
                holder.txt_model.setText("型号：无");
                holder.txt_specification.setText("规格：无");
            }
            holder.txt_price.setText(StringUtils.Strformat(products.getPrice()+""));
            holder.txt_number.setText(products.getNumber()+"");
            // The discount label is only clickable with a positive price, because the rate shown
            // below is found by dividing by the price.
            if (products.getPrice()>0.0){
                holder.txt_discount.setEnabled(true);
                holder.txt_discount.setTextColor(mContext.getResources().getColor(R.color.black));
            }
            else {
                holder.txt_discount.setEnabled(false);
                holder.txt_discount.setTextColor(mContext.getResources().getColor(R.color.gray));
            }
            // The rate is a percentage of the list price: price 200 with discount price 150 gives
            // 150*100/200 = 75.0. Without a positive price, or with an unset (negative) discount
            // price, the label falls back to 100.00.
            if (products.getPrice()>0.0&&products.getDiscountPrice()>=0.0){
                double discount=products.getDiscountPrice()*100.0/products.getPrice();
                holder.txt_discount.setText(StringUtils.Strformat(discount+""));
            }
            else {
                holder.txt_discount.setText("100.00");
            }
            // A negative discount price means no discount has been set yet
            if (products.getDiscountPrice()<0.0){
                holder.txt_price_discount.setText(StringUtils.Strformat(products.getPrice()+""));
            }
            else {
                holder.txt_price_discount.setText(StringUtils.Strformat(products.getDiscountPrice()+""));
            }

        }
        return view;

    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder{
        ImageView img_product_default;
        TextView txt_name;
        TextView txt_number;
        TextView txt_price;
        TextView txt_discount;
        TextView txt_price_discount;
        TextView txt_model;
        TextView txt_specification;
        TextView txt_add_icon;
        TextView txt_minus_icon;
    }
    /**
     * Resolves a file ID to an image URL through the API manager, then loads it with Picasso at
     * 300x300, showing the default product image while the lookup runs and if the load fails.
     */
    private void showImageByFileID(String fileID,final ImageView imageview){
        // A new object marks this particular request; comparing by identity later tells whether
        // the view still belongs to this request.
        final Object token=new Object();
        imageview.setTag(token);
        imageview.setImageResource(R.drawable.product_default);
        PalmMallApiManager.getInstance().getImageUrlByFileID(fileID, new DataSource.DataSourceCallback<String>() {
            @Override
            public void onSuccess(String object) {
                // The URL arrives asynchronously; if getView has rebound the view since, its tag
                // no longer matches and the result is dropped.
                if (imageview.getTag()!=token) return;
                Picasso.with(mContext)
                        .load(object)
                        .placeholder(R.drawable.product_default)
                        .error(R.drawable.product_default)
                        .resize(300,300)
                        .into(imageview);
            }
            @Override
            public void onError(String message) {
                // When the lookup fails the view keeps the default image set above, and the error
                // is only logged.
                LogUtil.e("showImageByFileID", "message = " + message);
            }
        });
    }
    /**
     * Shows a dialog for entering a discount rate as a percentage of the list price and, on
     * submit, stores both the rate and the discount price derived from it.
     */
    private void showDiscountDialog(final Products products){
        View dialog_view = LayoutInflater.from(mContext).inflate(R.layout.discount_dialog_layout, null);
        final Dialog dialog = new AlertDialog.Builder(mContext)
                .setView(dialog_view).create();
        dialog.show();
        final EditText edt_discount = (EditText)dialog_view.findViewById(R.id.edt_discount);
        dialog_view.findViewById(R.id.txt_dismiss ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        EditTextUtil.inputDotTwo(edt_discount);
        dialog_view.findViewById(R.id.txt_submit ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input, unparsable input and rates of zero or below each show a toast and
                // keep the dialog open.
                if (edt_discount.getText().toString().equals(""))
                    Toast.makeText(mContext,"请输入折扣率！",Toast.LENGTH_SHORT).show();
                else {
                    double value;
                    try {
                        value =Double.parseDouble(edt_discount.getText().toString());
                    }
                    catch (NumberFormatException e){
                        Toast.makeText(mContext,"输入格式有误！",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (value>0){
                        products.setDiscount(value);
                        // The discount price is rounded to a whole number: rate 85 on price 199.5
                        // gives 169.575, stored as 170. Rates above 100 are accepted and give a
                        // price above the list price.
                        products.setDiscountPrice(Math.round(value/100.0*products.getPrice()));
                        mOrderProductChangeListener.OrderProductChange(products);
                        dialog.dismiss();
                    }
                    else Toast.makeText(mContext,"折扣率必须大于0！",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows a dialog for setting the count, prefilled with the product's current number.
     */
    private void showNumberDialog(final Products products){
        View dialog_view = LayoutInflater.from(mContext).inflate(R.layout.order_number_dialog_layout, null);
        final Dialog dialog = new AlertDialog.Builder(mContext)
                .setView(dialog_view).create();
        dialog.show();
        final EditText edt_number = (EditText)dialog_view.findViewById(R.id.edt_number);
        final TextView txt_minus_icon=(TextView)dialog_view.findViewById(R.id.txt_minus_icon);
        edt_number.setText(products.getNumber()+"");
        // The minus button is hidden at zero and comes back when plus raises the count to 1, so
        // these buttons never take the count below zero.
        if (products.getNumber()<=0)
            txt_minus_icon.setVisibility(View.GONE);
        txt_minus_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These buttons write to the product's count at once and only mirror it in the
                // text field; the listener is called only when the dialog is submitted.
                products.setNumber(products.getNumber()-1);
                if (products.getNumber()==0)
                    txt_minus_icon.setVisibility(View.GONE);
                edt_number.setText(products.getNumber()+"");
            }
        });
        dialog_view.findViewById(R.id.txt_add_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                products.setNumber(products.getNumber()+1);
                if (products.getNumber()==1)
                    txt_minus_icon.setVisibility(View.VISIBLE);
                edt_number.setText(products.getNumber()+"");

            }
        });
        dialog_view.findViewById(R.id.txt_dismiss ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog_view.findViewById(R.id.txt_submit ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edt_number.getText().toString().equals(""))
                    Toast.makeText(mContext,"请输入数量！",Toast.LENGTH_SHORT).show();
                else {
                    // Submit takes whatever the text field holds, typed or stepped, and replaces
                    // the count with it before notifying the listener.
                    products.setNumber(Integer.parseInt(edt_number.getText().toString()));
                    mOrderProductChangeListener.OrderProductChange(products);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Shows a dialog for entering the discount price directly, and derives the discount rate from
     * it.
     */
    private void showPriceDialog(final Products products){
        View dialog_view = LayoutInflater.from(mContext).inflate(R.layout.price_dialog_layout, null);
        final Dialog dialog = new AlertDialog.Builder(mContext)
                .setView(dialog_view).create();
        dialog.show();
        final EditText edt_price = (EditText)dialog_view.findViewById(R.id.edt_price);
        dialog_view.findViewById(R.id.txt_dismiss ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        EditTextUtil.inputDotTwo(edt_price);
        dialog_view.findViewById(R.id.txt_submit ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty, unparsable or non-positive input shows a toast and keeps the dialog open.
                if (edt_price.getText().toString().equals(""))
                    Toast.makeText(mContext,"请输入折扣价！",Toast.LENGTH_SHORT).show();
                else {
                    try {
                        double value =Double.parseDouble(edt_price.getText().toString());
                        if (value>0){
                            products.setDiscountPrice(value);
                            // The rate is recomputed only for a positive list price, which avoids
                            // dividing by zero; otherwise the old rate is kept. Price 200 with
                            // discount price 150 gives round(150/200*100) = 75.
                            if (products.getPrice()>0){
                                products.setDiscount((int)Math.round(value/products.getPrice()*100));
                            }

                            mOrderProductChangeListener.OrderProductChange(products);
                            dialog.dismiss();
                        }
                        else Toast.makeText(mContext,"商品折扣价必须大于0！",Toast.LENGTH_SHORT).show();
                    }
                    catch (Exception e){
                        Toast.makeText(mContext,"输入格式有误！",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
