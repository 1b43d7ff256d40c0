/*
 * Shows one row per WarningInformation, with a state icon, a title and a nested MyListView of its
 * detail entries. Each convert call builds a fresh WarningInformationDetailAdapter from the item's
 * detail list, using the Activity kept by the constructor.
 */
package com.talromex.palmmall.mcre.contractpass.fragment.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.TextUtil;
import com.talromex.palmmall.entity.contract.WarningInformation;
import com.talromex.palmmall.module.view.MyListView;
import com.talromex.palmmall.module.view.adapter.CommonAdapter;
import com.talromex.palmmall.module.view.adapter.ViewHolder;

import java.util.List;

public class WarningInformationAdapter extends CommonAdapter<WarningInformation> {

    private Activity activity;

    public WarningInformationAdapter(Activity context, int layoutId, List<WarningInformation> datas) {
        super(context, layoutId, datas);

        activity = context;
    }

    @Override
    protected void convert(final ViewHolder holder, final WarningInformation warningInformation, final int position) {

        ImageView state = holder.getView(R.id.state);
        TextView title = holder.getView(R.id.title);
        MyListView information_detail_list = holder.getView(R.id.information_detail_list);

        // Only states 1 and 2 map to a drawable, and any other value leaves the icon's background
        // as it was.
        if (warningInformation.getState() == 1) {
            state.setBackgroundResource(R.drawable.warning_information1);
        } else if (warningInformation.getState() == 2) {
            state.setBackgroundResource(R.drawable.warning_information2);
        }

        if (TextUtil.isValid(warningInformation.getTitle())) {
            title.setText(warningInformation.getTitle());
        } else {
            title.setText("");
        }

        // A new adapter is set on every bind, so the nested list shows this item's details, and a
        // null detail list gives zero rows because the detail adapter's getCount returns 0.
        WarningInformationDetailAdapter warningInformationDetailAdapter = new WarningInformationDetailAdapter(activity, warningInformation.getList());
        information_detail_list.setAdapter(warningInformationDetailAdapter);
    }
}
