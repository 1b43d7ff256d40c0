/*
 * Shows photos as thumbnails in a two-column grid inside a RelativeLayout, followed by an add
 * button that opens an ImageChooser. A chosen image is compressed with Luban. The result is
 * appended as a thumbnail and to four lists kept aligned by index: view ids, preview URLs, upload
 * paths and thumbnail URLs. Deleting, by long-click or from ImageViewerActivity, removes the same
 * index from all four lists and lays out the rest again. setActivity must be called before the add
 * button is used, and the host activity must forward onActivityResult so chooser results reach
 * this view. setPhotoUrls replaces everything with the given URLs.
 */
package com.talromex.palmmall.module.view.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talromex.gomorelibrary.utils.DialogUtils;
import com.talromex.gomorelibrary.view.sweetdialog.SweetAlertDialog;
import com.talromex.palmmall.TalromexApplication;
import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.FileUtils;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class TakePhotoContainer extends FrameLayout implements View.OnClickListener, View.OnLongClickListener, ImageChooserListener, PhotoChangeListener {
    private ViewGroup viewRoot;
    /**
     * View ids of the thumbnails in display order; index i here is grid slot i and index i in the
     * three URL lists.
     */
    private ArrayList<Integer> ids;
    private RelativeLayout.LayoutParams takePhotoViewLayoutParams;
    private int itemMarginTop;
    private int itemHeight;
    private int itemWidth;
    private ImageChooser photoDialog;
    private Activity activity;
    private ArrayList<String> photoUrls;//相机任务获取或者网络图片地址，用于预览
    /**
     * Upload paths: the plain compressed file path for chosen photos, or the given URL for photos
     * set through setPhotoUrls.
     */
    private ArrayList<String> photoNetworkUrls;
    private ArrayList<String> photoThumbSmallUrls;
    private boolean readOnly = false;
    /**
     * Maximum number of photos; the add button, addPhotoView and the visibility checks all compare
     * against it.
     */
    private int maxSize = 2;
    private View takePhotoView;

    public TakePhotoContainer(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public TakePhotoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public TakePhotoContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    Context mContext;

    private void initView() {
        DisplayMetrics displayMetrics = TalromexApplication.getDisplayMetrics();
        itemMarginTop = (int) (5 * displayMetrics.density);
        int widthPadding = (int) (52 * displayMetrics.density);
        // Two columns share the screen width left after 52dp of padding, and the height keeps a
        // 32:23 ratio; at 1080 px and density 3 this gives (1080 - 156) / 2 = 462 px wide and 462
        // * 23 / 32 = 332 px high.
        itemWidth = (displayMetrics.widthPixels - widthPadding) / 2;
        itemHeight = itemWidth * 23 / 32;

        // Inflated without a parent, so the layout root's own layout_ attributes are dropped and
        // addView gives it FrameLayout's default params.
        viewRoot = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.take_photo_container, null);
        addView(viewRoot);
        //初始化点击事件控件的布局参数
        takePhotoView = viewRoot.findViewById(R.id.btn_take_photo);
        takePhotoView.setOnClickListener(this);
        // The params object is changed in place, so the add button takes the item size without a
        // setLayoutParams call.
        takePhotoViewLayoutParams = (RelativeLayout.LayoutParams) takePhotoView.getLayoutParams();
        takePhotoViewLayoutParams.width = itemWidth;
        takePhotoViewLayoutParams.height = itemHeight;
        ids = new ArrayList<>();
        photoUrls = new ArrayList<>();
        photoNetworkUrls = new ArrayList<>();
        photoThumbSmallUrls = new ArrayList<>();
    }

    public void setActivity(Activity activity, boolean isTakeP) {
        this.activity = activity;
        // The chooser reports back to this view through its ImageChooserListener methods; isTakeP
        // is passed through unchanged.
        photoDialog = new ImageChooser(activity, this, isTakeP);
    }

    public int getPhotoSize() {
        return ids.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_take_photo:
                //显示弹出框
                if (ids.size() < maxSize) {
                    // photoDialog is only assigned in setActivity, so that call must come first.
                    photoDialog.choose();
                } else {
                    Toast.makeText(mContext, "目前只能添加" + maxSize + "张照片！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                //查看图片
                ImageViewerActivity.setPhotoChangeListener(this);
                // ids and photoUrls share indexes, so the view's index in ids is the photo's index
                // for the viewer.
                ImageViewerActivity.startActivity(activity, photoUrls, ids.indexOf(v.getId()), !readOnly);
                break;
        }

    }

    @Override
    public boolean onLongClick(final View v) {
        // In read-only mode the long-press is still consumed but nothing is deleted.
        if (!readOnly) {
            DialogUtils.confirmDialog(activity, "提示", "确认删除图片?", new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog o) {
                    DialogUtils.closeLoadingDialog();
                    // The pressed view's id gives the index to remove from ids and from every URL
                    // list.
                    int position = ids.indexOf(v.getId());
                    viewRoot.removeView(v);
                    ids.remove(position);
                    photoUrls.remove(position);
                    photoNetworkUrls.remove(position);
                    photoThumbSmallUrls.remove(position);
                    if (photoUrls.size() >= maxSize) {
                        takePhotoView.setVisibility(View.GONE);
                    } else {
                        takePhotoView.setVisibility(View.VISIBLE);
                    }
                    // Every remaining thumbnail is laid out again because items from the third
                    // slot on are anchored below the id two slots earlier; with ids [1, 2, 3],
                    // removing 2 moves id 3 from slot 2 (left, below id 1) to slot 1 (right, top
                    // row).
                    for (int i = 0; i < ids.size(); i++) {
                        viewRoot.findViewById(ids.get(i)).setLayoutParams(getImageLayoutParams(i));
                    }
                    // The add button moves to the first free slot after the last thumbnail.
                    takePhotoView.setLayoutParams(getImageLayoutParams(ids.size()));
                }
            });
        }
        // Returning true consumes the long-press, so the click that would open the viewer does not
        // also fire.
        return true;
    }

    /**
     * 添加一个图片控件
     */
    private ImageView addPhotoView() {
        //初始化新控件的布局参数
        ImageView imageView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_thumbnail_imageview, null);
        // The new slot is the child count minus one; with the add button and n thumbnails present
        // this is n, which equals ids.size(), so ids.get(position) below reads the id just added.
        int position = viewRoot.getChildCount() - 1;
        // Past maxSize no view is added and null is returned; the setPhotoUrls loops stop on null.
        if (position > maxSize) {
            imageView = null;
        } else {
            ids.add(getMaxViewId());
            imageView.setId(ids.get(position));
            imageView.setOnClickListener(this);
            imageView.setOnLongClickListener(this);
            RelativeLayout.LayoutParams imageViewLayoutParams = getImageLayoutParams(position);
            viewRoot.addView(imageView, imageViewLayoutParams);
            //替换加号的大小
            replaceTakePhotoView(position + 1);
        }
        return imageView;
    }

    /**
     * 替换加号大小
     */
    private void replaceTakePhotoView(int position) {
        RelativeLayout.LayoutParams imageViewLayoutParams = getImageLayoutParams(position);
        takePhotoView.setLayoutParams(imageViewLayoutParams);
    }

    /**
     * 是否奇数
     *
     * @param num 数字
     * @return true-奇数，false-偶数
     */
    private boolean isOdd(int num) {
        return num % 2 == 1;
    }

    /**
     * 获取最大控件id,避免id重复,没有添加控件则返回1
     */
    private int getMaxViewId() {
        // New ids come from the last one appended, and removals keep the order, so a new id is
        // always above every current one: ids [2, 3] give 4, and an empty list gives 1.
        return ids.size() == 0 ? 1 : ids.get(ids.size() - 1) + 1;
    }

    /**
     * 获取指定位置的控件布局参数对象
     */
    private RelativeLayout.LayoutParams getImageLayoutParams(int position) {
        RelativeLayout.LayoutParams imageViewLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        // Even slots go to the left column, odd slots to the right.
        imageViewLayoutParams.addRule(isOdd(position) ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
        // From the third slot on, the item sits below the one two slots earlier, which is the item
        // above it in the same column; slot 3, for example, is right-aligned below ids.get(1).
        // This needs ids to hold at least position - 1 entries.
        if (position > 1) {
            imageViewLayoutParams.topMargin = itemMarginTop;
            imageViewLayoutParams.addRule(RelativeLayout.BELOW, ids.get(position - 2));
        }
        return imageViewLayoutParams;
    }

    /**
     * 重写Activity里面的onActivityResult方法，并调用此方法
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only RESULT_OK with request code 291 or 294 is handed to the chooser; any other result
        // is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 291 || requestCode == 294) {

                photoDialog.doSubmit(requestCode, data);

            }
        }
    }

    /**
     * 获取图片地址
     *
     * @return 图片地址列表
     */
    public ArrayList<String> getPhotoUrls() {
        // Returns the live list rather than a copy, so a caller's changes show up here.
        return photoUrls;
    }

    /**
     * @return 获取网络地址
     */
    public ArrayList<String> getPhotoNetworkUrls() {
        // Also the live list; it holds plain file paths for chosen photos and the given URLs
        // otherwise.
        return photoNetworkUrls;
    }

    /**
     * 只读模式
     *
     * @param isReadOnly
     */
    public void setReadOnly(boolean isReadOnly) {
        readOnly = isReadOnly;
        // The add button is hidden in read-only mode or when no more photos can be added.
        findViewById(R.id.btn_take_photo).setVisibility(isReadOnly || ids.size() >= maxSize ? View.GONE : View.VISIBLE);
        viewRoot.setBackgroundColor(Color.WHITE);
    }

    /**
     * 设置显示的图片地址，并切换为只读模式
     *
     * @param photoPaths 作为图片预览使用
     */
    public void setPhotoUrls(final List<String> photoPaths) {
        if (photoPaths != null && photoPaths.size() >= maxSize) {
            takePhotoView.setVisibility(View.GONE);
        } else {
            takePhotoView.setVisibility(View.VISIBLE);
        }
        setReadOnly(true);
        if (photoPaths != null) {
            // Old thumbnails are removed by id, the lists are emptied and the add button goes back
            // to slot 0 before the new URLs are laid out in order.
            for (Integer id : ids) {
                viewRoot.removeView(viewRoot.findViewById(id));
            }
            ids.clear();
            replaceTakePhotoView(0);
            photoUrls.clear();
            photoNetworkUrls.clear();
            photoThumbSmallUrls.clear();
            // Each URL fills all three URL lists; a null list leaves the current photos as they
            // are.
            for (String url : photoPaths) {
                ImageView view = addPhotoView();
                if (view == null) {
                    break;
                }
                photoUrls.add(url);
                photoNetworkUrls.add(url);
                photoThumbSmallUrls.add(url);
                Picasso.with(getContext())
                        .load(url)
                        .placeholder(R.drawable.ic_default)
                        .into(view);
            }
        }
    }

    /**
     * 设置显示的图片地址
     *
     * @param photoPaths 作为图片预览使用
     * @param isLook     是否切换为只读模式
     */
    public void setPhotoUrls(final List<String> photoPaths, boolean isLook) {
        if (photoPaths != null && photoPaths.size() >= maxSize) {
            takePhotoView.setVisibility(View.GONE);
        } else {
            takePhotoView.setVisibility(View.VISIBLE);
        }
        // With isLook false the read-only state is left as it was, so long-click deletion and the
        // viewer's delete option keep their current setting.
        if (isLook) {
            setReadOnly(true);
        }
        if (photoPaths != null) {
            for (Integer id : ids) {
                viewRoot.removeView(viewRoot.findViewById(id));
            }
            ids.clear();
            replaceTakePhotoView(0);
            photoUrls.clear();
            photoNetworkUrls.clear();
            photoThumbSmallUrls.clear();
            for (String url : photoPaths) {
                ImageView view = addPhotoView();
                if (view == null) {
                    break;
                }
                photoUrls.add(url);
                photoNetworkUrls.add(url);
                photoThumbSmallUrls.add(url);
                Picasso.with(getContext())
                        .load(url)
                        .placeholder(R.drawable.ic_default)
                        .into(view);
            }
        }
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        // Posted to the activity's UI thread because the work goes on to touch views and show
        // toasts.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (image != null) {
                    // Only the original file path is compressed; a null image shows a hint to
                    // check the camera permission.
                    compress(image.getFilePathOriginal());
                } else {
                    Toast.makeText(mContext, "请检查相机权限是否开启！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void compress(String path) {
        Luban.with(activity)
                .load(path)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        ImageView view = addPhotoView();
                        String image = "file://" + file.getPath();
                        Picasso.with(getContext())
                                .load(image)
                                .placeholder(R.drawable.ic_default)
                                .into(view);
                        photoUrls.add(image);
                        photoNetworkUrls.add(file.getPath());
                        photoThumbSmallUrls.add(image);
                        // Hides the add button once maxSize photos are present and shows it
                        // otherwise.
                        if (photoUrls.size() >= maxSize) {
                            takePhotoView.setVisibility(View.GONE);
                        } else {
                            takePhotoView.setVisibility(View.VISIBLE);
                        }
                    }

                    // On a failed compression nothing is added and a message is shown.
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getContext(), "图片处理失败，请重试！", Toast.LENGTH_SHORT).show();
                    }
                }).launch();
    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void deletePhoto(int position) {
        // position comes from the image viewer: the photo shown when delete was pressed.
        viewRoot.removeView(viewRoot.findViewById(ids.get(position)));
        ids.remove(position);
        photoUrls.remove(position);
        photoNetworkUrls.remove(position);
        photoThumbSmallUrls.remove(position);
        if (photoUrls.size() >= maxSize) {
            takePhotoView.setVisibility(View.GONE);
        } else {
            takePhotoView.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < ids.size(); i++) {
            viewRoot.findViewById(ids.get(i)).setLayoutParams(getImageLayoutParams(i));
        }
        takePhotoView.setLayoutParams(getImageLayoutParams(ids.size()));
    }
}
