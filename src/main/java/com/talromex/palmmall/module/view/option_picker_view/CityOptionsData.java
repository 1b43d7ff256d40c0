/*
 * Loads province, city and district data from the region.json asset with Gson and flattens it into
 * three index-aligned lists of names for a three-level picker. The lists and the parsed China
 * object are static, so every instance shares them, and the constructor only parses while mChina
 * is still null; calling initData again clears and rebuilds the lists. Entry i of options1Items,
 * options2Items and options3Items belongs to the same province, and within it entry j of the city
 * list matches entry j of the district lists.
 */
package com.talromex.palmmall.module.view.option_picker_view;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CityOptionsData {
	private Context mContext;

	public CityOptionsData(Context mContext) {
		this.mContext = mContext;
		// 解析数据
		if (mChina == null)
			initData();
	}

	/**
	 * 添加一级类目的视图
	 */
	public static ArrayList<String> options1Items = new ArrayList<String>();
	/**
	 * 添加二级类目的视图
	 */
	public static ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
	/**
	 * 添加三级类目的视图
	 */
	public static ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();
	public static China mChina;

	/**
	 * If reading the asset fails, the IOException is only printed, the lists stay cleared and
	 * mChina stays null, so the next construction tries again.
	 */
	public void initData() {
		try {
			options1Items.clear();
			options2Items.clear();
			options3Items.clear();

			// 获取的assets下的全国三级联动数据json字串 ，并解析数据
			// /解析省市区的联动数据
			InputStream is = mContext.getResources().getAssets().open("region.json");
			String json;
			try {
				int size = is.available();
				byte[] buffer = new byte[size];
				is.read(buffer);
				json = new String(buffer, "UTF-8");
			} finally {
				is.close();
			}

			System.out.println(json);

			Gson gson = new Gson();// 创建Gson对象
			mChina = gson.fromJson(json, China.class);

			ArrayList<China.Province> citylist = mChina.citylist; // 获得省list

			for (China.Province mProvince : citylist) {
				String provinceName = mProvince.getName();
				ArrayList<China.Province.CityBean> citys = mProvince.getCity(); // 获取市的数据

				// 添加一级集合数据
				options1Items.add(provinceName);

				ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<ArrayList<String>>(); // 省->二级集合
				ArrayList<String> options2Items_01 = new ArrayList<String>(); // 市的集合

				// A province without cities gets a city list holding one empty string, so that
				// column still has one entry.
				if (citys != null) {
					for (China.Province.CityBean mCity : citys) {
						String cityName = mCity.getName();
						options2Items_01.add(cityName);

						// 获取区的数据
						ArrayList<China.Province.CityBean.DistrictBean> districts = mCity.getDistrict();
						ArrayList<String> options3Items_01_01 = new ArrayList<String>();
						if (districts != null) {
							for (China.Province.CityBean.DistrictBean district : districts) {
								options3Items_01_01.add(district.getName());
							}
							options3Items_01.add(options3Items_01_01);
						} else {
							options3Items_01_01.add("");
							options3Items_01.add(options3Items_01_01);
						}
					}
					options2Items.add(options2Items_01);
				} else {
					options2Items_01.add("");
					options2Items.add(options2Items_01);
				}

				options3Items.add(options3Items_01);
				// This list was already added to options3Items above, so appending here still
				// counts: a province's district lists number its cities plus one.
				ArrayList<String> options3Items_01_01 = new ArrayList<String>(); // 只有市没有区
				options3Items_01_01.add("");
				options3Items_01.add(options3Items_01_01);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The getters return the shared static lists themselves, not copies.
	 */
	public ArrayList<String> getOptions1Items() {
		return options1Items;
	}

	public ArrayList<ArrayList<String>> getOptions2Items() {
		return options2Items;
	}

	public ArrayList<ArrayList<ArrayList<String>>> getOptions3Items() {
		return options3Items;
	}
}
