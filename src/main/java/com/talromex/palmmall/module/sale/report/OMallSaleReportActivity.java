/*
 * Hosts a two-page sales report screen. initData creates the mall-business and shop-profit
 * fragments, and initView hands them in that order to the ViewPager, so page 0 is the mall page
 * and page 1 the shop page. Two tab layouts switch pages in widgetClick and swap which indicator
 * and text colour look selected. The title bar's right button shows today's date. Tapping it opens
 * a date picker whose chosen string replaces the button text and is passed to both fragments'
 * initDatas so they reload for that day.
 */
package com.talromex.palmmall.module.sale.report;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talromex.gomorelibrary.utils.TimePickerUtils;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.MyTimePickerUtils;
import com.talromex.palmmall.module.adapter.PageFragmentAdapter;
import com.talromex.palmmall.module.sale.report.fragment.MallBusinessFragment;
import com.talromex.palmmall.module.sale.report.fragment.ShopProfitFragment;
import com.talromex.palmmall.module.view.TitleBar;

import java.util.ArrayList;
import java.util.Date;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

public class OMallSaleReportActivity  extends TalromexTitleBaseActivity {

    /**
     * click = true is what routes taps on this layout to the layout_mall case in widgetClick;
     * layout_shop below works the same way.
     */
    @BindView(click = true, id = R.id.layout_mall)
    LinearLayout layout_mall;
    @BindView(id = R.id.view_txt_mall)
    View view_txt_mall;
    @BindView(id = R.id.txt_mall)
    TextView txt_mall;
    @BindView(click = true, id = R.id.layout_shop)
    LinearLayout layout_shop;
    @BindView(id = R.id.view_txt_shop)
    View view_txt_shop;
    @BindView(id = R.id.txt_shop)
    TextView txt_shop;

    //FragmentViewPager相关
    @BindView(id = R.id.view_pager)
    ViewPager view_pager;

    //数据
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Both pages are also kept as fields, not only in the list, so the date callback can call
     * initDatas on each one directly.
     */
    MallBusinessFragment mMallBusinessFragment;
    ShopProfitFragment mShopProfitFragment;
    /**
     * Saved in initTitleBar so the date callback can later rewrite the right button's text.
     */
    TitleBar mTitleBar;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_report_omall);
        // Binding must follow setContentView, because the annotated ids are looked up in that
        // layout. initData must run before initView, because the adapter is built from the
        // fragment list that initData fills.
        AnnotateUtil.initBindView(this);
        initData();
        initView();
    }

    private void initView() {
        PageFragmentAdapter adapter = new PageFragmentAdapter(getSupportFragmentManager(), fragments);
        view_pager.setAdapter(adapter);
        view_pager.setCurrentItem(0, false);
    }

    private void initData(){
        mMallBusinessFragment = new MallBusinessFragment();
        mShopProfitFragment = new ShopProfitFragment();
        fragments.add(mMallBusinessFragment);
        fragments.add(mShopProfitFragment);
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        mTitleBar = titleBar;
        titleBar.setMainBackground(R.color.indicator_unselected_color);
        titleBar.setCenterTitle("销售简报");
        titleBar.setLeftImageButton(R.drawable.transparent,R.drawable.title_back,0,this);
        // The button starts on DateUtil.getToday(), the same date MallBusinessFragment loads on
        // its first show, so the title matches the initial report.
        titleBar.setRightButtonText(DateUtil.getToday(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTime();
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()){
            case R.id.titlebar_left_imagebutton:
                finish();
                break;
            // Each tab case shows its own indicator with white text, hides the other's and greys
            // its text, then selects page 0 or 1, matching the order the fragments were added in
            // initData.
            case R.id.layout_mall:
                view_txt_mall.setVisibility(View.VISIBLE);
                txt_mall.setTextColor(getResources().getColor(R.color.white));

                view_txt_shop.setVisibility(View.INVISIBLE);
                txt_shop.setTextColor(getResources().getColor(R.color.text_default_color_light_gray));
                view_pager.setCurrentItem(0, false);
                break;
            case R.id.layout_shop:
                view_txt_mall.setVisibility(View.INVISIBLE);
                txt_mall.setTextColor(getResources().getColor(R.color.text_default_color_light_gray));

                view_txt_shop.setVisibility(View.VISIBLE);
                txt_shop.setTextColor(getResources().getColor(R.color.white));
                view_pager.setCurrentItem(1, false);
                break;
            default:
                break;
        }
    }

    /**
     * The picked date arrives as a string that is shown on the title bar and sent unchanged to
     * both pages, so the title and the reports use the same text.
     */
    private void setTime(){
        MyTimePickerUtils.setTimeCancelable(this, new TimePickerUtils.TimeSelectListener() {
            @Override
            public void selectDate(Date date) {

            }

            @Override
            public void selectDateString(String date) {
                mTitleBar.setRightButton(date);
                mMallBusinessFragment.initDatas(date);
                mShopProfitFragment.initDatas(date);
            }
        });
    }
}
