/*
 * Shows the shared general-goods selection from SelectProductsList.initInstanceGeneral() as
 * order-detail rows, with image, code and name, model, specification, list price, discount rate,
 * discounted price and quantity. The row buttons change the quantity in place, and taps on the
 * rate, discounted price or quantity open one of three dialogs. Every accepted edit changes the
 * Products object held in the shared list and then reports it through OrderProductChangeListener.
 * Call setOrderProductChangeListener before users can tap rows, because the handlers call the
 * listener directly. Images load in two steps: the file ID is resolved to a URL, then Picasso
 * fetches it, and the view tag guards recycled rows.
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

public class NewOrderDetailGeneralGoodsAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private Context mContext;
    private OrderProductChangeListener mOrderProductChangeListener;
    public NewOrderDetailGeneralGoodsAdapter(Context context){
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }
    public void setOrderProductChangeListener(OrderProductChangeListener orderProductChangeListener){
        this.mOrderProductChangeListener = orderProductChangeListener;
    }

    @Override
    public int getCount() {
        // The shared list is read again on every call, so rows follow whatever it holds at that
        // moment. A null list gives zero rows.
        return SelectProductsList.initInstanceGeneral()!=null?SelectProductsList.initInstanceGeneral().size():0;
    }

    @Override
    public Object getItem(int arg0) {
        // Returns null when the shared list is absent. Otherwise it returns the Products at that
        // position.
        return SelectProductsList.initInstanceGeneral()!=null?SelectProductsList.initInstanceGeneral().get(arg0):null;
    }

    @Override
    public long getItemId(int arg0) {
        // The position is the only stable id available, because rows carry no key of their own.
        return arg0;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        // Standard view recycling: a new row inflates the layout and caches its child views in a
        // ViewHolder stored as the tag, and a reused row reads the holder back.
        if (convertView == null) {
            // 初始化
            convertView = mInflater.inflate(R.layout.item_furniture_new_order_detail_goods, null);
            holder = new ViewHolder();

            holder.img_product_default = (ImageView)convertView.findViewById(R.id.img_product_default);
            holder.txt_name = (TextView)convertView.findViewById(R.id.txt_name);
            holder.txt_price = (TextView)convertView.findViewById(R.id.txt_price);
            holder.txt_model = (TextView)convertView.findViewById(R.id.txt_model);
            holder.txt_specification = (TextView)convertView.findViewById(R.id.txt_specification);
            holder.txt_minus_icon = (TextView)convertView.findViewById(R.id.txt_minus_icon);
            holder.txt_add_icon = (TextView)convertView.findViewById(R.id.txt_add_icon);
            holder.txt_discount = (TextView)convertView.findViewById(R.id.txt_discount);
            holder.txt_price_discount = (TextView)convertView.findViewById(R.id.txt_price_discount);
            holder.txt_number = (TextView)convertView.findViewById(R.id.txt_number);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null slot in the shared list leaves the row's previous contents and listeners
        // untouched.
        if (SelectProductsList.initInstanceGeneral().get(index) != null) {
            final Products products = SelectProductsList.initInstanceGeneral().get(index);
            // Listeners are bound again on every bind, so each closure captures this row's
            // product. A recycled view would otherwise edit the product it showed before.
            holder.txt_minus_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops the count at zero. From 1, one tap gives 0, and later taps are
                    // ignored.
                    if (products.getNumber() <= 0) {
                        return;
                    }
                    products.setNumber(products.getNumber()-1);
                    // The adapter does not call notifyDataSetChanged itself. The new count appears
                    // only if the listener's side refreshes the list.
                    mOrderProductChangeListener.OrderProductChange(products);

                }
            });
            holder.txt_add_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
            // Clearing the tag and cancelling any pending Picasso request stops an image from this
            // view's previous product landing here. showImageByFileID sets the tag again when
            // there is a file ID.
            holder.img_product_default.setTag(null);
            Picasso.with(mContext).cancelRequest(holder.img_product_default);
            // Only the first file ID is shown. A null or empty list falls back to the default
            // drawable.
            if (products.getFileIds() != null) {
                if (products.getFileIds().size() > 0){
                    showImageByFileID(products.getFileIds().get(0),holder.img_product_default);
                }else {
                    holder.img_product_default.setImageResource(R.drawable.product_default);
                }
            } else {
                holder.img_product_default.setImageResource(R.drawable.product_default);
            }
            // Code and name are joined with no separator.
            holder.txt_name.setText(products.getCode()+products.getName());

            // Missing properties, or a null model or specification, fall back to a "none" label
            // rather than printing null.
            if (products.getProperties() != null) {
                holder.txt_model.setText(products.getProperties().getModel() == null ? "型号：无" : "型号：" +products.getProperties().getModel());
                holder.txt_specification.setText(products.getProperties().getSpecification() == null ? "规格：无" : "规格：" +products.getProperties().getSpecification());
            } else {
                holder.txt_model.setText("型号：无");
                holder.txt_specification.setText("规格：无");
            }
            holder.txt_price.setText(StringUtils.Strformat(products.getPrice()+""));
            holder.txt_number.setText(""+products.getNumber());
            // The rate is relative to the list price, so rate editing is greyed out and disabled
            // when the price is zero or negative.
            if (products.getPrice()> 0){
                holder.txt_discount.setEnabled(true);
                holder.txt_discount.setTextColor(mContext.getResources().getColor(R.color.black));
            }else {
                holder.txt_discount.setEnabled(false);
                holder.txt_discount.setTextColor(mContext.getResources().getColor(R.color.gray));
            }
            // A negative discount price means no discount is set, and the rate shows 100.00. For
            // example, price 200 and discount price 150 give 150*100/200 = 75.0, which is
            // formatted by StringUtils.Strformat.
            if (products.getPrice()> 0&&products.getDiscountPrice()>=0){
                double discount = (products.getDiscountPrice())*100 / (products.getPrice());
                holder.txt_discount.setText(StringUtils.Strformat(discount+""));
            }else {
                holder.txt_discount.setText("100.00");
            }
            // With no discount set, the discounted-price field repeats the list price.
            if (products.getDiscountPrice()<0){
                holder.txt_price_discount.setText(StringUtils.Strformat(products.getPrice()+""));
            }else {
                holder.txt_price_discount.setText(StringUtils.Strformat(products.getDiscountPrice()+""));
            }

        }
        return convertView;
    }
    /**
     * Holds the child views of one inflated row, so that binding avoids repeated findViewById
     * calls.
     */
    private class ViewHolder {
        ImageView img_product_default;
        TextView txt_name;
        TextView txt_price;
        TextView txt_model;
        TextView txt_specification;
        TextView txt_minus_icon;
        TextView txt_add_icon;
        TextView txt_discount;
        TextView txt_price_discount;
        TextView txt_number;
    }
    /**
     * The URL is fetched first and Picasso loads it later. On a lookup error the view keeps
     * the default image.
     */
    private void showImageByFileID(final String fileID, final ImageView imageview) {
        // The tag records which file ID this view is waiting for. A later bind of the recycled
        // view replaces or clears it.
        imageview.setTag(fileID);
        imageview.setImageResource(R.drawable.product_default);
        PalmMallApiManager.getInstance().getImageUrlByFileID(fileID, new DataSource.DataSourceCallback<String>() {
            @Override
            public void onSuccess(String url) {
                // Compares by reference with the same String object stored in the tag. A view
                // rebound to another product, or cleared, has a different tag, so a late URL is
                // dropped.
                if (imageview.getTag() != fileID) {
                    return;
                }
                // The default drawable stays shown while loading and after a failure. The image is
                // resized to 300x300.
                Picasso.with(mContext)
                        .load(url)
                        .placeholder(R.drawable.product_default)
                        .error(R.drawable.product_default)
                        .resize(300,300)
                        .into(imageview);
            }
            @Override
            public void onError(String message) {
                LogUtil.e("showImageByFileID","message = "+message);
            }
        });
    }

    /**
     * The entered value is a percentage of the list price. Submitting sets both the rate and the
     * derived discount price, and then notifies the listener.
     */
    private void showDiscountDialog(final Products products){
        View layout = LayoutInflater.from(mContext).inflate(R.layout.discount_dialog_layout, null);
        final Dialog dialog = new AlertDialog.Builder(mContext)
                .setView(layout).create();
        dialog.show();
        final EditText edt_discount = (EditText) layout.findViewById(R.id.edt_discount);
        layout.findViewById(R.id.txt_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        EditTextUtil.inputDotTwo(edt_discount);
        layout.findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field keeps the dialog open with a prompt. Text that fails
                // Double.parseDouble shows a format error and also keeps it open.
                if (edt_discount.getText().toString().equals("")){
                    Toast.makeText(mContext, "请输入折扣率！", Toast.LENGTH_SHORT).show();
                }else {
                    double discount;
                    try {
                        discount = Double.parseDouble(edt_discount.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(mContext, "输入格式有误！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Zero and negative rates are refused, and the dialog stays open.
                    if (discount>0){
                        products.setDiscount(discount);
                        // Math.round gives a whole-unit price. For example, rate 85 on price 199
                        // gives 0.85*199 = 169.15, stored as 169.0.
                        double disPrice = Math.round(discount/100*products.getPrice());
                        products.setDiscountPrice(disPrice);
                        mOrderProductChangeListener.OrderProductChange(products);
                        dialog.dismiss();
                    }else {
                        Toast.makeText(mContext, "折扣率必须大于0！", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }
    /**
     * The quantity dialog's +/- buttons change the product directly as they are tapped. Those
     * changes stay on the object even if the dialog is dismissed, but the listener is told only on
     * submit.
     */
    private void showNumberDialog(final Products products){
        View layout = LayoutInflater.from(mContext).inflate(R.layout.order_number_dialog_layout, null);
        final Dialog dialog = new AlertDialog.Builder(mContext)
                .setView(layout).create();
        dialog.show();
        final EditText edt_number = (EditText) layout.findViewById(R.id.edt_number);
        final TextView txt_minus_icon = (TextView) layout.findViewById(R.id.txt_minus_icon);
        edt_number.setText(""+products.getNumber());
        // The minus button is hidden at zero, so the dialog's buttons cannot take the count below
        // zero.
        if (products.getNumber() <= 0) {
            txt_minus_icon.setVisibility(View.GONE);
        }
        txt_minus_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                products.setNumber(products.getNumber()-1);
                // Reaching zero hides minus again. Reaching 1 from 0 on the add button brings it
                // back.
                if (products.getNumber() == 0){
                    txt_minus_icon.setVisibility(View.GONE);
                }
                edt_number.setText(""+products.getNumber());
            }
        });
        layout.findViewById(R.id.txt_add_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                products.setNumber(products.getNumber()+1);
                if (products.getNumber() == 1){
                    txt_minus_icon.setVisibility(View.VISIBLE);
                }
                edt_number.setText(""+products.getNumber());
            }
        });
        layout.findViewById(R.id.txt_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (edt_number.getText().toString().equals("")){
                    Toast.makeText(mContext, "请输入数量！", Toast.LENGTH_SHORT).show();
                }else {
                    // The typed text replaces whatever count the buttons produced, and the
                    // listener then receives the product.
                    products.setNumber(Integer.parseInt(edt_number.getText().toString()));
                    mOrderProductChangeListener.OrderProductChange(products);
                    dialog.dismiss();
                }

            }
        });
    }
    /**
     * The entered value is an absolute discounted price. The percentage rate is derived from it
     * when the list price is positive.
     */
    private void showPriceDialog(final Products products){
        View layout = LayoutInflater.from(mContext).inflate(R.layout.price_dialog_layout, null);
        final Dialog dialog = new AlertDialog.Builder(mContext)
                .setView(layout).create();
        dialog.show();
        final EditText edt_price = (EditText) layout.findViewById(R.id.edt_price);
        layout.findViewById(R.id.txt_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        EditTextUtil.inputDotTwo(edt_price);
        layout.findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edt_price.getText().toString().equals("")){
                    Toast.makeText(mContext, "请输入折扣价！", Toast.LENGTH_SHORT).show();
                }else {
                    try {
                        double disPrice = Double.parseDouble(edt_price.getText().toString());
                        // Zero and negative prices are refused. The catch below turns unparsable
                        // text into a format-error toast, and the dialog stays open in both cases.
                        if (disPrice>0){
                            products.setDiscountPrice(disPrice);
                            // The rate is rounded to a whole percent. For example, 150 on a price
                            // of 200 gives round(75.0) = 75. With a non-positive list price the
                            // old rate is left unchanged.
                            if (products.getPrice()> 0){
                                products.setDiscount((int) Math.round(disPrice/products.getPrice()*100));
                            }
                            mOrderProductChangeListener.OrderProductChange(products);
                            dialog.dismiss();
                        }else {
                            Toast.makeText(mContext, "商品折扣价必须大于0！", Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        Toast.makeText(mContext, "输入格式有误！", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }
}
