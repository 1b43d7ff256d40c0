/*
 * Feeds a photo grid from a list of PhotoData, optionally adding a trailing add tile and per-photo
 * delete buttons. The list reference is kept, not copied, so the caller changes it and calls
 * notifyDataSetChanged. Taps on a tile or its delete button report the position to
 * PhotoContainerListListener, which decides what to do.
 */
package com.talromex.palmmall.module.view.image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.talromex.palmmall.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PhotoContainerListAdapter extends BaseAdapter {

    Context mContext;
    private GridView mGridView;
    private List<PhotoData> mPhotoUrlData;

    private PhotoContainerListListener mListListener;
    /**
     * Both flags start true; their setters redraw the grid at once.
     */
    private boolean isAdd = true;//是否显示加号图片
    private boolean isDelete = true;//是否显示删除
    public PhotoContainerListAdapter(Context context, List<PhotoData> photos, GridView photoGridView, PhotoContainerListListener listListener ) {
        this.mContext = context;
        this.mPhotoUrlData = photos;
        this.mListListener = listListener;
        this.mGridView = photoGridView;
    }

    public void setIsAdd(boolean isAdd) {
        this.isAdd = isAdd;
        this.notifyDataSetChanged();
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The add tile takes one extra slot at the end: 3 photos with isAdd gives 4 tiles,
        // positions 0–3.
        return isAdd ? mPhotoUrlData.size() + 1 : mPhotoUrlData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh view is inflated for every position; convertView is not reused.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_thumbnail_imageview_grid, null);

        ImageView img_photo_view = (ImageView) v.findViewById(R.id.img_photo_view);
        ImageView btn_delete_photo_btn = (ImageView) v.findViewById(R.id.btn_delete_photo_btn);

        if (isDelete) {
            btn_delete_photo_btn.setVisibility(View.VISIBLE);
        } else {
            btn_delete_photo_btn.setVisibility(View.INVISIBLE);
        }

        // Positions past the last photo can only be the add tile; its delete button is hidden even
        // when isDelete is true.
        if (position < mPhotoUrlData.size()) {
            Picasso.with(mContext)
                    .load(mPhotoUrlData.get(position).getPhotoThumbSmallUrls())
                    .placeholder(R.drawable.ic_default)
                    .into(img_photo_view);
        } else {
            img_photo_view.setImageResource(R.drawable.take_photo_btn);
            btn_delete_photo_btn.setVisibility(View.INVISIBLE);
        }

        img_photo_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // For the add tile this position equals the photo count, which lets the listener
                // tell it apart from a photo.
                mListListener.onPhotoClick(position);
            }
        });

        btn_delete_photo_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListListener.onPhotoDelete(position);
            }
        });

        return v;
    }

}
