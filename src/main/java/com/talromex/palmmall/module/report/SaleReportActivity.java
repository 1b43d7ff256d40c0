/*
 * Shows a sales report for a date range across every store of the saved user shop, with a live
 * name filter. Both dates start as today, and initData fetches the report at once. Each date
 * picker choice sets the begin or end date, depending on which row was tapped, and fetches again.
 * Replies refill listDataAll, the full result, and listData, the list the adapter shows. The
 * search box rebuilds listData from listDataAll without a new request.
 */
package com.talromex.palmmall.module.report;

import com.talromex.palmmall.common.config.Url;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.talromex.gomorelibrary.utils.TimePickerUtils;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.EditTextUtil;
import com.talromex.palmmall.common.utils.MyTimePickerUtils;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.report.SaleReport;
import com.talromex.palmmall.entity.report.SalesReportResult;
import com.talromex.palmmall.module.adapter.SaleReportAdapter;
import com.talromex.palmmall.module.view.TitleBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import thor.kevin.lib.core.JackJsonUtils;
import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

/**
 * 描述:销售报表明细
 */

public class SaleReportActivity extends TalromexTitleBaseActivity {
    @BindView(id = R.id.listview_sales_report)
    private ListView listview_sales_report;
    @BindView(id = R.id.layout_sale_report_head)
    private View layout_sale_report_head;
    @BindView(id = R.id.img_not_data)
    private ImageView img_not_data;
    /**
     * Both bounds start as today and are always sent together.
     */
    private String mBeginDate;
    private String mEndDate;
    @BindView(id = R.id.txt_begin_date)
    private TextView txt_begin_date;
    @BindView(id = R.id.txt_end_date)
    private TextView txt_end_date;
    @BindView(id = R.id.et_search)
    private EditText et_search;
    @BindView(id = R.id.img_clear)
    private ImageView img_clear;
    /**
     * Set in widgetClick just before the picker opens, so setTime's callback knows which date to
     * replace.
     */
    private boolean isbeginClick = true;
    private SaleReportAdapter adapter;
    /**
     * The adapter keeps a reference to this list, so it is changed in place and never reassigned.
     */
    private List<SaleReport> listData = new ArrayList<>();
    /**
     * Full last result; the filter reads from it, so clearing the search brings back every row.
     */
    private List<SaleReport> listDataAll = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_report);
        AnnotateUtil.initBindView(this);
        initView();
        initData();
    }

    private void initData() {

        getSalesReport(mBeginDate, mEndDate);
    }

    private void initView() {
        findViewById(R.id.layout_begin_date).setOnClickListener(this);
        findViewById(R.id.layout_end_date).setOnClickListener(this);
        mBeginDate = DateUtil.getToday();
        mEndDate = DateUtil.getToday();
        txt_begin_date.setText(mBeginDate + "");
        txt_end_date.setText(mEndDate + "");
        listview_sales_report.setVerticalScrollBarEnabled(true);

        // Runs on every change to the search text, rebuilding the visible rows with no network
        // call.
        EditTextUtil.searchRealTimeEditText(et_search, img_clear, new EditTextUtil.EditTextSearchListener() {
            @Override
            public void search(String searchString) {
                listData.clear();
                for (int i = 0; i < listDataAll.size(); i++) {
                    // Case-sensitive substring match on the contract name; an empty query matches
                    // every row, because contains("") is true.
                    if (listDataAll.get(i).getContract().getName().contains(searchString)) {
                        listData.add(listDataAll.get(i));
                    }
                }
                // no adapter exists until the first non-empty result arrives
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titlebar_left_imagebutton:
                finish();
                break;
            case R.id.layout_end_date:
                isbeginClick = false;
                setTime();
                break;
            case R.id.layout_begin_date:
                isbeginClick = true;
                setTime();
                break;
        }
    }

    @Override
    protected void onRequestResponse(JSONObject response) {
        super.onRequestResponse(response);
        try {
            SalesReportResult salesReportResult = JackJsonUtils.fromJson(response.toString(), SalesReportResult.class);
            if (salesReportResult.isSuccess()) {
                List<SaleReport> resultData = salesReportResult.getData();
                // Both lists are refilled in place, so the adapter and filter keep pointing at the
                // same objects.
                listDataAll.clear();
                listDataAll.addAll(resultData);
                listData.clear();
                listData.addAll(resultData);
                // When the new result is empty, this is what clears the rows of the adapter still
                // attached to the list view.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (listData.size() > 0) {
                    img_not_data.setVisibility(View.GONE);
                    layout_sale_report_head.setVisibility(View.VISIBLE);
                    // A non-empty reply builds a new adapter each time, even if one already
                    // exists.
                    adapter = new SaleReportAdapter(SaleReportActivity.this, listData);
                    listview_sales_report.setAdapter(adapter);
                } else {
                    img_not_data.setVisibility(View.VISIBLE);
                    layout_sale_report_head.setVisibility(View.GONE);
                    showShortToast("暂无数据!!");
                }
            } else {
                // On failure both lists keep their old contents; only the header is hidden and the
                // empty image shown.
                layout_sale_report_head.setVisibility(View.GONE);
                img_not_data.setVisibility(View.VISIBLE);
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
     * Body example: {"beginDate":"…","endDate":"…","stores":[uuid1, uuid2]}.
     */
    private void getSalesReport(String beginDate, String endDate) {
        try {
            JSONObject object = new JSONObject();
            object.put("beginDate", beginDate);
            object.put("endDate", endDate);
            JSONArray array = new JSONArray();
            // The store list comes from the user shop saved in shared preferences, one uuid per
            // store, in saved order.
            UserShop usershop = PalmMallSharedPreferenceManager.getUserShop();
            for (int i = 0; i < usershop.getStores().size(); i++) {
                array.put(usershop.getStores().get(i).getUuid());
            }
            object.put("stores", array);
            String requestUrl = Url.IMAGE_HOST + "/palmmall-server/rest/report/getSalesReport";
            request(Request.Method.POST, requestUrl, object, "提示", "数据加载中");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setTime() {
        MyTimePickerUtils.setTimeCancelable(SaleReportActivity.this, new TimePickerUtils.TimeSelectListener() {
            @Override
            public void selectDate(Date mDate) {
            }

            @Override
            public void selectDateString(String date) {
                // The flag set in widgetClick picks which bound this date replaces; the other
                // keeps its current value.
                if (isbeginClick) {
                    txt_begin_date.setText(date);
                    mBeginDate = txt_begin_date.getText().toString();
                } else {
                    txt_end_date.setText(date);
                    mEndDate = txt_end_date.getText().toString();
                }
                // Both dates are sent as they stand after each pick, so one change sends a full
                // new request.
                getSalesReport(mBeginDate, mEndDate);
            }
        });
    }

    @Override
    protected void initTitleBar(TitleBar mTitleBar) {
        mTitleBar.setCenterTitle("销售报表明细");
        mTitleBar.setCenterTextColor(getResources().getColor(R.color.white));
        mTitleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }
}
