/*
 * Binds products to grid cells showing an image, code plus name, model, specification, price and
 * an in-cart count with add and minus buttons. getView reuses cells through a ViewHolder kept in
 * the view's tag, and each bind cancels the cell's previous image load before starting a new one.
 * An image loads in two steps: showImageByFileID asks the API for the file's URL, then Picasso
 * loads it, and the ImageView's tag drops results meant for a product the cell no longer shows.
 * The buttons change the product's count, tell the registered listener and redraw all cells.
 */
package com.talromex.palmmall.module.furniture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.LogUtil;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.furniture.Products;
import com.talromex.palmmall.module.furniture.listener.ShoppingCarChangeListener;
import com.talromex.palmmall.module.view.animation.SlideInUnderneathAnimation;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 商品列表展示Adapter
 */
public class GoodsShowGridAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater = null;
    private List<Products> mDataList;
    private ShoppingCarChangeListener addtoShoppingCarListener;

    /**
     * The caller's list is kept by reference, so changes the caller makes to it appear after
     * notifyDataSetChanged.
     */
    public GoodsShowGridAdapter(Context context, List<Products> DataList) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDataList = DataList;
    }

    public void setAddtoShoppingCarListener(ShoppingCarChangeListener addtoShoppingCarListener) {
        this.addtoShoppingCarListener = addtoShoppingCarListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row in that case.
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mDataList != null ? mDataList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int index, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        if (view == null) {
            //根据自定义的Item布局加载布局
            view = mInflater.inflate(R.layout.item_furniture_show, null);
            holder = new ViewHolder();

            holder.img_goods_logo = (ImageView) view.findViewById(R.id.img_goods_logo);
            holder.shoping_car_add_icon = (ImageView) view.findViewById(R.id.shoping_car_add_icon);
            holder.shoping_car_minus_icon = (ImageView) view.findViewById(R.id.shoping_car_minus_icon);
            holder.txt_name = (TextView) view.findViewById(R.id.txt_name);
            holder.txt_model = (TextView) view.findViewById(R.id.txt_model);
            holder.txt_specification = (TextView) view.findViewById(R.id.txt_specification);
            holder.txt_price = (TextView) view.findViewById(R.id.txt_price);
            holder.txt_number = (TextView) view.findViewById(R.id.txt_number);
            holder.layout_number = (LinearLayout) view.findViewById(R.id.layout_number);
            holder.view_placeholder = view.findViewById(R.id.view_placeholder); // 占位视图

            //将设置好的布局保存到缓存中，并将其设置在Tag里，以便后面方便取出Tag
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final Products products = mDataList.get(index);

        if (products != null) {

            // A recycled cell may still be loading the previous product's image; cancelling that
            // request and clearing the tag keeps the old picture or URL from landing on this row.
            Picasso.with(mContext).cancelRequest(holder.img_goods_logo);
            holder.img_goods_logo.setTag(null);
            if (products.getFileIds() != null) {

                if (products.getFileIds().size() > 0) {
                    showImageByFileID(products.getFileIds().get(0), holder.img_goods_logo);  //产品图片显示
                } else {
                    holder.img_goods_logo.setImageResource(R.drawable.product_default); // 默认图片
                }
            } else {
                holder.img_goods_logo.setImageResource(R.drawable.product_default); // 默认图片
            }


            // Code and name are joined with no separator between them.
            holder.txt_name.setText(products.getCode() + products.getName()); // 编码 + 名称


            if (products.getProperties() != null) {

                // A missing model or specification shows "无" after the label instead of the text
                // "null".
                holder.txt_model.setText(products.getProperties().getModel() == null ? "型号：无" : "型号：" + products.getProperties().getModel()); // 型号
                holder.txt_specification.setText(products.getProperties().getSpecification() == null ? "规格：无" : "规格：" + products.getProperties().getSpecification()); // 规格


            } else {
                holder.txt_model.setText("型号：无"); // 型号
                holder.txt_specification.setText("规格：无"); // 规格
            }

            holder.txt_price.setText(StringUtils.Strformat("" + products.getPrice())); // 价格
            holder.txt_number.setText("" + products.getNumber());

            // A count of 0 hides the count row. For a positive count the slide-in runs only when
            // the row is not already visible, so rebinding a row that already shows a count does
            // not replay the animation.
            if (products.getNumber() == 0) {
                holder.layout_number.setVisibility(View.GONE); // 若加入购物车数量为0，隐藏
            } else {
                if (holder.layout_number.getVisibility() != View.VISIBLE) {
                    SlideInUnderneathAnimation bottomPopupAnim = new SlideInUnderneathAnimation(holder.layout_number);
                    bottomPopupAnim.setDirection(2);
                    bottomPopupAnim.animate();
                }
            }

            final ViewHolder finalHolder = holder;
            holder.shoping_car_add_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The count is changed on the product object itself, so the new value survives
                    // rebinding, and notifyDataSetChanged redraws the cell with it. Example: a
                    // count of 2 becomes 3 after an add tap.
                    int number = products.getNumber() + 1;
                    products.setNumber(number);

                    if (addtoShoppingCarListener != null) {
                        addtoShoppingCarListener.addToShoppingCar(products, finalHolder.img_goods_logo); //加入购物车动画效果，商品图片用作动画
                    }

                    notifyDataSetChanged();
                }
            });

            holder.shoping_car_minus_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Mirrors the add button, but the listener is passed only the product, with no
                    // view for an animation.
                    int number = products.getNumber() - 1;
                    products.setNumber(number);

                    if (addtoShoppingCarListener != null) {
                        addtoShoppingCarListener.minusShoppingCar(products);
                    }

                    notifyDataSetChanged();
                }
            });
        }

        return view;
    }


    private class ViewHolder {

        public ImageView img_goods_logo; // 商品图片
        public ImageView shoping_car_add_icon; // 加入购物车按钮
        public ImageView shoping_car_minus_icon; // 减少购物车数量按钮
        public TextView txt_name; // 商品名称
        public TextView txt_model; // 商品型号
        public TextView txt_specification; // 商品规格
        public TextView txt_price; // 商品价格
        public TextView txt_number;   // 商品数量
        public LinearLayout layout_number; // 若加入数量大于0，显示

        public View view_placeholder; // 占位视图

    }


    /**
     * 根据图片文件ID获取图片URL地址,并显示
     *
     * @param fileID
     * @param imageview
     */
    private void showImageByFileID(final String fileID, final ImageView imageview) {
        // The tag records which file this ImageView is waiting for, and the default image shows
        // until the URL lookup and the Picasso load finish.
        imageview.setTag(fileID);
        imageview.setImageResource(R.drawable.product_default);

        PalmMallApiManager.getInstance().getImageUrlByFileID(fileID, new DataSource.DataSourceCallback<String>() {
            @Override
            public void onSuccess(String fileUrl) {
                // The URL arrives asynchronously; if getView has since cleared the tag or rebound
                // the cell to another product, the tag no longer equals fileID and the result is
                // dropped.
                if (!fileID.equals(imageview.getTag())) {
                    return;
                }

                Picasso.with(mContext)  //上下文
                        .load(fileUrl) //url
                        .placeholder(R.drawable.product_default) //占位图
                        .error(R.drawable.product_default) // 错误路径图
                        .resize(300, 300) //大小
                        .into(imageview); //最终想显示的地方

            }

            @Override
            public void onError(String message) {

                // A failed lookup is only logged, and the default image set before the request
                // stays in place.
                LogUtil.e("showImageByFileID", "message = " + message);
            }
        });
    }

}
