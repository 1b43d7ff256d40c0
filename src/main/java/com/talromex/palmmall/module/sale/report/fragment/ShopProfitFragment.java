/*
 * Fetches a sales brief for one fixed store and cooperation type and draws its commission-only
 * shop report as a horizontal bar chart. initWidget binds the views and requests today's data
 * through initDatas. The success callback stores the result in mSaleBrief and calls updateView,
 * which toggles the empty-state image, configures the chart and axes, and then calls setData to
 * build entries and labels from that shared field. Analytics page timing starts in onResume and
 * ends in onPause.
 */
package com.talromex.palmmall.module.sale.report.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexBaseFragment;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.salereport.SaleBriefRequest;
import com.talromex.palmmall.entity.salereport.SaleBriefResult;
import com.talromex.palmmall.module.view.custom.MyAxisValueFormatter;
import com.talromex.palmmall.module.view.custom.OurAxisValueFormatter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

public class ShopProfitFragment extends TalromexBaseFragment {

	@BindView(id = R.id.horizontal_bar_chart)
	HorizontalBarChart mHorizontalBarChart;

	@BindView(id = R.id.img_not_data_commissionOnlyShopSalesReport)
	ImageView img_not_data_commissionOnlyShopSalesReport;

	/**
	 * Written only in the success callback and dereferenced by updateView and setData, so both
	 * must run after a result has arrived.
	 */
	SaleBriefResult mSaleBrief;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		View rootView = inflater.inflate(R.layout.fragment_shop_profit, null);
		return rootView;
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		AnnotateUtil.initBindView(parentView);
		initDatas(DateUtil.getToday());
	}

	/**
	 * Public so a caller can load another date; each call's result replaces mSaleBrief and redraws
	 * the same chart.
	 */
	public void initDatas(String date) {
		SaleBriefRequest request = new SaleBriefRequest();
		request.setDate(date);
		request.setStoreId("7DEE9832324A88959ED2B85574C199");
		request.setCooperationType("纯提成");
		PalmMallApiManager.getInstance().getSaleBrief(request, new DataSource.DataSourceCallback<SaleBriefResult>() {
			@Override
			public void onSuccess(SaleBriefResult result) {
				mSaleBrief = result;
				updateView();
			}

			@Override
			public void onError(String message) {
				// The fragment may already be detached when the error arrives; with no activity
				// there is no context for a toast, so the message is dropped.
				if (getActivity() == null) {
					return;
				}
				Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void updateView() {
		// The empty-state image shows when the report or its item list is missing or empty; the
		// chart is still configured afterwards, with an empty data set.
		if (mSaleBrief.getCommissionOnlyShopSalesReport() != null
				&& mSaleBrief.getCommissionOnlyShopSalesReport().getItems() != null
				&& mSaleBrief.getCommissionOnlyShopSalesReport().getItems().size() != 0) {
			// 显示有数据
			img_not_data_commissionOnlyShopSalesReport.setVisibility(View.GONE);

		} else {
			// 没有数据
			img_not_data_commissionOnlyShopSalesReport.setVisibility(View.VISIBLE);
		}

		// 展示数据
		// 不绘制柱形阴影
		mHorizontalBarChart.setDrawBarShadow(false);
		// 在柱状图上面显示数值
		mHorizontalBarChart.setDrawValueAboveBar(true);
		// 描述文字
		Description description = mHorizontalBarChart.getDescription();
		description.setEnabled(false);
		// 超过该条目数时不再绘制数值
		mHorizontalBarChart.setMaxVisibleValueCount(120);
		// 关闭双指缩放
		mHorizontalBarChart.setPinchZoom(false);
		mHorizontalBarChart.setDrawGridBackground(false);

		// 坐标轴线=左轴
		YAxis yl = mHorizontalBarChart.getAxisLeft();
		yl.setDrawAxisLine(true);
		// 网格=左轴
		yl.setDrawGridLines(true);
		yl.setAxisMinimum(0f);
		yl.setEnabled(false);

		// 自定义显示格式
		IAxisValueFormatter custom = new MyAxisValueFormatter();

		// 坐标轴线=右轴
		YAxis yr = mHorizontalBarChart.getAxisRight();
		yr.setDrawAxisLine(true);
		// 网格=右轴
		yr.setDrawGridLines(true);
		yr.setAxisMinimum(0f);
		yr.setTextColor(Color.WHITE);
		yr.setValueFormatter(custom);

		// 填充数据
		setData();
		mHorizontalBarChart.setFitBars(true);
		// 动画效果，y轴
		mHorizontalBarChart.animateY(3000);

		Legend l = mHorizontalBarChart.getLegend();
		// The legend is disabled, so the position and size settings that follow take effect only
		// if it is enabled again.
		l.setEnabled(false);
		l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
		l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
		l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
		l.setDrawInside(false);
		l.setFormSize(8f);
		l.setXEntrySpace(4f);
	}

	private void setData() {
		List<String> mXStrs = new ArrayList<>();
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		// This guards only against null; an empty list simply fails the size test below for every
		// i.
		boolean hasItems = mSaleBrief.getCommissionOnlyShopSalesReport() != null
				&& mSaleBrief.getCommissionOnlyShopSalesReport().getItems() != null;
		// Always produces exactly 100 x labels, so label index i matches entry x value i. Slot i
		// gets the i-th item's dimension while items remain, then a blank string, and items past
		// index 99 are not shown. With 3 items, the labels are d0, d1, d2 and 97 blanks, and the
		// entries sit at x = 0, 1, 2.
		for (int i = 0; i < 100; i++) {
			if (hasItems && i < mSaleBrief.getCommissionOnlyShopSalesReport().getItems().size()) {
				// X轴数据
				mXStrs.add(mSaleBrief.getCommissionOnlyShopSalesReport().getItems().get(i).getDimension());
				// Y轴数据
				float y = mSaleBrief.getCommissionOnlyShopSalesReport().getItems().get(i).getValue() / 10000f;
				yVals1.add(new BarEntry(i, y));
			} else {
				mXStrs.add("");
			}
		}

		// 自定义x轴显示
		OurAxisValueFormatter xAxisFormatter = new OurAxisValueFormatter(mXStrs);
		XAxis xAxis = mHorizontalBarChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setGranularity(1f);// 间隔一个格子
		// The count includes the blank slots, and granularity 1 keeps one label per integer x.
		xAxis.setLabelCount(mXStrs.size());
		xAxis.setTextColor(Color.WHITE);
		xAxis.setValueFormatter(xAxisFormatter);

		// On a repeat load, the first existing data set takes the new values and keeps its colour
		// and width, and both the data and the chart are notified. Only the first load builds a
		// new set.
		if (mHorizontalBarChart.getData() != null && mHorizontalBarChart.getData().getDataSetCount() > 0) {
			BarDataSet set1 = (BarDataSet) mHorizontalBarChart.getData().getDataSetByIndex(0);
			set1.setValues(yVals1);
			mHorizontalBarChart.getData().notifyDataChanged();
			mHorizontalBarChart.notifyDataSetChanged();
		} else {
			BarDataSet set1;
			set1 = new BarDataSet(yVals1, "DataSet 1");

			set1.setDrawIcons(false);
			// 设置一个组颜色一样
			set1.setColors(ColorTemplate.rgb("#ED00FE"));

			List<IBarDataSet> dataSets = new ArrayList<>();

			dataSets.add(set1);

			BarData data = new BarData(dataSets);
			data.setValueTextSize(10f);
			data.setValueTextColor(ColorTemplate.rgb("#ED00FE"));
			// Each bar takes 0.4 of the 1.0 step between x values, which leaves a gap between
			// neighbouring bars.
			data.setBarWidth(0.4f);

			mHorizontalBarChart.setData(data);
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// Pairs with onPageEnd in onPause; both calls use the class name as the page key.
		MobclickAgent.onPageStart(getClass().getName());// 统计页面
		MobclickAgent.onResume(getActivity());// 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(getActivity());
	}
}
