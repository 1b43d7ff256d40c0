/*
 * Shows one project's name and first picture above a looping, swipeable banner of chart images
 * rendered on the server. getUrl builds the chart URLs from the project id, the chosen dates and
 * the user's report permissions. The first charts take a single day or its month, and the trailing
 * repair charts take a start–end range. The current banner page sets isDoubleDate, which decides
 * whether the right title button opens a single date picker or a two-date dialog. A confirmed pick
 * rewrites the URL list and rebuilds the banner, which then starts again at its first chart.
 */
package com.talromex.palmmall.module.project;

import com.talromex.palmmall.common.config.Url;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talromex.gomorelibrary.utils.TimePickerUtils;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.Constant;
import com.talromex.palmmall.common.utils.LogUtil;
import com.talromex.palmmall.common.utils.MyTimePickerUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.project.Stores;
import com.talromex.palmmall.module.ProjectSetting;
import com.talromex.palmmall.module.adapter.BannerAdapter;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.banner.CircleFlowIndicator;
import com.talromex.palmmall.module.view.banner.ViewFlow;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 项目图表
 */
public class ProjectChartActivity extends TalromexTitleBaseActivity implements View.OnClickListener {
    /**
     * getUrl refills this list in place, and the banner adapter is given this same list, so getUrl
     * has to run before each initBanner call.
     */
    private ArrayList<String> imageUrlList = new ArrayList<String>();           //图表URL
    private ViewFlow mViewFlow;
    private CircleFlowIndicator mFlowIndicator;
    private ImageView imageView;		//图片
    private TextView project_name;			//项目名称
    private TextView founding_date ;		//查询时间
    /**
     * A single day is sent as yyyy-MM-dd and a month as yyyyMM. All four date fields below start
     * as today.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    DateFormat dateFormatMonth = new SimpleDateFormat("yyyyMM");
    public String searchDate = dateFormat.format(new Date());
    public String searchMonth = dateFormatMonth.format(new Date());
    public String startDate = dateFormat.format(new Date());
    public String endDate = dateFormat.format(new Date());
    /**
     * The two-date dialog is kept in a field so that the picker opened from it can show it again
     * once a date is picked.
     */
    AlertDialog alertDialog;
    TextView txt_start_date;
    TextView txt_end_date;
    /**
     * Tags that tell setTime which end of the range a picked date fills.
     */
    public static final int DATE_TIME_START = 1;
    public static final int DATE_TIME_END = 2;
    /**
     * True while the banner shows a range chart. It decides which picker the right title button
     * opens.
     */
    public boolean isDoubleDate = false;
    /**
     * Index in imageUrlList of the first range chart. It equals the number of single-date charts
     * that the last getUrl call added.
     */
    private int rangeChartStart;
    public Stores stores;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_chart);
        initDatas();
        initView();
    }

    /**
     * Reads the project passed under the "Stores" extra. initView and initTitleBar use it without
     * a null check, so the launching screen has to supply it.
     */
    private void initDatas() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            stores = (Stores) getIntent().getSerializableExtra("Stores");
        }
    }

    private void initView() {
        mViewFlow = (ViewFlow) findViewById(R.id.viewflow);
        mFlowIndicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
        imageView = (ImageView) findViewById(R.id.image_view);
        project_name = (TextView)findViewById(R.id.project_name);
        founding_date = (TextView)findViewById(R.id.founding_date);
        if(stores.getName() != null){
            project_name.setText(stores.getName());
        }
        founding_date.setText("查询时间:"+searchDate);
        // Only the first picture is shown, and only when it has a non-empty file id. Its URL is
        // looked up asynchronously.
        if (stores.getPictures().size() > 0 ) {
            if (stores.getPictures().get(0).getId()!= null  && !stores.getPictures().get(0).getId().equals("") ) {
                showImageByFileID(stores.getPictures().get(0).getId(), imageView);
            }
        }
        // Builds the URLs for today before the banner is first set up.
        getUrl(stores.getUuid(), searchDate,searchMonth);
        initBanner(imageUrlList);
    }

    private void initBanner(ArrayList<String> imageUrlList) {
        // A fresh adapter is made on each call, so a rebuild replaces the old pages and returns to
        // the first chart.
        BannerAdapter adapter = new BannerAdapter(this, imageUrlList, this).setInfiniteLoop(true);
        mViewFlow.setAdapter(adapter);
        mViewFlow.setmSideBuffer(imageUrlList.size());
        mViewFlow.setFlowIndicator(mFlowIndicator);
        mViewFlow.setSelection(0);
        mViewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
            @Override
            public void onSwitched(View view, int position) {
                // The position is reduced modulo the list size, so the list must be non-empty
                // here. The date range is shown only from rangeChartStart on. Those are the last
                // four blocks in getUrl, the repair charts, which read startDate and endDate.
                if (position % imageUrlList.size() < rangeChartStart) {
                    isDoubleDate = false;
                    founding_date.setText("查询时间:"+searchDate);
                }else {
                    isDoubleDate = true;
                    founding_date.setText("查询时间:"+startDate+" ~ "+endDate);
                }
            }
        });
    }
    @Override
    protected void initTitleBar(TitleBar titleBar) {
        String title;
        // Names longer than 10 characters are cut. A 14-character name shows its first 10
        // characters followed by "...", while a name of exactly 10 characters is shown whole.
        if (stores.getName() != null && stores.getName().length() > 10) {
            title = stores.getName().substring(0,10)+"...";
        } else {
            title = stores.getName();
        }
        titleBar.setCenterTitle(title + "");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
        titleBar.setRightButton("选择日期", R.drawable.transparent, 0, this);
    }

    @Override
    public void onClick(View v) {
        // The dialog's views share this listener. Tapping a date field closes the dialog and opens
        // a picker, and the callback in setTime reopens the same dialog with the chosen date
        // filled in.
        switch (v.getId()) {
            case R.id.titlebar_left_imagebutton:
                finish();
                break;
            case R.id.titlebar_right_btn:
                if (isDoubleDate) {
                    // A new dialog view is inflated on each press, so its fields do not carry text
                    // from earlier dialogs. startDate and endDate still keep their last values.
                    View view = LayoutInflater.from(this).inflate(R.layout.time_select_double_dialog, null);
                    txt_start_date =  (TextView)view.findViewById(R.id.txt_start_date);
                    txt_end_date =  (TextView)view.findViewById(R.id.txt_end_date);

                    //使用自定义的alertDialog，采用alertDialog的setView，结合原有的builder，不要自己去new一个dialog()，要builder.create()才可以设置setcontentview
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setView(view);
                    builder.setCancelable(false);
                    alertDialog = builder.create();
                    alertDialog.show();
                    view.findViewById(R.id.txt_start_date).setOnClickListener(this);
                    view.findViewById(R.id.txt_end_date).setOnClickListener(this);
                    view.findViewById(R.id.btn_back).setOnClickListener(this);
                    view.findViewById(R.id.dialog_cancel).setOnClickListener(this);
                    view.findViewById(R.id.dialog_confirm).setOnClickListener(this);
                }else {
                    //选择年月日
                    MyTimePickerUtils.setTimeCancelable(ProjectChartActivity.this, new TimePickerUtils.TimeSelectListener() {
                        @Override
                        public void selectDate(Date date) {
                            // The day and the month both come from the same picked date, so the
                            // month chart follows the day chosen here.
                            searchDate = dateFormat.format(date);
                            searchMonth = dateFormatMonth.format(date);
                            founding_date.setText("查询时间:"+searchDate);
                            getUrl(stores.getUuid(), searchDate,searchMonth);
                            initBanner(imageUrlList);
                        }

                        @Override
                        public void selectDateString(String date) {

                        }
                    });
                }
                break;
            case  R.id.btn_back:
                //取消
                alertDialog.dismiss();
                break;
            case R.id.txt_start_date:
                // The dialog is only dismissed, not discarded, because the setTime callback calls
                // show() on this same dialog.
                alertDialog.dismiss();
                setTime(DATE_TIME_START);
                break;
            case R.id.txt_end_date:
                alertDialog.dismiss();
                setTime(DATE_TIME_END);
                break;
            case R.id.dialog_cancel:
                //取消
                alertDialog.dismiss();
                break;
            case R.id.dialog_confirm:
                //确认
                if (txt_start_date.getText().toString().equals("")) {
                    showShortToast("请选择开始时间");
                }else if (txt_end_date.getText().toString().equals("")) {
                    showShortToast("请选择结束时间");
                }else {
                    alertDialog.dismiss();
                    founding_date.setText("查询时间:"+startDate+" ~ "+endDate);
                    getUrl(stores.getUuid(), searchDate,searchMonth);
                    initBanner(imageUrlList);
                }
                break;
            default:
                break;
        }
    }
    /**
     * 选择时间类型
     */
    private void setTime(final int type) {
        MyTimePickerUtils.setTimeCancelable(ProjectChartActivity.this, new TimePickerUtils.TimeSelectListener() {
            @Override
            public void selectDate(Date date) {

            }

            @Override
            public void selectDateString(String date) {
                // 判断什么时间类型
                if (type == DATE_TIME_START) {
                    txt_start_date.setText(date);
                    startDate = date;
                } else if (type == DATE_TIME_END) {
                    endDate = date;
                    txt_end_date.setText(date);
                }
                alertDialog.show();
            }
        });
    }
    /**
     * 图表URL
     */
    private void getUrl(String projectId,String salesDate,String salesMonth) {
        String startdate = null,enddate = null;
        // The list is cleared and then appended in a fixed order: seven single-date charts, then
        // four range charts. Each chart is added only if the user holds its read permission.
        imageUrlList.clear();
        try {
            // The values contain a space and colons, so they are URL-encoded: URLEncoder turns the
            // space into + and each colon into %3A. If encoding throws, both stay null and the
            // range URLs carry the text null.
            enddate =  URLEncoder.encode(endDate+" 23:59:59","utf8");
            startdate = URLEncoder.encode(startDate+" 00:00:00","utf8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (Constant.isHavePermissions("/receiptReport/read")) {
            // This chart takes the month (yyyyMM). The other single-date charts take the day or no
            // date at all.
            imageUrlList.add(Url.IMAGE_HOST + "/palmmall-web/chart/formatratechart.thor?projectid=" + projectId +"&ratedate=" + salesMonth);
        }
        if (Constant.isHavePermissions("/bizTypeRentReport/read")) {
            imageUrlList.add(Url.IMAGE_HOST + "/palmmall-web/chart/formatdischart.thor?projectid=" + projectId);
        }
        if (Constant.isHavePermissions("/passengersSalesReport/read")) {
            imageUrlList.add(Url.IMAGE_HOST + "/palmmall-web/chart/passengersaleschart.thor?projectid=" + projectId +"&passengerflowdate=" + salesDate);
        }
        if (Constant.isHavePermissions("/floorSalesStaticReport/read")) {
            imageUrlList.add(Url.IMAGE_HOST + "/palmmall-web/chart/formatflowchart.thor?projectEquals=" + projectId +"&salesDateEquals=" + salesDate + "&dimensionTypeEquals=floor");
        }
        if (Constant.isHavePermissions("/bizTypeSalesStaticReport/read")) {
            imageUrlList.add(Url.IMAGE_HOST + "/palmmall-web/chart/formatflowchart.thor?projectEquals=" + projectId +"&salesDateEquals=" + salesDate + "&dimensionTypeEquals=bizType");
        }
        if (Constant.isHavePermissions("/passengersStaticReport/read")) {
            imageUrlList.add(Url.IMAGE_HOST + "/palmmall-web/chart/formatpaschart.thor?projectEquals=" + projectId +"&passengerFlowDateEquals=" + salesDate);
        }
        if (Constant.isHavePermissions("/rentReport/read")) {
            imageUrlList.add(Url.IMAGE_HOST + "/palmmall-web/chart/formatrentalchart.thor?projectid=" + projectId);
        }
        // This is recorded before the range charts are added. For example, with 3 single-date
        // charts and 2 repair charts granted, the list holds 5 URLs, this value is 3, and banner
        // positions 3 and 4 show the range.
        rangeChartStart = imageUrlList.size();
        if (Constant.isHavePermissions("/repairStaticReport/read")) {
            // Url.IMAGE_HOST is joined into the format string, so only the %s slots are filled,
            // with the id, the end date and then the begin date.
            imageUrlList.add(String.format(Url.IMAGE_HOST + "/palmmall-web/chart/formatmtstaticchart.thor?projectid=%s&endDate=%s&beginDate=%s",projectId,enddate,startdate));
        }
        if (Constant.isHavePermissions("/repairPersonReport/read")) {
            imageUrlList.add(String.format(Url.IMAGE_HOST + "/palmmall-web/chart/formatmtrepairerchart.thor?projectid=%s&endDate=%s&beginDate=%s",projectId,enddate,startdate));
        }
        if (Constant.isHavePermissions("/repairWorkhourReport/read")) {
            imageUrlList.add(String.format(Url.IMAGE_HOST + "/palmmall-web/chart/formatmttimechart.thor?projectid=%s&endDate=%s&beginDate=%s",projectId,enddate,startdate));
        }
        if (Constant.isHavePermissions("/repairCategoryReport/read")) {
            imageUrlList.add(String.format(Url.IMAGE_HOST + "/palmmall-web/chart/formatmtCategorychart.thor?projectid=%s&endDate=%s&beginDate=%s",projectId,enddate,startdate));
        }
    }
    /**
     * 根据fileid获取图片
     */
    private void showImageByFileID(String fileID, final ImageView imageview) {
        PalmMallApiManager.getInstance().getImageUrlByFileID(fileID, new DataSource.DataSourceCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Compares two project-type constants to choose the placeholder, which is shown
                // while loading and on error.
                if (ProjectSetting.PROJECT_TYPE_BUILD == ProjectSetting.PROJECT_TYPE_WANKE){
                    Picasso.with(ProjectChartActivity.this).load(result).placeholder(R.drawable.list_default_image)
                            .error(R.drawable.list_default_image).into(imageview);
                }else {
                    Picasso.with(ProjectChartActivity.this).load(result).placeholder(R.drawable.ic_default)
                            .error(R.drawable.ic_default).into(imageview);
                }
            }

            @Override
            public void onError(String message) {
                // On failure the image view keeps what it showed before, and only a log line is
                // written.
                LogUtil.e("showImageByFileID", "message = " + message);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end, and resume and pause, are reported in matching pairs with onPause.
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }

}
