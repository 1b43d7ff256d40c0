/*
 * Fills each cell of the function menu grid from a FunctionItem, showing its icon and title. Blank
 * filler items keep their cell but hide both views.
 */
package com.talromex.palmmall.module.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.FunctionItem;
import com.talromex.palmmall.module.view.BaseCommonAdapter;
import com.talromex.palmmall.module.view.ViewHolder;

import java.util.List;

/**
 * 功能菜单格子：图标加名称；补位用的空白项(isBlank)不显示内容。
 */
public class FunctionAdapter extends BaseCommonAdapter<FunctionItem> {

    public FunctionAdapter(Context context, List<FunctionItem> listDatas) {
        super(context, listDatas, R.layout.item_function);
    }

    @Override
    protected void fillData(ViewHolder holder, int position) {
        FunctionItem item = listDatas.get(position);
        ImageView img_function = holder.getView(R.id.img_function);
        if (item.isBlank()) {
            // INVISIBLE rather than GONE keeps the cell's size, so the grid stays aligned. Both
            // views are set in each branch because a recycled cell may have been hidden before.
            img_function.setVisibility(View.INVISIBLE);
            holder.getView(R.id.txt_function).setVisibility(View.INVISIBLE);
        } else {
            img_function.setVisibility(View.VISIBLE);
            img_function.setImageResource(item.getImgSrc());
            holder.getView(R.id.txt_function).setVisibility(View.VISIBLE);
            // A null title shows as empty text.
            holder.setTextView(R.id.txt_function, item.getTitle() == null ? "" : item.getTitle());
        }
    }
}
