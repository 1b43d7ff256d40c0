/*
 * Shows communication records in swipeable rows and lets the user delete one through the hosting
 * CommunicateListActivity. BaseSwipeAdapter asks generateView for a fresh communicate_item view
 * and fillValues to bind a position into it, while getSwipeLayoutResourceId names the ZSwipeItem
 * child. fillValues sets the text fields, wires the delete click and starts an asynchronous logo
 * load that resolves a file ID to a URL through PalmMallApiManager before Picasso draws it. The
 * ImageView's tag holds the file ID being loaded and links a binding to its later callback.
 */
package com.talromex.palmmall.module.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talromex.gomorelibrary.utils.DialogUtils;
import com.talromex.gomorelibrary.view.sweetdialog.SweetAlertDialog;
import com.talromex.palmmall.R;
import com.talromex.palmmall.common.Constant;
import com.talromex.palmmall.common.utils.LogUtil;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.communicate.Communicate;
import com.talromex.palmmall.module.ProjectSetting;
import com.talromex.palmmall.module.communication.CommunicateListActivity;
import com.talromex.palmmall.module.view.zlistview.BaseSwipeAdapter;
import com.talromex.palmmall.module.view.zlistview.DragEdge;
import com.talromex.palmmall.module.view.zlistview.ShowMode;
import com.talromex.palmmall.module.view.zlistview.ZSwipeItem;
import com.squareup.picasso.Picasso;
import com.unionpay.sdk.ab;

import java.util.ArrayList;

public class CommunicateAdapter extends BaseSwipeAdapter {
    protected static final String TAG = "ListViewAdapter";
    private ArrayList<Communicate> mListData;
    private CommunicateListActivity activity;

    public CommunicateAdapter(CommunicateListActivity context, ArrayList<Communicate> listData) {
        activity = context;
        mListData = listData;
    }

    @Override
    public int getCount() {
        return mListData != null ? mListData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mListData != null ? mListData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Must name the ZSwipeItem inside communicate_item, the same id fillValues looks up.
        return R.id.swipe_item;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        return activity.getLayoutInflater().inflate(R.layout.communicate_item, parent, false);
    }

    @Override
    public void fillValues(final int position, View convertView) {
        final ZSwipeItem swipeItem = (ZSwipeItem) convertView.findViewById(R.id.swipe_item);
        LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll);

        // Mode and edge are set on every bind, so a recycled row and a new one both use PullOut
        // mode dragged from the right edge.
        swipeItem.setShowMode(ShowMode.PullOut);
        swipeItem.setDragEdge(DragEdge.Right);

        ImageView img_shop = (ImageView) convertView.findViewById(R.id.img_shop);
        TextView txt_theme = (TextView) convertView.findViewById(R.id.txt_theme);
        TextView txt_brand = (TextView) convertView.findViewById(R.id.txt_brand);
        TextView txt_tenant = (TextView) convertView.findViewById(R.id.txt_tenant);
        TextView txt_date = (TextView) convertView.findViewById(R.id.txt_date);
        txt_theme.setText(mListData.get(position).getTheme() == null ? "无标题" : mListData.get(position).getTheme());
        txt_brand.setText(mListData.get(position).getBrand() == null ? "暂无" : "" + mListData.get(position).getBrand().getName());
        txt_tenant.setText(mListData.get(position).getCounterpart() == null ? "暂无" : "" + mListData.get(position).getCounterpart().getName());
        txt_date.setText(mListData.get(position).getLastModify_time() == null ? "时间：暂无" : "时间：" + mListData.get(position).getLastModify_time());
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion needs the "/communicate/delete" permission. With it, a confirmation
                // dialog appears and only confirming calls deleteCommunicate with the row's uuid
                // and version. Without it, a toast reports the refusal. swipeItem.close() runs
                // after this branch in both cases, not from inside the confirm callback.
                if (Constant.isHavePermissions("/communicate/delete")) {
                    DialogUtils.confirmDialog(activity, "提示", "确认删除此记录?", new SweetAlertDialog.OnSweetClickListener() {

                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            DialogUtils.closeLoadingDialog();
                            activity.deleteCommunicate(mListData.get(position).getUuid(), mListData.get(position).getVersion());
                        }
                    }, 3);
                }else {
                    Toast.makeText(activity,"抱歉，你没有删除权！",Toast.LENGTH_SHORT).show();
                }

                swipeItem.close();
            }
        });

        // Any Picasso request still pending for this recycled ImageView is cancelled, its tag
        // cleared and the default drawable shown, so a row without a logo does not keep a previous
        // row's picture.
        Picasso.with(activity).cancelRequest(img_shop);
        img_shop.setTag(null);
        img_shop.setImageResource(ProjectSetting.PROJECT_TYPE_BUILD == ProjectSetting.PROJECT_TYPE_WANKE ? R.drawable.list_default_image : R.drawable.ic_default);
        // Only the first logo is used, and only when its id is non-null.
        if (mListData.get(position).getLogos().size() > 0 && (mListData.get(position).getLogos().get(0).getId() != null)) {
            showImageByFileID(mListData.get(position).getLogos().get(0).getId(), img_shop);
        }
    }

    /**
     * Stores fileID as the ImageView tag before asking for the URL, and the callback loads the
     * image only if the tag still equals fileID. Example: a row bound to file A is recycled for a
     * row without a logo, so fillValues clears the tag. When A's URL then arrives, the check fails
     * and nothing is drawn over the new row.
     */
    private void showImageByFileID(final String fileID, final ImageView imageview) {
        imageview.setTag(fileID);
        PalmMallApiManager.getInstance().getImageUrlByFileID(fileID, new DataSource.DataSourceCallback<String>() {

            @Override
            public void onSuccess(String url) {
                if (!fileID.equals(imageview.getTag())) {
                    return;
                }
                // Both branches load at 300 by 300 pixels. They differ in their placeholder and
                // error drawable, and the WANKE branch passes ab.mContext to Picasso instead of
                // the activity.
                if (ProjectSetting.PROJECT_TYPE_BUILD == ProjectSetting.PROJECT_TYPE_WANKE) {
                    Picasso.with(ab.mContext)
                            .load(url)
                            .placeholder(R.drawable.list_default_image)//设置图片加载前的占位符
                            .error(R.drawable.list_default_image)//设置加载错误显示的图片
                            .resize(300, 300)
                            .into(imageview);
                } else {
                    Picasso.with(activity)
                            .load(url)
                            .placeholder(R.drawable.ic_default)//设置图片加载前的占位符
                            .error(R.drawable.ic_default)//设置加载错误显示的图片
                            .resize(300, 300)
                            .into(imageview);
                }
            }

            @Override
            public void onError(String message) {
                // A failed URL lookup is only logged, and the default drawable set in fillValues
                // stays visible.
                LogUtil.e("showImageByFileID", "message = " + message);
            }
        });
    }
}
