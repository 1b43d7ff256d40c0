/*
 * Shows the turnover report for one floor or business type: a header with total sales, sales per
 * area and week, month and year comparison rates, plus a per-store list. onCreate binds the
 * annotated views, adds the header, then requests data for the intent's date (or today) with unit
 * "day". salesReportType posts the user's store ids with the date, type and unit. The base class
 * then hands the reply to onRequestResponse or onRequestErrorResponse, which fill or blank the
 * views. The radio group and the "历史" picker start new requests, and selectData is shared by the
 * request and the header label.
 */
package com.talromex.palmmall.module.report;

import com.talromex.palmmall.common.config.Url;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.talromex.gomorelibrary.utils.TimePickerUtils;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.MyTimePickerUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.report.ReportData;
import com.talromex.palmmall.module.adapter.ReportOneAdapter;
import com.talromex.palmmall.module.view.LinearLayoutForListView;
import com.talromex.palmmall.module.view.TitleBar;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import thor.kevin.lib.core.JackJsonUtils;
import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

/**
 * 营业额报表中楼层或业态界面
 * 
 */
public class FloorAndBiztypeActivity extends TalromexTitleBaseActivity implements RadioGroup.OnCheckedChangeListener {

	@BindView(click = true, id = R.id.form_dateScopeType_day)
	private RadioButton form_dateScopeType_day;

	@BindView(click = true, id = R.id.form_dateScopeType_week)
	private RadioButton form_dateScopeType_week;

	@BindView(click = true, id = R.id.form_dateScopeType_month)
	private RadioButton form_dateScopeType_month;

	@BindView(id = R.id.form_dateScopeType)
	private RadioGroup form_dateScopeType;

	@BindView(id = R.id.txt_compLastWeekRate)
	private TextView txt_compLastWeekRate;

	@BindView(id = R.id.txt_compLastMonthRate)
	private TextView txt_compLastMonthRate;

	@BindView(id = R.id.txt_compLastYearRate)
	private TextView txt_compLastYearRate;

	@BindView(id = R.id.txt_salePerArea)
	private TextView txt_salePerArea;

	@BindView(id = R.id.txt_sales)
	private TextView txt_sales;

	@BindView(id = R.id.img_compLastWeekRate)
	private ImageView img_compLastWeekRate;

	@BindView(id = R.id.img_compLastMonthRate)
	private ImageView img_compLastMonthRate;

	@BindView(id = R.id.img_compLastYearRate)
	private ImageView img_compLastYearRate;

	@BindView(id = R.id.select_date)
	private TextView select_date;

	@BindView(id = R.id.form_list)
	private LinearLayoutForListView form_list;

	@BindView(id = R.id.img_report_not_data)
	private ImageView img_report_not_data;

