/*
 * Binds a list of attachment file records to swipe-to-delete rows and lets the user remove one
 * after a confirmation dialog. Each row is a SlideView wrapping the inflated item layout, with a
 * ViewHolder kept in its tag for the file-name text and the delete area. Deleting removes the
 * entry from the same list passed to the constructor and redraws, so the owner sees the change
 * through that list or through getmListDatas.
 */
package com.talromex.palmmall.module.communication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talromex.gomorelibrary.utils.DialogUtils;
import com.talromex.gomorelibrary.view.sweetdialog.SweetAlertDialog;
import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.communicate.RecordFile;
import com.talromex.palmmall.module.view.sliderdelete.SlideView;

import java.util.List;

/**
 * 沟通记录附件
 */

public class NewCommunicateRecordAdapter extends BaseAdapter {

    private Context mContext;

    private List<RecordFile> mListDatas;

    public NewCommunicateRecordAdapter(Context context, List<RecordFile> data) {
        mContext = context;
        mListDatas = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mListDatas != null ? mListDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mListDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows from this adapter are SlideViews created below, so the cast holds for
        // them.
        SlideView slideView = (SlideView) convertView;
        ViewHolder mViewHolder = null;
        if (slideView == null) {
            mViewHolder = new ViewHolder();
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_brand_record_file, parent, false);
            slideView = new SlideView(mContext);
            slideView.setContentView(itemView);
            mViewHolder.fileName = (TextView) slideView.findViewById(R.id.txt_file_info);
            mViewHolder.deleteHolder = (ViewGroup) slideView.findViewById(R.id.holder);
            slideView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) slideView.getTag();
        }
        // 更新数据(在滑动delete之前设置 holder)
        slideView.shrink();
        // A null file name is shown as empty text.
        mViewHolder.fileName.setText(mListDatas.get(position).getFileName() == null ? "" : mListDatas.get(position).getFileName());
        // 设置删除按钮
        mViewHolder.deleteHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.confirmDialog(mContext, "提示", "确认删除此附件?", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        DialogUtils.closeLoadingDialog();
                        // 在此删除数据
                        mListDatas.remove(position);
                        notifyDataSetChanged();
                    }
                }, 3);
            }
        });

        return slideView;
    }

    class ViewHolder {
        TextView fileName;
        ViewGroup deleteHolder;
    }

    /**
     * Returns the list instance the adapter edits, not a copy.
     */
    public List<RecordFile> getmListDatas() {
        return mListDatas;
    }
}
