/*
 * Binds SignedInformation items to rows that act as either a category header or a detail line with
 * a title and a name. isCategory decides which container is visible. The header shows only the
 * category name, and the detail line fills title and name independently. Any string that
 * TextUtil.isValid rejects is shown as empty.
 */
package com.talromex.palmmall.mcre.contractpass.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.TextUtil;
import com.talromex.palmmall.entity.contract.SignedInformation;
import com.talromex.palmmall.module.view.adapter.CommonAdapter;
import com.talromex.palmmall.module.view.adapter.ViewHolder;

import java.util.List;

public class SignedInformationAdapter extends CommonAdapter<SignedInformation>{

    public SignedInformationAdapter(Context context, int layoutId, List<SignedInformation> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, final SignedInformation signedInformation, final int position) {

        LinearLayout category_linearlayout = holder.getView(R.id.category_linearlayout);
        TextView category = holder.getView(R.id.category);
        TextView total = holder.getView(R.id.total);
        LinearLayout layout_information = holder.getView(R.id.layout_information);
        TextView title = holder.getView(R.id.title);
        TextView name = holder.getView(R.id.name);

        // Setting both visibilities on every call means exactly one container is shown, whatever
        // the views held before.
        if (signedInformation.isCategory()) {  //分类

            category_linearlayout.setVisibility(View.VISIBLE);
            layout_information.setVisibility(View.GONE);

            // A header whose name is invalid still appears, with a blank category line, because
            // its visibility is set before the text check.
            if (TextUtil.isValid(signedInformation.getCategoryName())) {
                category.setText(signedInformation.getCategoryName());
            } else {
                category.setText("");
            }
        } else {
            category_linearlayout.setVisibility(View.GONE);
            layout_information.setVisibility(View.VISIBLE);

            // Only the detail views are written here, so the hidden category view keeps its last
            // text.
            if (TextUtil.isValid(signedInformation.getTitle())) {
                title.setText(signedInformation.getTitle());
            } else {
                title.setText("");
            }
            if (TextUtil.isValid(signedInformation.getName())) {
                name.setText(signedInformation.getName());
            } else {
                name.setText("");
            }
        }
    }
}
