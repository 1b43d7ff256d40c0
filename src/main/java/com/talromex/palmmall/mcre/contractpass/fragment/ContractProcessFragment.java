/*
 * Shows the approval process tab as a list inside a pull-to-refresh container. The fragment
 * registers itself for both refresh and load-more, then binds an adapter over contractList and
 * adds ten default Contract objects. The refresh and load-more callbacks have empty bodies, so
 * pulling either way leaves the list unchanged.
 */
package com.talromex.palmmall.mcre.contractpass.fragment;

import android.os.Bundle;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.contract.Contract;
import com.talromex.palmmall.mcre.contractpass.fragment.adapter.ContractProcessAdapter;
import com.talromex.palmmall.module.view.MyLinearLayoutManager;
import com.shizhefei.fragment.LazyFragment;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ContractProcessFragment extends LazyFragment implements OnRefreshListener, OnLoadMoreListener {
    private SwipeToLoadLayout swipeToLoadLayout;
    private SwipeMenuRecyclerView swipeMenuRecyclerView;
    private ContractProcessAdapter contractAdapter;
    private List<Contract> contractList =  new ArrayList<>();

    public static final String INTENT_INT_INDEX = "intent_int_index";
    private int tabIndex;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_contract_process);
        // Throws if no argument bundle was given, since getArguments() then returns null.
        tabIndex = getArguments().getInt(INTENT_INT_INDEX);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        // Both listeners must be set before the user can pull; the layout calls back into this
        // fragment's onRefresh and onLoadMore.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // SwipeToLoadLayout finds its scrolling child by the id swipe_target, so this view must
        // keep that id in the layout.
        swipeMenuRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.swipe_target);

        MyLinearLayoutManager mLayoutManager = new MyLinearLayoutManager(getActivity());
        swipeMenuRecyclerView.setLayoutManager(mLayoutManager); //设置布局管理器
        contractAdapter = new ContractProcessAdapter(getActivity(),R.layout.item_contract_process, contractList);
        swipeMenuRecyclerView.setAdapter(contractAdapter);
        initData();
    }

    private void initData() {
        // Ten rows are added, each a new Contract with default field values.
        for (int i=0;i < 10;i++){
            Contract contract = new Contract();
            contractList.add(contract);
        }
       // Runs after setAdapter, so the attached adapter picks up all ten rows in one pass.
       contractAdapter.notifyDataSetChanged();
    }


    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Adds nothing beyond the base class teardown.
     */
    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }
}
