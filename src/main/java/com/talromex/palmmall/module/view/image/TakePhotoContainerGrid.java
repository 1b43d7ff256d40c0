/*
 * Lets the user pick photos into a grid whose cells come from PhotoContainerListAdapter, backed by
 * a single PhotoData list that this view and the adapter share. Clicking a cell that holds a photo
 * opens ImageViewerActivity; clicking past the last photo opens the ImageChooser. A chosen image
 * is compressed with Luban and appended as a PhotoData holding its original, compressed and
 * thumbnail paths. Deletion, from a confirm dialog or from the viewer, goes through removePhoto.
 * setActivity must be called before a photo can be chosen, and the host activity must forward
 * onActivityResult here.
 */
package com.talromex.palmmall.module.view.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Toast;

import com.talromex.gomorelibrary.utils.DialogUtils;
import com.talromex.gomorelibrary.view.sweetdialog.SweetAlertDialog;
import com.talromex.palmmall.common.utils.FileUtils;
import com.talromex.palmmall.module.view.MyGridView;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.unionpay.sdk.ab;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class TakePhotoContainerGrid extends MyGridView implements  ImageChooserListener {
    Activity activity;
    /**
     * Photo count at which a successful compression turns the add cell off; it is public, so
     * callers can change it.
     */
    public int photoUrlMax = 2;
    private ImageChooser photoDialog;
    private List<PhotoData> photoUrlData;//照片地址，有本地路径、网络地址、缩略图等
    PhotoContainerListAdapter mPhotoContainerListAdapter;
    /**
     * Whether the viewer may delete photos; it is also passed to the adapter.
     */
    private boolean isDelete;

    public TakePhotoContainerGrid(Context context) {
        super(context);
        initView();
    }

    public TakePhotoContainerGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TakePhotoContainerGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        photoUrlData = new ArrayList<>();
        // photoUrlData is handed to the adapter as is, so the adapter reads the same list that
        // this class changes.
        mPhotoContainerListAdapter = new PhotoContainerListAdapter(getContext(), photoUrlData, this, new PhotoContainerListListener() {
            @Override
            public void onPhotoClick(int position) {
                //点击已有照片时预览，否则打开照片选择
                if (position < photoUrlData.size()) {
                    // The viewer gets a new listener on each preview, which sends its deletes to
                    // removePhoto by index.
                    ImageViewerActivity.setPhotoChangeListener(new PhotoChangeListener() {
                        @Override
                        public void deletePhoto(int position) {
                            removePhoto(position);
                        }
                    });
                    // getPhotoUrls lists each PhotoData's URL in the same order, so position
                    // points at the clicked photo.
                    ImageViewerActivity.startActivity(activity, getPhotoUrls(), position, isDelete);
                } else {
                    photoDialog.choose();
                }
            }

            @Override
            public void onPhotoDelete(final int position) {
                DialogUtils.confirmDialog(activity, "提示", "确认删除图片?", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog o) {
                        DialogUtils.closeLoadingDialog();
                        removePhoto(position);
                    }
                }, 3);
            }
        });
        setAdapter(mPhotoContainerListAdapter);
    }

    public void setActivity(Activity mActivity, int column, boolean isTakeP, boolean isDelete) {
        setNumColumns(column);
        this.activity = mActivity;
        this.isDelete = isDelete;
        // This chooser serves the add cell; onPhotoClick uses it, so setActivity must run before
        // any add click.
        photoDialog = new ImageChooser(activity, this, isTakeP);
        mPhotoContainerListAdapter.setIsDelete(isDelete);
    }

    /**
     * 重写Activity里面的onActivityResult方法，并调用此方法
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 291 || requestCode == 294) {
                photoDialog.doSubmit(requestCode, data);

            }
        }
    }

    /**
     * 返回本地路径，而非网络路径
     *
     * @return 图片地址列表
     */
    public ArrayList<String> getPhotoUrls() {
        // A new list is built on each call, so callers cannot change the stored PhotoData list
        // through it.
        ArrayList<String> tempUrls = new ArrayList<>();
        for (int i = 0; i < photoUrlData.size(); i++) {
            tempUrls.add(photoUrlData.get(i).getPhotoUrls());
        }

        return tempUrls;
    }

    public List<PhotoData> getLocalPhotoUrls() {
        // Returns the shared list itself; changing it changes what the adapter shows.
        return photoUrlData;
    }

    public void setLocalPhotoUrls(Activity activity, List<PhotoData> listData, int column) {
        setNumColumns(column);
        this.activity = activity;
        // A null list keeps the current photos but still refreshes the grid.
        if (listData != null) {
            photoUrlData.clear();
            photoUrlData.addAll(listData);
        }
        mPhotoContainerListAdapter.notifyDataSetChanged();
    }


    /**
     * 获取网络地址
     */
    public List<String> getPhotoNetworkUrls() {
        List<String> tempNetwork = new ArrayList<>();
        for (int i = 0; i < photoUrlData.size(); i++) {
            tempNetwork.add(photoUrlData.get(i).getPhotoNetworkUrls());
        }
        return tempNetwork;
    }

    /**
     * 设置显示的图片地址，不可添加也不可删除
     *
     * @param listData 图片地址
     */
    public void setPhotoUrls(Activity activity, List<String> listData, int column) {
        setPhotoUrls(activity, listData, column, false, false);
    }

    /**
     * 设置显示的图片地址
     *
     * @param listData     图片地址
     * @param needAddTakeB 是否显示添加按钮
     * @param isDelete     是否允许删除
     */
    public void setPhotoUrls(Activity activity, List<String> listData, int column, boolean needAddTakeB, boolean isDelete) {
        setNumColumns(column);
        this.activity = activity;
        this.isDelete = isDelete;
        if (listData != null) {
            photoUrlData.clear();
            for (int i = 0; i < listData.size(); i++) {
                // Each string becomes a PhotoData from the one-argument constructor; a null list
                // keeps the current photos.
                photoUrlData.add(new PhotoData(listData.get(i)));
            }
        }
        mPhotoContainerListAdapter.setIsDelete(isDelete);
        mPhotoContainerListAdapter.setIsAdd(needAddTakeB);
    }

    private void removePhoto(int position) {
        photoUrlData.remove(position);
        // Calls setIsAdd(true), the same flag setPhotoUrls sets from needAddTakeB, because a
        // removal leaves room below photoUrlMax.
        mPhotoContainerListAdapter.setIsAdd(true);
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (image != null) {
                    // The whole ChosenImage is passed on so that onSuccess can read both the
                    // original path and the small thumbnail path.
                    compress(image);
                } else {
                    Toast.makeText(ab.mContext, "请检查相机权限是否开启！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void compress(final ChosenImage image) {
        Luban.with(activity)
                .load(image.getFilePathOriginal())
                .ignoreBy(100)
                .setTargetDir(FileUtils.getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        String path = "file://" + image.getFilePathOriginal();
                        String thumbPath = "file://" + image.getFileThumbnailSmall();
                        String compressPath = file.getPath();
                        photoUrlData.add(new PhotoData(path, compressPath, thumbPath));
                        mPhotoContainerListAdapter.notifyDataSetChanged();
                        // With photoUrlMax 2, the second photo makes the size 2 and turns the add
                        // cell off; any other size keeps it on.
                        if (photoUrlData.size() == photoUrlMax) {
                            mPhotoContainerListAdapter.setIsAdd(false);
                        } else {
                            mPhotoContainerListAdapter.setIsAdd(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TakePhotoContainerList compress：", String.valueOf(e));
                        Toast.makeText(getContext(), "图片处理失败，请重试！", Toast.LENGTH_SHORT).show();
                    }
                }).launch();
    }
    @Override
    public void onError(String s) {
        // Chooser errors are only logged; the user sees no message.
        Log.e("TakePhotoContainerList onImageChosen：", s);
    }
}
