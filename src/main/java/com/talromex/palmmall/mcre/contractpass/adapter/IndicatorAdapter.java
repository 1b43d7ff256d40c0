/*
 * Supplies the tabs and pages of the contract approval screen to the indicator view pager. The tab
 * count and labels come from the list of names passed in. The page for each position is a fixed
 * fragment type chosen by index, so the names must be in the matching order. Every page fragment
 * receives its own position as an argument.
 */
package com.talromex.palmmall.mcre.contractpass.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.mcre.contractpass.fragment.AccountInformationFragment;
import com.talromex.palmmall.mcre.contractpass.fragment.BaseInformationFragment;
import com.talromex.palmmall.mcre.contractpass.fragment.ContractProcessFragment;
import com.talromex.palmmall.mcre.contractpass.fragment.OtherAccountInformationFragment;
import com.talromex.palmmall.mcre.contractpass.fragment.SignedInformationFragment;
import com.talromex.palmmall.mcre.contractpass.fragment.WarningInformationFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

/**
 * 合同审批标签页: 每个标签名一个标签, 按顺序对应 基本信息, 签约信息, 账款条款, 其他条款, 预警信息, 审批过程
 */
public class IndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    List<String> mTabNames;
    Context mContext;

    public IndicatorAdapter(Context context, FragmentManager fragmentManager, List<String> tabNames) {
        super(fragmentManager);
        mContext = context;
        mTabNames = tabNames;
    }

    @Override
    public int getCount() {
        // A null name list yields zero tabs instead of failing.
        return mTabNames != null ? mTabNames.size() : 0;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled tab view is reused when given. The inflated tab_top root is cast to TextView
        // below, so that layout's root must be a TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(mTabNames.get(position));
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        Fragment fragment;
        // Only positions 0 to 4 have their own page type. Any other position, such as 5 or 7,
        // falls to the default and gets a ContractProcessFragment.
        switch (position) {
            case 0:
                fragment = new BaseInformationFragment();
                break;
            case 1:
                fragment = new SignedInformationFragment();
                break;
            case 2:
                fragment = new AccountInformationFragment();
                break;
            case 3:
                fragment = new OtherAccountInformationFragment();
                break;
            case 4:
                fragment = new WarningInformationFragment();
                break;
            default:
                fragment = new ContractProcessFragment();
                break;
        }
        // 各页的 INTENT_INT_INDEX 都是 "intent_int_index"
        Bundle bundle = new Bundle();
        bundle.putInt(BaseInformationFragment.INTENT_INT_INDEX, position);
        // A new fragment is built on every call, so its arguments are attached here before it is
        // returned.
        fragment.setArguments(bundle);
        return fragment;
    }
}
