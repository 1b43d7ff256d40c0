/*
 * Binds BaseInformation items to rows that show either a category header or a title-and-name
 * detail line, chosen per item by isCategory. Unlike the account adapters, the header here carries
 * only the category name and no total. Each text is set only after TextUtil.isValid accepts it,
 * and otherwise the view is cleared to an empty string.
 */
package com.talromex.palmmall.mcre.contractpass.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.TextUtil;
import com.talromex.palmmall.entity.contract.BaseInformation;
import com.talromex.palmmall.module.view.adapter.CommonAdapter;
import com.talromex.palmmall.module.view.adapter.ViewHolder;

import java.util.List;

public class BaseInformationAdapter extends CommonAdapter<BaseInformation>{

    public BaseInformationAdapter(Context context, int layoutId, List<BaseInformation> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, final BaseInformation baseInformation, final int position) {

        LinearLayout category_linearlayout = holder.getView(R.id.category_linearlayout);
        TextView category = holder.getView(R.id.category);
        TextView total = holder.getView(R.id.total);
        LinearLayout layout_information = holder.getView(R.id.layout_information);
        TextView title = holder.getView(R.id.title);
        TextView name = holder.getView(R.id.name);

        // Both containers get a visibility on each call, so this item alone decides the row's
        // shape, whatever state the views were in before.
        if (baseInformation.isCategory()) {  //分类

            category_linearlayout.setVisibility(View.VISIBLE);
            layout_information.setVisibility(View.GONE);

            // Empty or invalid strings are not written; the TextView is cleared instead.
            if (TextUtil.isValid(baseInformation.getCategoryName())) {
                category.setText(baseInformation.getCategoryName());
            } else {
                category.setText("");
            }
        } else {
            category_linearlayout.setVisibility(View.GONE);
            layout_information.setVisibility(View.VISIBLE);

            // Title and name are tested independently, so one may show while the other is blank,
            // and the hidden category view keeps its earlier text.
            if (TextUtil.isValid(baseInformation.getTitle())) {
                title.setText(baseInformation.getTitle());
            } else {
                title.setText("");
            }
            if (TextUtil.isValid(baseInformation.getName())) {
                name.setText(baseInformation.getName());
            } else {
                name.setText("");
            }
        }

    }
}
