/*
 * Binds each execution-process row from the list passed to the constructor: the operator, a
 * combined title, an optional message and the start time. The adapter keeps that same list
 * reference, so a caller that changes the list and then notifies the adapter sees the change here.
 */
package com.talromex.palmmall.mcre.operinspect.adapter;

import android.content.Context;
import android.view.View;

import com.talromex.palmmall.R;
import com.talromex.palmmall.model.BillTaskProcesses;
import com.talromex.palmmall.module.view.BaseCommonAdapter;
import com.talromex.palmmall.module.view.ViewHolder;

import java.util.List;

/**
 * @Description : 执行过程
 */

public class OperInspectProcessAdapter extends BaseCommonAdapter<BillTaskProcesses> {
    List<BillTaskProcesses> listData;

    public OperInspectProcessAdapter(Context context, List<BillTaskProcesses> datas) {
        super(context, datas, R.layout.item_oper_inspect_process);
        this.listData = datas;
    }

    @Override
    protected void fillData(ViewHolder holder, int position) {
        // position indexes straight into the shared list, so that list must not shrink between a
        // notify and the next redraw.
        BillTaskProcesses data = listData.get(position);
        if (data != null) {
            holder.setTextView(R.id.operator, data.getOperator() == null ? "" : data.getOperator());
            // The title is taskTitle, then ": " and operateTitle, each only when present. "Review"
            // and "Pass" give "Review: Pass", operateTitle "Pass" alone gives ": Pass", and
            // neither gives "".
            String title = "";
            if (data.getTaskTitle() != null) {
                title += data.getTaskTitle();
            }
            if (data.getOperateTitle() != null) {
                title += (": " + data.getOperateTitle());
            }
            holder.setTextView(R.id.title, title);
            if (data.getMessage() != null) {
                holder.getView(R.id.message).setVisibility(View.VISIBLE);
                holder.setTextView(R.id.message, data.getMessage());
            } else {
                // The message is hidden and cleared, so a reused row does not show the previous
                // item's message.
                holder.getView(R.id.message).setVisibility(View.GONE);
                holder.setTextView(R.id.message, "");
            }
            holder.setTextView(R.id.startTime, data.getStartTime() == null ? "" : data.getStartTime());
        }
    }
}
