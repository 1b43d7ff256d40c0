/*
 * Binds AccountInformation items to rows that act either as a category header or as a detail line.
 * convert reads isCategory to pick which of the two containers is visible, then fills only the
 * text views inside that container and leaves the other container's views as they were. Strings
 * pass through TextUtil.isValid before being shown, and the header also carries a money total when
 * one is present.
 */
package com.talromex.palmmall.mcre.contractpass.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.TextUtil;
import com.talromex.palmmall.entity.contract.AccountInformation;
import com.talromex.palmmall.module.view.adapter.CommonAdapter;
import com.talromex.palmmall.module.view.adapter.ViewHolder;

import java.util.List;

/**
 * Each row uses the layout id given to the constructor, and convert looks up all six views before
 * branching, so the layout must hold the ids that each branch writes to.
 */
public class AccountInformationAdapter extends CommonAdapter<AccountInformation> {

    public AccountInformationAdapter(Context context, int layoutId, List<AccountInformation> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, final AccountInformation accountInformation, final int position) {

        LinearLayout category_linearlayout = holder.getView(R.id.category_linearlayout);
        TextView category = holder.getView(R.id.category);
        TextView total = holder.getView(R.id.total);
        LinearLayout layout_information = holder.getView(R.id.layout_information);
        TextView title = holder.getView(R.id.title);
        TextView name = holder.getView(R.id.name);

        // Both containers get a visibility on every call, so the row's shape depends only on this
        // item and not on what the views showed before.
        if (accountInformation.isCategory()) {  //分类

            category_linearlayout.setVisibility(View.VISIBLE);
            layout_information.setVisibility(View.GONE);

            // TextUtil.isValid guards each setText, so a missing name clears the view's
            // text.
            if (TextUtil.isValid(accountInformation.getCategoryName())) {
                category.setText(accountInformation.getCategoryName());
            } else {
                category.setText("");
            }
            // A total whose toString gives 1200.50 is shown as "合计: ¥1200.50". A null total clears
            // the text.
            if (accountInformation.getAccountTotal() != null) {
                total.setText("合计: ¥" + accountInformation.getAccountTotal().toString());
            } else {
                total.setText("");
            }
        } else {
            // Detail rows hide the header, so the category and total views keep whatever text they
            // last had while they are out of sight.
            category_linearlayout.setVisibility(View.GONE);
            layout_information.setVisibility(View.VISIBLE);

            // Title and name are checked separately, so an item with a valid title and an empty
            // name shows the title above a blank name line.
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