	private ReportOneAdapter adapter;
	private String searchDate;
	private String mTitle;
	private String mType;
	/**
	 * Latest successful report; updateView reads it and it supplies the store list for the
	 * adapter.
	 */
	private ReportData mData;
	/**
	 * The date sent in requests and shown in the header label; it is set from the intent, today,
	 * or the picker.
	 */
	private String selectData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_floor_and_biztype);
		// Must run before initView, because it assigns the view fields that initView uses.
		AnnotateUtil.initBindView(this);
		initView();
		initData();
	}

	private void initView() {
		form_dateScopeType.setOnCheckedChangeListener(this);
		LayoutInflater inflat = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated against form_list without attaching, so the list's layout params apply;
		// addHeaderView then adds it.
		View headerView = inflat.inflate(R.layout.report_sales_header, form_list, false);
		form_list.addHeaderView(headerView);
	}

	private void initData() {
		if (getIntent() != null && getIntent().getExtras() != null) {
			mTitle = getIntent().getStringExtra("title");
			mType = getIntent().getStringExtra("dataType");
			searchDate = getIntent().getStringExtra("searchDate");// 选中的日期
		}

		// With no date passed in, today's date formatted with DateUtil.pattern is used.
		if (searchDate == null)
			selectData = DateUtil.formatDate(new Date(), DateUtil.pattern);
		else
			selectData = searchDate;
		salesReportType(selectData, mType, "day");
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.titlebar_left_imagebutton:
			finish();
			break;
		case R.id.titlebar_right_btn:
			setTime();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initTitleBar(TitleBar titleBar) {
		titleBar.setCenterTitle("" + mTitle);
		titleBar.setCenterTextColor(getResources().getColor(R.color.white));
		titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
		titleBar.setRightButton("历史", R.drawable.transparent, 0, this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.form_dateScopeType_day:
			// Each unit switch resets the date to today, discarding any date picked from the
			// history picker.
			selectData = DateUtil.formatDate(new Date(), DateUtil.pattern);
			salesReportType(selectData, mType, "day");
			break;
		case R.id.form_dateScopeType_week:
			selectData = DateUtil.formatDate(new Date(), DateUtil.pattern);
			salesReportType(selectData, mType, "week");
			break;
		case R.id.form_dateScopeType_month:
			selectData = DateUtil.formatDate(new Date(), DateUtil.pattern);
			salesReportType(selectData, mType, "month");
			break;
		}
	}

	private void updateView() {
		select_date.setText(selectData + "累计销售额");
		// Without data only the date label changes; the figures keep whatever was shown before.
		if (mData != null) {
			txt_sales.setText(StringUtils.Strformat("" + mData.getSales()));
			txt_salePerArea.setText(StringUtils.Strformat("" + mData.getSaleperarea()));
			// Re-shows the arrows that clearView hides after a failure.
			img_compLastWeekRate.setVisibility(View.VISIBLE);
			img_compLastMonthRate.setVisibility(View.VISIBLE);
			img_compLastYearRate.setVisibility(View.VISIBLE);
			// A negative rate is shown as its absolute value with a green down arrow, and zero or
			// positive with a red up arrow. For example, -0.125 becomes -12.5, then 12.5 is
			// formatted and "%" is appended beside green_down.
			if (mData.getComplastweekrate() < 0) {
				txt_compLastWeekRate.setText(StringUtils.Strformat("" + Math.abs(mData.getComplastweekrate() * 100.0)) + "%");
				img_compLastWeekRate.setImageDrawable(getResources().getDrawable(R.drawable.green_down));
			} else {
				txt_compLastWeekRate.setText(StringUtils.Strformat("" + mData.getComplastweekrate() * 100.0) + "%");
				img_compLastWeekRate.setImageDrawable(getResources().getDrawable(R.drawable.red_up));
			}
			if (mData.getComplastmonthrate() < 0) {
				txt_compLastMonthRate.setText(StringUtils.Strformat("" + Math.abs(mData.getComplastmonthrate() * 100.0)) + "%");
				img_compLastMonthRate.setImageDrawable(getResources().getDrawable(R.drawable.green_down));
			} else {
				txt_compLastMonthRate.setText(StringUtils.Strformat("" + mData.getComplastmonthrate() * 100.0) + "%");
				img_compLastMonthRate.setImageDrawable(getResources().getDrawable(R.drawable.red_up));
			}
			if (mData.getComplastyearrate() < 0) {
				txt_compLastYearRate.setText(StringUtils.Strformat("" + Math.abs(mData.getComplastyearrate() * 100.0)) + "%");
				img_compLastYearRate.setImageDrawable(getResources().getDrawable(R.drawable.green_down));
			} else {
				txt_compLastYearRate.setText(StringUtils.Strformat("" + mData.getComplastyearrate() * 100.0) + "%");
				img_compLastYearRate.setImageDrawable(getResources().getDrawable(R.drawable.red_up));
			}
		}
	}

	/**
	 * Placeholder state after a failed or errored request; the store list and the no-data image
	 * are left as they were.
	 */
	private void clearView() {
		txt_sales.setText("----");
		txt_compLastWeekRate.setText("---");
		txt_compLastMonthRate.setText("---");
		txt_compLastYearRate.setText("---");
		txt_salePerArea.setText("---");
		img_compLastWeekRate.setVisibility(View.GONE);
		img_compLastMonthRate.setVisibility(View.GONE);
		img_compLastYearRate.setVisibility(View.GONE);
	}

	@Override
	protected void onRequestResponse(JSONObject response) {
		super.onRequestResponse(response);
		try {
			if (response.getBoolean("success")) {
				mData = JackJsonUtils.fromJson(response.getJSONObject("data").toString(), ReportData.class);
				updateView();
				// A fresh adapter is built for every response rather than updating the old one.
				adapter = new ReportOneAdapter(FloorAndBiztypeActivity.this, mData.getStores());
				form_list.setAdapter(adapter);
				// The no-data image appears only when the report has zero stores.
				if (mData.getStores().size() > 0) {
					img_report_not_data.setVisibility(View.GONE);
				} else {
					img_report_not_data.setVisibility(View.VISIBLE);
				}
			} else {
				clearView();
				// Shows the server's own message alongside the cleared figures.
				showShortToast(response.getString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onRequestErrorResponse(VolleyError error) {
		super.onRequestErrorResponse(error);
		clearView();
	}

	/**
	 * Builds the POST body: every store uuid of the logged-in user's shop, plus date, dataType
	 * from the intent, and the unit "day", "week" or "month". The reply arrives asynchronously in
	 * onRequestResponse.
	 */
	private void salesReportType(String date, String type, String calcUnit) {
		try {
			JSONObject request = new JSONObject();
			JSONArray stores = new JSONArray();
			UserShop userShop = PalmMallSharedPreferenceManager.getUserShop();
			for (int i = 0; i < userShop.getStores().size(); i++) {
				stores.put(userShop.getStores().get(i).getUuid());

			}
			request.put("stores", stores);
			request.put("date", date);
			request.put("type", type);
			request.put("calcUnit", calcUnit);
			String requestUrl = Url.IMAGE_HOST + "/palmmall-server/rest/report/ordinary/salesReportType";
			request(Request.Method.POST, requestUrl, request, "提示", "数据加载中");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void setTime() {
		MyTimePickerUtils.setTimeCancelable(this, new TimePickerUtils.TimeSelectListener() {

			@Override
			public void selectDateString(String date) {
				// Stored before the request, so the header label shows the picked date once the
				// response arrives.
				selectData = date;
				// The checked radio button decides the unit; if none is checked, no request is
				// sent.
				int id = form_dateScopeType.getCheckedRadioButtonId();
				switch (id) {
				case R.id.form_dateScopeType_day:
					salesReportType(selectData, mType, "day");
					break;
				case R.id.form_dateScopeType_week:
					salesReportType(selectData, mType, "week");
					break;
				case R.id.form_dateScopeType_month:
					salesReportType(selectData, mType, "month");
					break;
				}
			}

			@Override
			public void selectDate(Date date) {

			}
		});
	}
}
