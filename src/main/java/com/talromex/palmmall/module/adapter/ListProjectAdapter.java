/*
 * Lists projects as rows, each showing the project name above a grid of its stores built by
 * ProjectShowGridAdapter. Tapping a grid cell starts ProjectChartActivity with that store in the
 * intent under the "Stores" key. Rows are reused through a ViewHolder in the view tag. On each
 * bind the grid gets a new adapter and a new click listener for the row's current project.
 */
package com.talromex.palmmall.module.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.project.ProjectDataResult;
import com.talromex.palmmall.module.project.ProjectChartActivity;

import java.util.List;

public class ListProjectAdapter extends BaseAdapter {

    private List<ProjectDataResult> dataList;
    private Context mContext;
    private LayoutInflater mInflater = null;

    public ListProjectAdapter(Context context, List<ProjectDataResult> list) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.dataList = list;
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (dataList != null ? dataList.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_project_list, null);
            holder = new ViewHolder();
            holder.tv_project_name = (TextView) view.findViewById(R.id.tv_project_name);
            holder.project_gradview = (GridView) view.findViewById(R.id.project_gradview);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Appending "" shows "null" for a missing name instead of passing null to setText.
        holder.tv_project_name.setText(dataList.get(index).getName() + "");
        // A fresh grid adapter is made on every bind, so a recycled row shows the stores of the
        // project now at index, not the one it displayed before.
        ProjectShowGridAdapter adapter = new ProjectShowGridAdapter(mContext, dataList.get(index).getStores());
        holder.project_gradview.setAdapter(adapter);
        // The listener is replaced on each bind, so the captured index always matches the project
        // the row currently shows. Position is the tapped cell within that project's store list.
        holder.project_gradview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ProjectChartActivity.class);
                // index is captured when the row is bound. Stores implements Serializable, so it goes
                // in as a Serializable extra.
                intent.putExtra("Stores", dataList.get(index).getStores().get(position));
                mContext.startActivity(intent);
            }
        });

        return view;
    }

    private class ViewHolder {
        public TextView tv_project_name;
        public GridView project_gradview;

    }
}
