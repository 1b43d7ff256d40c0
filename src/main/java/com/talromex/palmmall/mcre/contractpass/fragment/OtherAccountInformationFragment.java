/*
 * Shows a contract's other account details as one flat list in a tab. onCreateViewLazy sets the
 * layout, binds a recycler view to an adapter over otherAccountInformationList, and then calls
 * initData. initData appends fixed entries to that list and asks the adapter to redraw. Entries
 * flagged as a category are section headers for rent-free information, prepayments and one-time
 * fees. The rows that follow a header, up to the next header, belong to it, so the order in which
 * entries are added is the order shown.
 */
package com.talromex.palmmall.mcre.contractpass.fragment;

import android.os.Bundle;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.contract.OtherAccountInformation;
import com.talromex.palmmall.mcre.contractpass.fragment.adapter.OthrAccountInformationAdapter;
import com.talromex.palmmall.module.view.MyLinearLayoutManager;
import com.shizhefei.fragment.LazyFragment;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OtherAccountInformationFragment extends LazyFragment {
    private int tabIndex;
    /**
     * Argument key for the tab index; the same key string appears in the other contract tab
     * fragments.
     */
    public static final String INTENT_INT_INDEX = "intent_int_index";

    private SwipeMenuRecyclerView swipeMenuRecyclerView;
    private OthrAccountInformationAdapter othrAccountInformationAdapter;
    /**
     * Created with the field so it already exists when the adapter is built in onCreateViewLazy;
     * initData only appends to it.
     */
    private List<OtherAccountInformation> otherAccountInformationList = new ArrayList<>();

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // Steps are ordered: the layout must be set before findViewById can find recycler_view,
        // and the adapter must be attached before initData so its final notifyDataSetChanged
        // reaches a bound adapter.
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_other_account_information);
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // Bundle; if the key is absent, Bundle.getInt returns 0.
        tabIndex = getArguments().getInt(INTENT_INT_INDEX);
        swipeMenuRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recycler_view);
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(getActivity());
        swipeMenuRecyclerView.setLayoutManager(myLinearLayoutManager);
        // Shares row layout item_base_information with the signed information tab, so header rows
        // and detail rows are both drawn from this one layout.
        othrAccountInformationAdapter = new OthrAccountInformationAdapter(getActivity(), R.layout.item_base_information, otherAccountInformationList);
        swipeMenuRecyclerView.setAdapter(othrAccountInformationAdapter);
        initData();
    }

    /**
     * Adds 12 entries: 3 headers, each followed by 3 detail rows. It never clears the list, so a
     * second call would show every entry twice.
     */
    private void initData() {
        OtherAccountInformation otherAccountInformation = new OtherAccountInformation();
        // A header carries only a category name (and, for some, a total); title and name are left
        // unset, so the adapter has to branch on the category flag.
        otherAccountInformation.setCategory(true);
        otherAccountInformation.setCategoryName("免租信息");
        otherAccountInformationList.add(otherAccountInformation);

        OtherAccountInformation otherAccountInformation1 = new OtherAccountInformation();
        otherAccountInformation1.setCategory(false);
        otherAccountInformation1.setTitle("期间");
        // Detail values are plain strings shown as is; nothing here parses them as dates, amounts
        // or percentages.
        otherAccountInformation1.setName("2019-09-12————2019-09-23");
        otherAccountInformationList.add(otherAccountInformation1);

        OtherAccountInformation otherAccountInformation2 = new OtherAccountInformation();
        otherAccountInformation2.setCategory(false);
        otherAccountInformation2.setTitle("科目");
        otherAccountInformation2.setName("XXXX");
        otherAccountInformationList.add(otherAccountInformation2);

        OtherAccountInformation otherAccountInformation3 = new OtherAccountInformation();
        otherAccountInformation3.setCategory(false);
        otherAccountInformation3.setTitle("免租比例");
        otherAccountInformation3.setName("50%");
        otherAccountInformationList.add(otherAccountInformation3);

        OtherAccountInformation otherAccountInformation4 = new OtherAccountInformation();
        otherAccountInformation4.setCategory(true);
        otherAccountInformation4.setCategoryName("预存款");
        // The header total is set independently as an exact BigDecimal. Its three rows are each
        // "500.00", which adds up to the same 1500.00, but changing a row leaves this total
        // unchanged.
        otherAccountInformation4.setAccountTotal(new BigDecimal("1500.00"));
        otherAccountInformationList.add(otherAccountInformation4);

        OtherAccountInformation otherAccountInformation5 = new OtherAccountInformation();
        otherAccountInformation5.setCategory(false);
        otherAccountInformation5.setTitle("预存款1");
        otherAccountInformation5.setName("500.00");
        otherAccountInformationList.add(otherAccountInformation5);

        OtherAccountInformation otherAccountInformation6 = new OtherAccountInformation();
        otherAccountInformation6.setCategory(false);
        otherAccountInformation6.setTitle("预存款2");
        otherAccountInformation6.setName("500.00");
        otherAccountInformationList.add(otherAccountInformation6);

        OtherAccountInformation otherAccountInformation7 = new OtherAccountInformation();
        otherAccountInformation7.setCategory(false);
        otherAccountInformation7.setTitle("预存款3");
        otherAccountInformation7.setName("500.00");
        otherAccountInformationList.add(otherAccountInformation7);

        OtherAccountInformation otherAccountInformation8 = new OtherAccountInformation();
        otherAccountInformation8.setCategory(true);
        otherAccountInformation8.setCategoryName("一次性费用");
        // Set the same way as the prepayment total: a fixed 1500.00, not summed from the three fee
        // rows below.
        otherAccountInformation8.setAccountTotal(new BigDecimal("1500.00"));
        otherAccountInformationList.add(otherAccountInformation8);

        OtherAccountInformation otherAccountInformation9 = new OtherAccountInformation();
        otherAccountInformation9.setCategory(false);
        otherAccountInformation9.setTitle("费用1");
        otherAccountInformation9.setName("500.00");
        otherAccountInformationList.add(otherAccountInformation9);

        OtherAccountInformation otherAccountInformation10 = new OtherAccountInformation();
        otherAccountInformation10.setCategory(false);
        otherAccountInformation10.setTitle("费用2");
        otherAccountInformation10.setName("500.00");
        otherAccountInformationList.add(otherAccountInformation10);

        OtherAccountInformation otherAccountInformation11 = new OtherAccountInformation();
        otherAccountInformation11.setCategory(false);
        otherAccountInformation11.setTitle("费用3");
        otherAccountInformation11.setName("500.00");
        otherAccountInformationList.add(otherAccountInformation11);

        // One full refresh after all twelve adds, instead of a notify per inserted item.
        othrAccountInformationAdapter.notifyDataSetChanged();
    }
}
