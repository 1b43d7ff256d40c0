/*
 * Shows a passenger-flow report for one date and, optionally, one store, taken from the launching
 * intent. initView sets the date, store and footer views, then initData posts the date and store
 * to the report endpoint. The base class's request call leads to onRequestResponse, which fills
 * the list, sums the in and out volumes into the footer, or shows the empty state. Choosing a new
 * date in the picker replaces mDate and sends the request again.
 */
package com.talromex.palmmall.module.report;

import com.talromex.palmmall.common.config.Url;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.talromex.gomorelibrary.utils.TimePickerUtils;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.MyTimePickerUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.entity.report.PassengerReport;
import com.talromex.palmmall.entity.report.PassengerReportResult;
import com.talromex.palmmall.module.adapter.PassengerReportAdapter;
import com.talromex.palmmall.module.view.TitleBar;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import thor.kevin.lib.core.JackJsonUtils;
import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

/**
 * @description:客流分布报表明细
 */


public class PassengersReportActivity extends TalromexTitleBaseActivity  {
    @BindView(id = R.id.listview_passenger_report)
    private ListView listview_passenger_report;
    @BindView(id = R.id.layout_passenger_report_head)
    private View layout_passenger_report_head;
    @BindView(id = R.id.layout_passenger_report_foot)
    private View layout_passenger_report_foot;
    @BindView(id = R.id.img_not_data)
    private ImageView img_not_data;
    /**
     * Label that shows mDate; it is rewritten on every date change so it matches what was last
     * requested.
     */
    @BindView(id=R.id.txt_date)
    private TextView txt_date;
    /**
     * Date currently shown and requested: the searchDate extra if present, otherwise today.
     */
    private String mDate;
    /**
     * Store sent with every request; stays null when the intent carries no extras.
     */
    private String mStore;
    private String searchDate;
    private PassengerReportAdapter adapter;
    private List<PassengerReport> listData;

    /**
     * These three are not bound by annotation; initView looks them up inside the footer layout.
     */
    private TextView txt_total_involume;
    private TextView txt_total_outvolume;
    private TextView txt_total_involumerate;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passengers_report);
        AnnotateUtil.initBindView(this);
        // initView must run first, because it sets mDate and mStore, which initData sends.
        initView();
        initData();
    }

    private void initData() {
        getPassengersReport(mDate);
    }

    private void initView() {
    // The activity itself is the listener; clicks on this view end up in the layout_date case of
    // widgetClick.
    findViewById(R.id.layout_date).setOnClickListener(this);
        // Both extras are read only when the intent has a bundle, so a plain launch keeps
        // searchDate and mStore null.
        if (getIntent()!=null&&getIntent().getExtras()!=null){
            searchDate=getIntent().getStringExtra("searchDate");
            mStore=getIntent().getStringExtra("store");
        }
        if (searchDate==null){
            mDate= DateUtil.getToday();
        }else{
            mDate=searchDate;
        }
        txt_date.setText(mDate+"");
        listview_passenger_report.setVerticalScrollBarEnabled(true);
        // The totals views live in the footer, not the activity layout, so they are looked up
        // through that view.
        txt_total_involume = (TextView) layout_passenger_report_foot.findViewById(R.id.txt_total_involume);
        txt_total_outvolume= (TextView) layout_passenger_report_foot.findViewById(R.id.txt_total_outvolume);
        txt_total_involumerate= (TextView) layout_passenger_report_foot.findViewById(R.id.txt_total_involumerate);

    }
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()){
            case R.id.titlebar_left_imagebutton:
                finish();
                break;
            case R.id.layout_date:
                setTime();
                break;
        }
    }

    @Override
    protected void onRequestResponse(JSONObject response) {
        super.onRequestResponse(response);
        try {
            PassengerReportResult passengerReportResult= JackJsonUtils.fromJson(response.toString(),PassengerReportResult.class);
            if (passengerReportResult.isSuccess()){
                listData=passengerReportResult.getData();
                if (listData.size()>0){
                    // Each non-empty reply gets a new adapter built on the new list.
                    adapter=new PassengerReportAdapter(PassengersReportActivity.this,listData);
                    listview_passenger_report.setAdapter(adapter);
                    img_not_data.setVisibility(View.GONE);
                    double total_involume=0;
                    double total_Outvolume=0;
                    // Adds up the in and out volumes of every row; the sums are doubles, so their
                    // string form gets a decimal part, e.g. "300.0".
                    for (int i=0;i<listData.size();i++){
                         total_involume=total_involume+listData.get(i).getInVolume();
                        total_Outvolume=total_Outvolume+listData.get(i).getOutVolume();
                    }
                // In-to-out ratio, with zero out-volume mapped to 0 instead of dividing; e.g. in
                // 300 and out 200 give 1.5.
                double t=total_Outvolume==0?0:total_involume/total_Outvolume;
                    txt_total_involume.setText(StringUtils.Strformat(total_involume+""));
                    txt_total_outvolume.setText(StringUtils.Strformat(total_Outvolume+""));
                    txt_total_involumerate.setText(StringUtils.Strformat(t+""));
                    layout_passenger_report_head.setVisibility(View.VISIBLE);
                    layout_passenger_report_foot.setVisibility(View.VISIBLE);
                }else{
                    // Detaches the old adapter so no rows from an earlier date stay visible.
                    listview_passenger_report.setAdapter(null);
                    img_not_data.setVisibility(View.VISIBLE);
                    layout_passenger_report_head.setVisibility(View.GONE);
                    layout_passenger_report_foot.setVisibility(View.GONE);
                    showShortToast("暂无数据！！");
                }
            }else{
                img_not_data.setVisibility(View.VISIBLE);
                layout_passenger_report_head.setVisibility(View.GONE);
                layout_passenger_report_foot.setVisibility(View.GONE);
                // On failure the text comes from the raw reply's "message" field, not from the
                // parsed result.
                showShortToast(response.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRequestErrorResponse(VolleyError error) {
        super.onRequestErrorResponse(error);
    }
    /**
     * Builds the body {"date": date, "store": mStore}; with org.json, putting a null value leaves
     * that key out.
     */
    private void getPassengersReport(String date) {
        try {
            JSONObject object=new JSONObject();
            object.put("date",date);
            object.put("store",mStore);
            String requestUrl = Url.IMAGE_HOST + "/palmmall-server/rest/report/passengersReport";
            // The reply is handled in onRequestResponse or onRequestErrorResponse.
            request(Request.Method.POST, requestUrl, object, "提示","数据加载中");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Only the string callback is used; the Date one does nothing and its parameter hides the
     * mDate field.
     */
    private void setTime() {
        MyTimePickerUtils.setTimeCancelable(PassengersReportActivity.this, new TimePickerUtils.TimeSelectListener() {
            @Override
            public void selectDate(Date mDate) {
            }
            @Override
            public void selectDateString(String date) {
                mDate=date;
                txt_date.setText(mDate);
                getPassengersReport(mDate);
            }
        });
    }
    @Override
    protected void initTitleBar(TitleBar mTitleBar) {
        mTitleBar.setCenterTitle("客流分布报表明细");
        mTitleBar.setCenterTextColor(getResources().getColor(R.color.white));
        mTitleBar.setLeftImageButton(R.drawable.transparent,R.drawable.title_back,0,this);
    }
}
