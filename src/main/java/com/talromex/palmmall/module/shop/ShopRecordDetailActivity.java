/*
 * Shows the detail screen for one merchant communication record. onCreate sets the layout, binds
 * the @BindView fields and then calls initView, which sets up the picture container and gives the
 * record list an adapter built over a fixed two-entry list. The title bar's back button is routed
 * to widgetClick, which closes the screen.
 */
package com.talromex.palmmall.module.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.module.shop.adapter.ShopRecordListAdapter;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.image.TakePhotoContainer;

import java.util.ArrayList;
import java.util.List;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

/**
 * 商户沟通记录详情
 */

public class ShopRecordDetailActivity extends TalromexTitleBaseActivity {

    // ListView
    @BindView(id = R.id.record_listview)
    ListView record_listview;

    // 图片容器
    @BindView(id = R.id.pictures_container)
    TakePhotoContainer  mTakePhotoContainer;


    // 商家沟通记录列表Adatepr
    ShopRecordListAdapter mShopRecordListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_record_detail);
        // Binding has to run after setContentView and before initView, because initView uses
        // record_listview and mTakePhotoContainer straight away.
        AnnotateUtil.initBindView(this);
        initView();
    }

    private void initView() {
        mTakePhotoContainer.setActivity(this,true);


        // The adapter is given exactly two entries with the item_brand_record_file row layout;
        // nothing is loaded from elsewhere.
        List<String>  listdata = new ArrayList<>();
        listdata.add("");
        listdata.add("");
        mShopRecordListAdapter = new ShopRecordListAdapter(this,listdata,R.layout.item_brand_record_file);
        record_listview.setAdapter(mShopRecordListAdapter);


    }


    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("商户沟通记录详情");
        // Passing this as the listener is what sends the back button press to widgetClick below.
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            // 返回
            case R.id.titlebar_left_imagebutton:
                // Closing the activity returns to the screen that opened it.
                finish();
                break;
            default:
                break;
        }
    }





}
