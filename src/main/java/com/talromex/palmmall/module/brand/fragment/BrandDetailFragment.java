/*
 * Shows one brand's full details as read-only text, copied from the BrandData given to the
 * constructor once initWidget runs. Plain text fields fall back to an empty string when null.
 * Count, price, turnover, area and rent are written only when their values exist, and for ranges
 * only when both bounds exist, so otherwise the layout's own text stays. With the no-argument
 * constructor nothing is filled in.
 */
package com.talromex.palmmall.module.brand.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexBaseFragment;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.entity.brand.BrandData;
import com.umeng.analytics.MobclickAgent;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

@SuppressLint({ "NewApi", "ValidFragment" })
public class BrandDetailFragment extends TalromexBaseFragment{

	@BindView(id = R.id.txt_code)
	TextView txt_code;
	@BindView(id = R.id.txt_name)
	TextView txt_name;
	@BindView(id = R.id.txt_bizType)
	TextView txt_bizType;
	@BindView(id = R.id.txt_brandGrade)
	TextView txt_brandGrade;
	@BindView(id = R.id.txt_companyName)
	TextView txt_companyName;
	@BindView(id = R.id.txt_contactWay)
	TextView txt_contactWay;
	@BindView(id = R.id.txt_companyAddress)
	TextView txt_companyAddress;
	@BindView(id = R.id.txt_shopCount)
	TextView txt_shopCount;
	@BindView(id = R.id.txt_price)
	TextView txt_price;
	@BindView(id = R.id.txt_turnoverAvg)
	TextView txt_turnoverAvg;
	@BindView(id = R.id.txt_region)
	TextView txt_region;
	@BindView(id = R.id.txt_floor)
	TextView txt_floor;
	@BindView(id = R.id.txt_area)
	TextView txt_area;
	@BindView(id = R.id.txt_rent)
	TextView txt_rent;
	@BindView(id = R.id.txt_envRequirement)
	TextView txt_envRequirement;
	@BindView(id = R.id.txt_brandRequirement)
	TextView txt_brandRequirement;
	@BindView(id = R.id.txt_propertyRequirement)
	TextView txt_propertyRequirement;
	@BindView(id = R.id.txt_remark)
	TextView txt_remark;
	
	// Null when built with the no-argument constructor; nothing else in this class sets it.
	private BrandData mBrandData;

	public BrandDetailFragment(){
		super();
	}

	public BrandDetailFragment(BrandData brandData){
		super();
		this.mBrandData = brandData;
	}

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
		View rootView = inflater.inflate(R.layout.fragment_brand_detail, null);
		AnnotateUtil.initBindView(rootView);
		return rootView;
	}

	@Override
	protected void initWidget(View parentView){
		super.initWidget(parentView);
		if (mBrandData!=null) {
			txt_code.setText(mBrandData.getCode()==null ? "" : mBrandData.getCode());
			txt_name.setText(mBrandData.getName()==null ? "" : mBrandData.getName());
			// With no biz type the view is left untouched rather than cleared.
			if (mBrandData.getBizType()!=null) {
				txt_bizType.setText(mBrandData.getBizType().getName()==null ? "" : mBrandData.getBizType().getName());
			}
			txt_brandGrade.setText(mBrandData.getBrandGrade() == null ? "" : mBrandData.getBrandGrade());
			txt_companyName.setText(mBrandData.getCompanyName() == null ? "" : mBrandData.getCompanyName());
			txt_contactWay.setText(mBrandData.getContactWay() == null ? "" : mBrandData.getContactWay());
			txt_companyAddress.setText(mBrandData.getCompanyAddress() == null ? "" : mBrandData.getCompanyAddress());
			// Concatenating with an empty string turns the non-null count into its decimal text.
			if(mBrandData.getShopCount()!=null)txt_shopCount.setText(""+mBrandData.getShopCount());
			// A price range needs both bounds. For example, low 50 and high 200 give
			// Strformat("50"), then "元   至   ", then Strformat("200"), then "元". If either bound
			// is null the view is not set.
			if(mBrandData.getPriceLow() != null && mBrandData.getPriceHigh() != null) txt_price.setText(StringUtils.Strformat(""+mBrandData.getPriceLow())+"元   至   "+StringUtils.Strformat(""+mBrandData.getPriceHigh())+"元");
			// Average turnover is shown as the formatted number followed by a single "元".
			if(mBrandData.getTurnoverAvg()!=null)txt_turnoverAvg.setText(StringUtils.Strformat(""+mBrandData.getTurnoverAvg())+"元");
			txt_region.setText(mBrandData.getRegion() == null ? "" : mBrandData.getRegion());
			txt_floor.setText(mBrandData.getFloor() == null ? "" : mBrandData.getFloor());
			// Area uses the same two-bound pattern as price, with "㎡" after each bound.
			if(mBrandData.getAreaLow() != null && mBrandData.getAreaHigh() != null) txt_area.setText(StringUtils.Strformat(""+mBrandData.getAreaLow())+"㎡   至   "+StringUtils.Strformat(""+mBrandData.getAreaHigh())+"㎡");
			// Rent follows the same pattern, with "月/㎡" after each bound.
			if(mBrandData.getRentLow() != null && mBrandData.getRentHigh() != null) txt_rent.setText(StringUtils.Strformat(""+mBrandData.getRentLow())+"月/㎡   至   "+StringUtils.Strformat(""+mBrandData.getRentHigh())+"月/㎡");
			txt_envRequirement.setText(mBrandData.getEnvRequirement() == null ? "" : mBrandData.getEnvRequirement());
			txt_brandRequirement.setText(mBrandData.getBrandRequirement() == null ? "" : mBrandData.getBrandRequirement());
			txt_propertyRequirement.setText(mBrandData.getPropertyRequirement() == null ? "" : mBrandData.getPropertyRequirement());
			txt_remark.setText(mBrandData.getRemark() == null ? "" : mBrandData.getRemark());
		}
	}
	
	// Only hands the error to the base class; this fragment sends no request of its own.
	@Override
	protected void onRequestErrorResponse(VolleyError error){
		super.onRequestErrorResponse(error);
	}
	
	/**
	 * 友盟
	 */
    @Override
	public void onResume() {
		super.onResume();
		// The analytics page-start call here is paired with the page-end call in onPause,
		// bracketing the time the fragment is visible.
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(getActivity());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(getActivity());
	}

}
