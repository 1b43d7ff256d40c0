/*
 * Renders approval-history rows as a vertical timeline: each AContractApproveInfo fills four text
 * views, with null fields shown as empty text. The row's position sets the connector lines and
 * node dot. The first row gets a red dot and no upper line, and the last row gets no lower line.
 */
package com.talromex.palmmall.mcre.project_repair.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.model.AContractApproveInfo;
import com.talromex.palmmall.module.view.adapter.CommonAdapter;
import com.talromex.palmmall.module.view.adapter.ViewHolder;

import java.util.List;

public class ProcessAdapter extends CommonAdapter<AContractApproveInfo> {

    private Activity activity;
    /**
     * Holds the list given to the superclass; convert compares each position with its size to find
     * the last row.
     */
    private List<AContractApproveInfo> mData;


    public ProcessAdapter(Activity context, List<AContractApproveInfo> data) {
        super(context, R.layout.item_contract_process, data);
        this.activity = context;
        this.mData = data;
    }

    @Override
    protected void convert(ViewHolder holder, AContractApproveInfo approveInfo, int position) {
        if (approveInfo != null){
            holder.setText(R.id.txt_approveNode, approveInfo.getApproveNode() == null ? "" : approveInfo.getApproveNode());
            holder.setText(R.id.txt_approveUser, approveInfo.getApproveUser() == null ? "" : approveInfo.getApproveUser());
            holder.setText(R.id.txt_approveTime, approveInfo.getApproveTime() == null ? "" : approveInfo.getApproveTime());
            holder.setText(R.id.txt_approveContent, approveInfo.getApproveContent() == null ? "" : approveInfo.getApproveContent());
        }
        ImageView img_node = (ImageView) holder.getView(R.id.img_node);
        // The dot and line styling runs even when approveInfo is null, so a null entry still keeps
        // its place in the timeline.
        if (position == 0) {
            holder.getView(R.id.line_top).setVisibility(View.INVISIBLE);
            img_node.setBackgroundResource(R.drawable.img_red_point);
        } else {
            holder.getView(R.id.line_top).setVisibility(View.VISIBLE);
            img_node.setBackgroundResource(R.drawable.img_green_point);
        }
        // With three items, only position 2 hides its bottom line; a single item is both first and
        // last, so both of its lines are hidden.
        if (position == mData.size() - 1) {
            holder.getView(R.id.line_bottom).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.line_bottom).setVisibility(View.VISIBLE);
        }
    }
}
