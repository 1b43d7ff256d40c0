/*
 * Binds each Task to an item row by writing its title and time into the title and date views. A
 * null value is written as empty text, so a recycled row does not keep the previous task's text.
 */
package com.talromex.palmmall.mcre.task.fragment.adapter;

import android.app.Activity;

import com.talromex.palmmall.R;
import com.talromex.palmmall.model.Task;
import com.talromex.palmmall.module.view.adapter.CommonAdapter;
import com.talromex.palmmall.module.view.adapter.ViewHolder;

import java.util.List;

public class TodoAdapter extends CommonAdapter<Task> {
    Activity mContext;

    public TodoAdapter(Activity context, int layoutId, List<Task> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, Task waitSolve, int position) {
        holder.setText(R.id.title, waitSolve.getTitle() == null ? "" : waitSolve.getTitle());
        holder.setText(R.id.date, waitSolve.getTime() == null ? "" : waitSolve.getTime());
    }
}
