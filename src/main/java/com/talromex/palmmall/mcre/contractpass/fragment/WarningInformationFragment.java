/*
 * Lists contract warnings inside a SwipeToLoadLayout that supports pull to refresh and load more.
 * The fragment registers itself for both gestures. onCreateViewLazy binds the layout's scrolling
 * child to an adapter over warningInformationList. initData then adds eight warnings, each with
 * its own list of three detail rows, and requests a redraw. The adapter uses row layout
 * item_warning_information rather than the base information layout used by the other tabs.
 */
package com.talromex.palmmall.mcre.contractpass.fragment;

import android.os.Bundle;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.contract.WarningDetail;
import com.talromex.palmmall.entity.contract.WarningInformation;
import com.talromex.palmmall.mcre.contractpass.fragment.adapter.WarningInformationAdapter;
import com.talromex.palmmall.module.view.MyLinearLayoutManager;
import com.shizhefei.fragment.LazyFragment;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both SwipeToLoadLayout listeners so the fragment itself receives the refresh and
 * load-more callbacks registered in onCreateViewLazy.
 */
public class WarningInformationFragment extends LazyFragment implements OnRefreshListener, OnLoadMoreListener {
    private int tabIndex;
    public static final String INTENT_INT_INDEX = "intent_int_index";

    private SwipeToLoadLayout swipeToLoadLayout;
    private SwipeMenuRecyclerView swipeMenuRecyclerView;

    private List<WarningInformation> warningInformationList = new ArrayList<>();
    private WarningInformationAdapter warningInformationAdapter;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_warning_information);
        // The fragment must have an arguments Bundle; a missing key gives 0.
        tabIndex = getArguments().getInt(INTENT_INT_INDEX);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        // Both listeners are registered on the container before the list is filled.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // The recycler view is looked up under swipe_target, not recycler_view as in the other
        // tabs, because here it sits inside the SwipeToLoadLayout.
        swipeMenuRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.swipe_target);
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(getActivity());
        swipeMenuRecyclerView.setLayoutManager(myLinearLayoutManager);
        warningInformationAdapter = new WarningInformationAdapter(getActivity(), R.layout.item_warning_information, warningInformationList);
        swipeMenuRecyclerView.setAdapter(warningInformationAdapter);
        initData();
    }

    /**
     * Builds 8 warnings that alternate by index: even i (0, 2, 4, 6) gives a business type warning
     * with state 1, and odd i gives a lease term warning with state 2. The result is four of each,
     * in the order 1, 2, 1, 2 and so on.
     */
    private void initData() {
        for (int i = 0; i < 8; i++) {
            if (i % 2 == 0) {
                WarningInformation warningInformation = new WarningInformation();
                warningInformation.setTitle("业态");
                warningInformation.setState(1);
                // A new detail list is created for each warning, so no two warnings share a list
                // and changing one leaves the others untouched.
                List<WarningDetail> list = new ArrayList<>();
                WarningDetail warningDetail = new WarningDetail();
                warningDetail.setTitle("政策标准");
                warningDetail.setName("餐饮");
                list.add(warningDetail);

                WarningDetail warningDetail2 = new WarningDetail();
                warningDetail2.setTitle("合同");
                warningDetail2.setName("零售");
                list.add(warningDetail2);

                WarningDetail warningDetail3 = new WarningDetail();
                warningDetail3.setTitle("历史");
                warningDetail3.setName("娱乐");
                list.add(warningDetail3);
                warningInformation.setList(list);
                warningInformationList.add(warningInformation);
            } else {
                WarningInformation warningInformation = new WarningInformation();
                warningInformation.setTitle("租赁年限");
                // Only the title and the state value differ from the even branch; the three detail
                // rows are identical.
                warningInformation.setState(2);
                List<WarningDetail> list = new ArrayList<>();
                WarningDetail warningDetail = new WarningDetail();
                warningDetail.setTitle("政策标准");
                warningDetail.setName("餐饮");
                list.add(warningDetail);

                WarningDetail warningDetail2 = new WarningDetail();
                warningDetail2.setTitle("合同");
                warningDetail2.setName("零售");
                list.add(warningDetail2);

                WarningDetail warningDetail3 = new WarningDetail();
                warningDetail3.setTitle("历史");
                warningDetail3.setName("娱乐");
                list.add(warningDetail3);
                warningInformation.setList(list);
                warningInformationList.add(warningInformation);
            }
        }
        // A single refresh once all eight warnings and their details have been added.
        warningInformationAdapter.notifyDataSetChanged();
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
