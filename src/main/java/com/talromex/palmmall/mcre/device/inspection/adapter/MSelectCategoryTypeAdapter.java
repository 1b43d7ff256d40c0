/*
 * Shows each category choice as name【code】 in a single text view, with empty brackets when the
 * code is missing. Entries that are null, or that have no nested category, are left unfilled.
 */
package com.talromex.palmmall.mcre.device.inspection.adapter;

import android.content.Context;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.inspection.Category;
import com.talromex.palmmall.module.view.BaseCommonAdapter;
import com.talromex.palmmall.module.view.ViewHolder;

import java.util.List;

public class MSelectCategoryTypeAdapter extends BaseCommonAdapter<Category> {

    public MSelectCategoryTypeAdapter(Context context, List<Category> listDatas, int layoutId) {
        super(context, listDatas, layoutId);
    }

    @Override
    protected void fillData(ViewHolder holder, int position) {

        Category category = listDatas.get(position);


        // Both the wrapper and its nested category must be non-null. For example, a category named
        // Pumps with a null code gives the text Pumps【】.
        if(category != null && category.getCategory() != null){

            String string = "";
            string += category.getCategory().getName() == null ? "" :category.getCategory().getName();
            string += category.getCategory().getCode() == null ? "【】" :"【"+category.getCategory().getCode()+"】";
            holder.setTextView(R.id.txt_string,string);
        }
    }
}
