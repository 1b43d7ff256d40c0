/*
 * Builds the contract basic information tab. onCreateViewLazy inflates the layout, attaches an
 * adapter over baseInformationList and then calls initData. initData appends fixed rows for two
 * groups, brand and business cooperation, and notifies once at the end. Grouping comes only from
 * position: each category row is followed by the detail rows that belong to it, so changing the
 * insertion order regroups the display.
 */
package com.talromex.palmmall.mcre.contractpass.fragment;

import android.os.Bundle;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.contract.BaseInformation;
import com.talromex.palmmall.mcre.contractpass.fragment.adapter.BaseInformationAdapter;
import com.talromex.palmmall.module.view.MyLinearLayoutManager;
import com.shizhefei.fragment.LazyFragment;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 合同信息
 */

public class BaseInformationFragment extends LazyFragment {
    private SwipeMenuRecyclerView swipeMenuRecyclerView;
    private BaseInformationAdapter baseInformationAdapter;
    /**
     * Shared with the adapter from construction onward, so it must be filled in place and never
     * reassigned.
     */
    private List<BaseInformation> baseInformationList =  new ArrayList<>();

    /**
     * Same key string as the other tabs, read back with getInt in onCreateViewLazy.
     */
    public static final String INTENT_INT_INDEX = "intent_int_index";
    private int tabIndex;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // The lazy base class calls this in place of building the view immediately. All view
        // lookups below depend on setContentView running first.
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_base_information);
        // Throws when no argument bundle was supplied, because getArguments() then returns null.
        tabIndex = getArguments().getInt(INTENT_INT_INDEX);
        swipeMenuRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recycler_view);

        MyLinearLayoutManager mLayoutManager = new MyLinearLayoutManager(getActivity());
        swipeMenuRecyclerView.setLayoutManager(mLayoutManager); //设置布局管理器
        // Both the item layout and the list are handed to the adapter here, so the adapter draws
        // header and detail rows from the same layout.
        baseInformationAdapter = new BaseInformationAdapter(getActivity(),R.layout.item_base_information, baseInformationList);
        swipeMenuRecyclerView.setAdapter(baseInformationAdapter);
        // Filling the list only after the adapter is attached lets the single notification at the
        // end redraw every row.
        initData();
    }

    private void initData() {
        // A header row sets only the category flag and name; title and value stay unset.
        BaseInformation information = new BaseInformation();
        information.setCategory(true);
        information.setCategoryName("品牌信息");
        baseInformationList.add(information);
        // A detail row sets the flag to false plus a title and a display value; the value is
        // preformatted text, not a number.
        information = new BaseInformation();
        information.setCategory(false);
        information.setTitle("品牌名称");
        information.setName("肯德基【001】");
        baseInformationList.add(information);
        information = new BaseInformation();
        information.setCategory(false);
        information.setTitle("业态");
        information.setName("餐饮");
        baseInformationList.add(information);
        information = new BaseInformation();
        information.setCategory(false);
        information.setTitle("店招");
        information.setName("肯德基");
        baseInformationList.add(information);

        // This header starts the second group, and every row after it up to the end is shown under
        // it.
        information = new BaseInformation();
        information.setCategory(true);
        information.setCategoryName("商务合作信息");
        baseInformationList.add(information);

        information = new BaseInformation();
        information.setCategory(false);
        information.setTitle("租赁期限");
        information.setName("2017-09-01————2019-09-01");
        baseInformationList.add(information);
        information = new BaseInformation();
        information.setCategory(false);
        information.setTitle("核算楼层");
        information.setName("二层");
        baseInformationList.add(information);
        information = new BaseInformation();
        information.setCategory(false);
        information.setTitle("位置");
        information.setName("二层b22A铺");
        baseInformationList.add(information);
        // Area and rate values carry their units in the string, so nothing here computes with
        // them.
        information = new BaseInformation();
        information.setCategory(false);
        information.setTitle("建筑面积");
        information.setName("100㎡");
        baseInformationList.add(information);
        information = new BaseInformation();
        information.setCategory(false);
        information.setTitle("使用面积");
        information.setName("90㎡");
        baseInformationList.add(information);
        information = new BaseInformation();
        information.setCategory(false);
        information.setTitle("计租面积");
        information.setName("100㎡");
        baseInformationList.add(information);
        information = new BaseInformation();
        information.setCategory(false);
        information.setTitle("公摊面积");
        information.setName("100㎡");
        baseInformationList.add(information);
        information = new BaseInformation();
        information.setCategory(false);
        information.setTitle("公摊率");
        information.setName("10%");
        baseInformationList.add(information);
        information = new BaseInformation();
        information.setCategory(false);
        information.setTitle("合作方式");
        information.setName("固定租金加提成");
        baseInformationList.add(information);
        information = new BaseInformation();
        information.setCategory(false);
        information.setTitle("合同类型");
        information.setName("XXXX");
        baseInformationList.add(information);
        information = new BaseInformation();
        information.setCategory(false);
        information.setTitle("收银方式");
        information.setName("公共收银");
        baseInformationList.add(information);
        information = new BaseInformation();
        information.setCategory(false);
        information.setTitle("参与人员");
        information.setName("隔壁老王");
        baseInformationList.add(information);
        // One notification after all seventeen rows are added refreshes the whole list at once.
        baseInformationAdapter.notifyDataSetChanged();
    }
}
