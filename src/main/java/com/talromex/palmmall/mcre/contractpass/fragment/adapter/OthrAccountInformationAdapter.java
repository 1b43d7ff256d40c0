/*
 * Binds OtherAccountInformation items to rows that show either a category header with a money
 * total or a title-and-name detail line. isCategory picks the visible container, and only the
 * views inside that container are rewritten. Strings pass through TextUtil.isValid before being
 * shown, and a null total clears the total view.
 */
package com.talromex.palmmall.mcre.contractpass.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.TextUtil;
import com.talromex.palmmall.entity.contract.OtherAccountInformation;
import com.talromex.palmmall.module.view.adapter.CommonAdapter;
import com.talromex.palmmall.module.view.adapter.ViewHolder;

import java.util.List;

public class OthrAccountInformationAdapter extends CommonAdapter<OtherAccountInformation>{

    public OthrAccountInformationAdapter(Context context, int layoutId, List<OtherAccountInformation> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, final OtherAccountInformation accountInformation, final int position) {

        LinearLayout category_linearlayout = holder.getView(R.id.category_linearlayout);
        TextView category = holder.getView(R.id.category);
        TextView total = holder.getView(R.id.total);
        LinearLayout layout_information = holder.getView(R.id.layout_information);
        TextView title = holder.getView(R.id.title);
        TextView name = holder.getView(R.id.name);

        // Setting both visibilities on every call means exactly one container is shown, whatever
        // the views held before.
        if (accountInformation.isCategory()) {  //分类

            category_linearlayout.setVisibility(View.VISIBLE);
            layout_information.setVisibility(View.GONE);

            if (TextUtil.isValid(accountInformation.getCategoryName())) {
                category.setText(accountInformation.getCategoryName());
            } else {
                category.setText("");
            }
            // The total is appended through its toString, so a value that prints as 300 appears as
            // "合计: ¥300", and no rounding or number formatting is applied here.
            if (accountInformation.getAccountTotal() != null) {
                total.setText("合计: ¥" + accountInformation.getAccountTotal().toString());
            } else {
                total.setText("");
            }
        } else {
            // Detail rows hide the header container, so the category and total views are left
            // holding their previous text.
            category_linearlayout.setVisibility(View.GONE);
            layout_information.setVisibility(View.VISIBLE);

            // An empty title or name clears only its own line, and the other line can still show.
            if (TextUtil.isValid(accountInformation.getTitle())) {
                title.setText(accountInformation.getTitle());
            } else {
                title.setText("");
            }
            if (TextUtil.isValid(accountInformation.getName())) {
                name.setText(accountInformation.getName());
            } else {
                name.setText("");
            }
        }

    }
}
