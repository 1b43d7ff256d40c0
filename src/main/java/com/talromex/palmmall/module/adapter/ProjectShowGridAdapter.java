/*
 * Fills a grid with one cell per Stores entry, showing its name, open date, sales total, passenger
 * count and a picture. getView inflates item_showlist only when no recycled cell is passed in,
 * keeps the looked-up widgets in a ViewHolder stored as the cell's tag, and refills every widget
 * from the entry at that position on each call. Showing the picture takes two steps:
 * showImageByFileID asks PalmMallApiManager to turn the first picture's file id into a URL, and
 * Picasso then loads that URL into the ImageView. The ImageView's tag holds the file id it is
 * waiting for, so a URL that arrives after the cell was reused is dropped.
 */
package com.talromex.palmmall.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.LogUtil;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.project.Stores;
import com.talromex.palmmall.module.ProjectSetting;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * GridView 的适配器，表示也就是数据源的实现类
 */
public class ProjectShowGridAdapter extends BaseAdapter{
    //填充器，将一个layout xml转化为一个view
    private LayoutInflater mInflater = null;
    /**
     * Context used by the inflater and by every Picasso call.
     */
    private Context mContext;
    /**
     * Held by reference as passed in, and may be null, which the adapter treats as an empty grid.
     */
    private List<Stores> projectShow;//数据

    public ProjectShowGridAdapter(Context context, List<Stores> listData) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.projectShow = listData;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the grid never calls getView with a position for
        // it.
        return projectShow != null ? projectShow.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return projectShow != null ? projectShow.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int index, View view, ViewGroup parent) {
        ViewHolder holder = null;

        // A null view means there is no recycled cell to reuse. A new cell is inflated and its
        // five widgets are looked up once; a reused cell brings its holder back through the tag.
        if (view == null) {
            //使用自定义的listitemt
            view = mInflater.inflate(R.layout.item_showlist, null);

            holder = new ViewHolder();
            //将自定义listitem的控件和ViewHolder中的控件进行映射
            holder.founding_date = (TextView) view.findViewById(R.id.founding_date);
            holder.sales_amount =  (TextView)view.findViewById(R.id.sales_amount);
            holder.passenger_flow_volume =  (TextView)view.findViewById(R.id.passenger_flow_volume);
            holder.project_name =  (TextView)view.findViewById(R.id.project_name);
            holder.imageview = (ImageView)view.findViewById(R.id.image_view);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        //为自定义listitem的控件设值
        if (ProjectSetting.PROJECT_TYPE_BUILD == ProjectSetting.PROJECT_TYPE_WANKE) {
            // When the two project-type constants are equal, list_default_image becomes the
            // ImageView background, and it stays behind whatever drawable is set later.
            holder.imageview.setBackgroundResource(R.drawable.list_default_image);
        }
        // Only the first picture is used, and only if its id is non-null. An empty pictures list
        // falls through to the else branch.
        if (projectShow.get(index).getPictures().size() > 0 && projectShow.get(index).getPictures().get(0).getId() != null) {
            String s = projectShow.get(index).getPictures().get(0).getId();
            showImageByFileID(s,holder.imageview);
        } else {
            // Clearing the tag makes any pending URL callback for this cell fail its id check.
            // Cancelling the Picasso request stops an earlier load, so a reused cell cannot
            // receive another entry's image.
            holder.imageview.setTag(null);
            Picasso.with(mContext).cancelRequest(holder.imageview);
            holder.imageview.setImageDrawable(null);
        }

        // A null open date is shown as blank text instead of being concatenated.
        if(projectShow.get(index).getOpendate() !=null){
            holder.founding_date.setText(""+projectShow.get(index).getOpendate());
        } else {
            holder.founding_date.setText("");
        }
        // The empty-string prefix turns each value into text, whatever its type.
        holder.sales_amount.setText(""+projectShow.get(index).getSalestotal());
        holder.passenger_flow_volume.setText(""+projectShow.get(index).getPassengers());
        holder.project_name.setText(projectShow.get(index).getName());

        return view;
    }

    /**
     * 本地ListItem中控件的实例
     */
    private class ViewHolder {
        public TextView founding_date;// 日期
        public TextView  sales_amount; //销售额
        public TextView passenger_flow_volume;//客流量
        public TextView project_name;//项目名字
        public ImageView imageview;//项目图片
    }

    /**
     * Sets the tag to the requested id first and cancels any Picasso load already bound to this
     * view, so only the newest request for the view can complete.
     */
    private void showImageByFileID(final String id ,final ImageView uploadImageView ) {
        uploadImageView.setTag(id);
        Picasso.with(mContext).cancelRequest(uploadImageView);

        PalmMallApiManager.getInstance().getImageUrlByFileID(id, new DataSource.DataSourceCallback<String>() {
            @Override
            public void onSuccess(String url) {
                // The tag differs when the cell was cleared or bound to another entry while the
                // URL was being resolved. Loading in that case would put this image into the wrong
                // cell.
                if (!id.equals(uploadImageView.getTag())) {
                    return;
                }
                // Both branches resize to 300 by 300 pixels and differ only in their placeholder
                // and error drawables, chosen by the same constant comparison used in getView.
                if (ProjectSetting.PROJECT_TYPE_BUILD == ProjectSetting.PROJECT_TYPE_WANKE) {
                    Picasso.with(mContext)
                            .load(url)
                            .placeholder(R.drawable.list_default_image)
                            .error(R.drawable.list_default_image)
                            .resize(300, 300)
                            .into(uploadImageView);
                } else {
                    Picasso.with(mContext)
                            .load(url)
                            .placeholder(R.drawable.ic_default)
                            .error(R.drawable.ic_default)
                            .resize(300, 300)
                            .into(uploadImageView);
                }
            }

            @Override
            public void onError(String message) {
                // A failed lookup is only logged, and the ImageView is left as it was.
                LogUtil.e("showImageByFileID", "message = " + message);
            }
        });
    }

}
