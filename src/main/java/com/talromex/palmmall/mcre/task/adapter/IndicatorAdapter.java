/*
 * Supplies one tab and one task-list page for each TaskProcesses entry to a tab indicator paired
 * with a view pager. Each tab label shows the bill type name looked up from the entry's definition
 * key, followed by its count. Each page is a new TaskFragment that receives that definition key
 * through its arguments, so it queries only its own tasks. Every fragment created is also kept in
 * a list the host can read back.
 */
package com.talromex.palmmall.mcre.task.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.DensityUtil;
import com.talromex.palmmall.mcre.task.fragment.TaskFragment;
import com.talromex.palmmall.model.TaskProcesses;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.List;

public class IndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    List<TaskProcesses> mDataList;
    Context mContext;

    public IndicatorAdapter(Context context, FragmentManager fragmentManager, List<TaskProcesses> dataList) {
        super(fragmentManager);
        mContext = context;
        this.mDataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list reports zero tabs and pages instead of failing.
        return (mDataList != null) ? mDataList.size() : 0;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Reuses the recycled tab view when one is passed in; the cast below relies on the root of
        // the tab_top layout being a TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        TaskProcesses taskProcesses = mDataList.get(position);
        if (null != taskProcesses) {
            String code = taskProcesses.getDefinitionKey();
            String name = TaskProcesses.getBillTypeNameForCode(code);
            // For example, a name N with a count of 3 is shown as N(3).
            textView.setText(name + "(" + mDataList.get(position).getCount() + ")");
        }
        // The 20 dp side padding is converted to pixels for the screen density, and it is applied
        // even when the entry is null.
        int padding = DensityUtil.dip2px(mContext, 20);
        textView.setPadding(padding, 0, padding, 0);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        TaskFragment taskFragment = new TaskFragment();
        //彼此要处理的数据不同，需要在创建子fragment的时候传入
        Bundle bundle = new Bundle();
        // With a null entry the bundle stays empty, so the fragment reads a null definition key.
        if (mDataList.get(position) != null) {
            String definitionKey = mDataList.get(position).getDefinitionKey();
            bundle.putString(TaskFragment.DEFINITION_KEY, definitionKey);
        }
        taskFragment.setArguments(bundle);
        // A fragment is appended on every call, so the list can hold more than one fragment for a
        // position if the pager asks for that page again.
        mTaskFragmentList.add(taskFragment);
        return taskFragment;
    }

    List<TaskFragment> mTaskFragmentList = new ArrayList<>();

    public List<TaskFragment> getTaskFragmentList() {
        return this.mTaskFragmentList;
    }
}
