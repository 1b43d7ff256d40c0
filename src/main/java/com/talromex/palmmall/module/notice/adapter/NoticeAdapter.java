/*
 * Binds NoticeResultBean items to rows built from the notice_item layout. Each row keeps a
 * ViewHolder in its tag, so recycled rows skip the view lookups. The list is held by reference, so
 * changes made by the owner show up after notifyDataSetChanged.
 */
package com.talromex.palmmall.module.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.notice.NoticeResultBean;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;

    /** 上下文 */
    private Context mContext;

    /** 数据 */
    private List<NoticeResultBean> mDataList;

    public NoticeAdapter(Context context, List<NoticeResultBean> listData) {
        mContext = context;
        mInflater = LayoutInflater.from(this.mContext);
        // Keeps the caller's list rather than a copy; the notice screen relies on this when it
        // adds and clears rows.
        mDataList = listData;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDataList != null ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable when rows shift.
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        // A new row is inflated and its views are cached in a holder; a recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(this.mContext).inflate(
                    R.layout.notice_item, null);
            mViewHolder.notice_priority_iv = (ImageView) convertView
                    .findViewById(R.id.notice_priority_iv);
            mViewHolder.notice_title_tv = (TextView) convertView
                    .findViewById(R.id.notice_title_tv);
            mViewHolder.notice_time_tv = (TextView) convertView
                    .findViewById(R.id.notice_time_tv);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Fills the title and the publisher's time after a date label; getPublisher() must be
        // non-null. A null item leaves a recycled row showing its previous text.
        NoticeResultBean result = mDataList.get(index);
        if (result != null) {
            mViewHolder.notice_title_tv.setText(result.getTitle());
            mViewHolder.notice_time_tv.setText("发布日期: "+ result.getPublisher().getTime());
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView notice_priority_iv;
        TextView notice_title_tv;
        TextView notice_time_tv;
    }
}
