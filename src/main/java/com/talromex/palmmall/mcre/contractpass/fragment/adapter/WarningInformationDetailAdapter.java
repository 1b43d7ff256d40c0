/*
 * Feeds WarningDetail entries to a list as rows with a title and a name, using the BaseAdapter
 * holder pattern. getCount and getItem treat a null list as empty. getView inflates
 * item_warning_info_detail only when no tagged view can be reused, and the inner ViewHolder,
 * stored as the view's tag, saves repeated findViewById lookups.
 */
package com.talromex.palmmall.mcre.contractpass.fragment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.contract.WarningDetail;

import java.util.List;

public class WarningInformationDetailAdapter extends BaseAdapter{

    private Activity mactivity;
    private List<WarningDetail> mwarningDetailList;
    private LayoutInflater layoutInflater;

    public WarningInformationDetailAdapter(Activity activity, List<WarningDetail> warningDetailList ) {

        mactivity = activity;
        mwarningDetailList = warningDetailList;
        layoutInflater = LayoutInflater.from(mactivity);
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list means the list asks getView for no rows in that case.
        return mwarningDetailList != null ? mwarningDetailList.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return mwarningDetailList != null ? mwarningDetailList.get(arg0) : null;
    }

    @Override
    public long getItemId(int arg0) {
        // Ids are simply positions, so they change whenever items are inserted or removed before a
        // row.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mViewHolder;

        // A view without a tag is treated like a missing one and inflated fresh, since the holder
        // cast below needs a tag.
        if (convertView == null || convertView.getTag() == null) {

            mViewHolder = new ViewHolder();
            // Inflating with a null parent means the item root's layout attributes are not
            // resolved against a parent.
            convertView = layoutInflater.inflate(R.layout.item_warning_info_detail, null);
            mViewHolder.title = (TextView)convertView.findViewById(R.id.title);
            mViewHolder.name = (TextView)convertView.findViewById(R.id.name);
            convertView.setTag(mViewHolder);
        }else {
            mViewHolder = (ViewHolder)convertView.getTag();
        }

        WarningDetail warningDetail = mwarningDetailList.get(position);
        // A null entry leaves the row's text views untouched.
        if (warningDetail != null){
            mViewHolder.title.setText(warningDetail.getTitle());
            mViewHolder.name.setText(warningDetail.getName());
        }
        return convertView;
    }

    class ViewHolder {
        TextView title,name;
    }
}
