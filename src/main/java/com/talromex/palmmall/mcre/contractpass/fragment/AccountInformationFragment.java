/*
 * Shows the account terms tab as a flat list in which each header row (category true, with a name
 * and an optional total) is followed by its detail rows (title and value). onCreateViewLazy
 * inflates the layout, gives the recycler view a layout manager and an adapter built over
 * baseInformationList, and then calls initData. initData appends fixed rows for three groups to
 * that same list and notifies the adapter, so the rows appear in insertion order.
 */
package com.talromex.palmmall.mcre.contractpass.fragment;

import android.os.Bundle;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.contract.AccountInformation;
import com.talromex.palmmall.mcre.contractpass.fragment.adapter.AccountInformationAdapter;
import com.talromex.palmmall.module.view.MyLinearLayoutManager;
import com.shizhefei.fragment.LazyFragment;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 账款信息
 */

public class AccountInformationFragment extends LazyFragment {

    private SwipeMenuRecyclerView swipeMenuRecyclerView;
    private AccountInformationAdapter accountInformationAdapter;
    /**
     * The adapter is constructed with this list and initData fills it afterwards, so rows must go
     * into this list object rather than a replacement.
     */
    private List<AccountInformation> baseInformationList =  new ArrayList<>();
    public static final String INTENT_INT_INDEX = "intent_int_index";
    private int tabIndex;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_account_information);
        // Throws if the fragment was created without arguments, because getArguments() is then
        // null. If the key is absent, the index is 0.
        tabIndex = getArguments().getInt(INTENT_INT_INDEX);
        swipeMenuRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recycler_view) ;
        MyLinearLayoutManager mLayoutManager = new MyLinearLayoutManager(getActivity());
        swipeMenuRecyclerView.setLayoutManager(mLayoutManager); //设置布局管理器
        accountInformationAdapter = new AccountInformationAdapter(getActivity(),R.layout.item_base_information, baseInformationList);
        swipeMenuRecyclerView.setAdapter(accountInformationAdapter);
        // initData runs after setAdapter, so notifyDataSetChanged reaches the adapter that is
        // already attached.
        initData();
    }

    private void initData() {
        AccountInformation information = new AccountInformation();
        information.setCategory(true);
        information.setCategoryName("保底租金");
        // Only this header carries a total. Building the BigDecimal from a string keeps the amount
        // exact.
        information.setAccountTotal(new BigDecimal("100000"));
        baseInformationList.add(information);
        // Each row needs a fresh object; reusing one would add the same reference to the list
        // again and change the earlier row too.
        information = new AccountInformation();
        information.setCategory(false);
        information.setTitle("租金期间");
        information.setName("2019-09-12————2019-09-23");
        baseInformationList.add(information);
        information = new AccountInformation();
        information.setCategory(false);
        information.setTitle("月单价");
        information.setName("100元/㎡");
        baseInformationList.add(information);

        information = new AccountInformation();
        information.setCategory(true);
        information.setCategoryName("提成租金");
        baseInformationList.add(information);
        information = new AccountInformation();
        information.setCategory(false);
        information.setTitle("租金期间");
        information.setName("2019-09-12————2019-09-23");
        baseInformationList.add(information);
        information = new AccountInformation();
        information.setCategory(false);
        information.setTitle("提成率");
        // The tiers are joined with newlines, so the value cell shows one tier per line.
        information.setName("5%  (0~10,000)"+"\n"+"6%  (10,000~20,000)"+"\n"+"7%  (20,000~+∞)");
        baseInformationList.add(information);
        information = new AccountInformation();
        information.setCategory(false);
        information.setTitle("产品类型");
        information.setName("XXXX");
        baseInformationList.add(information);
        // This notification covers the first two groups. The call at the end of the method covers
        // the third group, and both run before any layout pass, so every row is shown.
        accountInformationAdapter.notifyDataSetChanged();

        // The third group's header has no total set, unlike the minimum rent header above.
        information = new AccountInformation();
        information.setCategory(true);
        information.setCategoryName("账款最大值");
        baseInformationList.add(information);
        information = new AccountInformation();
        information.setCategory(false);
        information.setTitle("科目");
        information.setName("XXXX");
        baseInformationList.add(information);
        information = new AccountInformation();
        information.setCategory(false);
        information.setTitle("租金期间");
        information.setName("2019-09-12————2019-09-23");
        baseInformationList.add(information);
        information = new AccountInformation();
        information.setCategory(false);
        information.setTitle("比较科目");
        information.setName("保底租金,提成租金");
        baseInformationList.add(information);
        accountInformationAdapter.notifyDataSetChanged();

    }
}
