/*
 * Full-screen pager over a list of image URLs. It is started through the static startActivity
 * overloads, which all put the list and a starting index into the intent. onCreate reads them
 * back, feeds the list to an ImagePagerAdapter and opens on the given index, showing a placeholder
 * instead when the list is empty. When launched with the delete flag, the title bar gets a delete
 * button; confirming it reports the current page index to a static PhotoChangeListener and closes
 * the screen.
 */
package com.talromex.palmmall.module.view.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.talromex.gomorelibrary.utils.DialogUtils;
import com.talromex.gomorelibrary.view.sweetdialog.SweetAlertDialog;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.module.view.TitleBar;

import java.util.ArrayList;

public class ImageViewerActivity extends TalromexTitleBaseActivity {

    private final static String FIELD_URLS = "urls";
    private final static String FIELD_DEFAULT_INDEX = "default_index";
    private final static String IS_DELETE = "isDelete";
    private ImagePagerAdapter adapter;
    private ImageViewPager imageViewPager;
    /**
     * Static, so it is shared by every instance and stays set until replaced; callers register it
     * through setPhotoChangeListener before starting the viewer.
     */
    public static PhotoChangeListener mPhotoChangeListener;

    /**
     * Wraps the single URL in a one-element list and opens on index 0.
     */
    public static void startActivity(Activity activity, String url) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        startActivity(activity, urls);
    }

    public static void startActivity(Activity activity, ArrayList<String> urls) {
        startActivity(activity, urls, 0);
    }

    public static void startActivity(Activity activity, ArrayList<String> urls, int defaultIndex) {
        Intent intent = new Intent(activity, ImageViewerActivity.class);
        intent.putExtra(FIELD_URLS, urls);
        intent.putExtra(FIELD_DEFAULT_INDEX, defaultIndex);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, ArrayList<String> urls, int defaultIndex, boolean isDelete) {
        Intent intent = new Intent(activity, ImageViewerActivity.class);
        intent.putExtra(FIELD_URLS, urls);
        intent.putExtra(FIELD_DEFAULT_INDEX, defaultIndex);
        intent.putExtra(IS_DELETE, isDelete);
        activity.startActivity(intent);
    }
    public static void setPhotoChangeListener(PhotoChangeListener photoChangeListener){
        mPhotoChangeListener = photoChangeListener;
    }

    int defaultIndex = 0;
    private ImageView img_not_data;
    private boolean isDelete;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);

        // getExtras() is non-null for intents built by the starters here, since each puts at least
        // the URL list and index.
        ArrayList<String> dataset = (ArrayList<String>) getIntent().getExtras().getSerializable(FIELD_URLS);
        defaultIndex = getIntent().getExtras().getInt(FIELD_DEFAULT_INDEX);
        isDelete = getIntent().getBooleanExtra(IS_DELETE, false);
        imageViewPager = (ImageViewPager) findViewById(R.id.view_pager);
        adapter = new ImagePagerAdapter(dataset);
        imageViewPager.setAdapter(adapter);
        // defaultIndex should lie within the list; startActivity(activity, urls) passes 0, the
        // first image.
        imageViewPager.setCurrentItem(defaultIndex);
        img_not_data = (ImageView) findViewById(R.id.img_not_data);
        // With no URLs the pager is replaced by the no-data image, so the screen is not blank.
        if (dataset.size() == 0) {
            img_not_data.setVisibility(View.VISIBLE);
            imageViewPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("图片详情");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent,R.drawable.title_back, 0, this);
        // The delete button is added only if isDelete was already read when the title bar is
        // built.
        if (isDelete) {
            titleBar.setRightButton("删除", R.drawable.transparent, 0, this);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_imagebutton:
                finish();
                break;
            case R.id.titlebar_right_btn:
                // 3: warning dialog type
                DialogUtils.confirmDialog(this, "提示", "确认删除图片?", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        DialogUtils.closeLoadingDialog();
                        // Without a registered listener, confirming does nothing further and the
                        // viewer stays open.
                        if(mPhotoChangeListener!=null){
                            // Passes the index of the page currently shown in the pager.
                            mPhotoChangeListener.deletePhoto(imageViewPager.getCurrentItem());
                            finish();
                        }
                    }
                }, 3);

                break;
            default:
                break;
        }
    }
}
