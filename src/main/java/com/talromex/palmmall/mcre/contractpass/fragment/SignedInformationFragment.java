/*
 * Shows a contract's signing details as one flat list in a tab. It uses the same setup as the
 * other account tab: the layout is set, the recycler view is bound to an adapter over
 * baseInformationList, and initData fills that list and requests a redraw. Entries flagged as a
 * category are headers for the first and second party sections. The three rows added before the
 * first header have no section above them.
 */
package com.talromex.palmmall.mcre.contractpass.fragment;

import android.os.Bundle;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.contract.SignedInformation;
import com.talromex.palmmall.mcre.contractpass.fragment.adapter.SignedInformationAdapter;
import com.talromex.palmmall.module.view.MyLinearLayoutManager;
import com.shizhefei.fragment.LazyFragment;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SignedInformationFragment extends LazyFragment {
    private int tabIndex;
    /**
     * Argument key read in onCreateViewLazy; the same string is used by the sibling tab fragments.
     */
    public static final String INTENT_INT_INDEX = "intent_int_index";

    private SwipeMenuRecyclerView swipeMenuRecyclerView;
    /**
     * Holds SignedInformation items despite its name; it is created here so the adapter can be
     * given it before initData fills it.
     */
    private List<SignedInformation> baseInformationList = new ArrayList<>();
    private SignedInformationAdapter signedInformationAdapter;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // The layout is set before the view lookup, and the adapter is attached before initData so
        // the final notify has a bound adapter.
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_signed_information);
        // Requires the fragment to be created with an arguments Bundle; a missing key yields 0
        // from getInt.
        tabIndex = getArguments().getInt(INTENT_INT_INDEX);
        swipeMenuRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recycler_view);
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(getActivity());
        swipeMenuRecyclerView.setLayoutManager(myLinearLayoutManager);
        signedInformationAdapter = new SignedInformationAdapter(getActivity(), R.layout.item_base_information, baseInformationList);
        swipeMenuRecyclerView.setAdapter(signedInformationAdapter);
        initData();
    }

    private void initData() {
        // The list opens with three detail rows (contract number, signing number, signing date)
        // and no header, so they appear above the first section.
        SignedInformation baseInformation3 = new SignedInformation();
        baseInformation3.setCategory(false);
        baseInformation3.setTitle("合同编号");
        baseInformation3.setName("XXXXXXXX");
        baseInformationList.add(baseInformation3);

        SignedInformation baseInformation4 = new SignedInformation();
        baseInformation4.setCategory(false);
        baseInformation4.setTitle("签约编号");
        baseInformation4.setName("XXXXXXXX");
        baseInformationList.add(baseInformation4);

        SignedInformation baseInformation5 = new SignedInformation();
        baseInformation5.setCategory(false);
        baseInformation5.setTitle("签约日期");
        baseInformation5.setName("2017-09-23");
        baseInformationList.add(baseInformation5);

        SignedInformation baseInformation6 = new SignedInformation();
        // Header for the first party section; only the category name is set, and the next three
        // rows fall under it.
        baseInformation6.setCategory(true);
        baseInformation6.setCategoryName("甲方信息");
        baseInformationList.add(baseInformation6);

        SignedInformation baseInformation8 = new SignedInformation();
        baseInformation8.setCategory(false);
        baseInformation8.setTitle("甲方名称");
        baseInformation8.setName("示例购物中心");
        baseInformationList.add(baseInformation8);

        SignedInformation baseInformation9 = new SignedInformation();
        baseInformation9.setCategory(false);
        baseInformation9.setTitle("签约主体");
        baseInformation9.setName("XXXXXXXX");
        baseInformationList.add(baseInformation9);

        SignedInformation baseInformation10 = new SignedInformation();
        baseInformation10.setCategory(false);
        baseInformation10.setTitle("招商人员");
        baseInformation10.setName("老王");
        baseInformationList.add(baseInformation10);

        SignedInformation baseInformation11 = new SignedInformation();
        // Header for the second party section; the two rows added after it are the last entries in
        // the list.
        baseInformation11.setCategory(true);
        baseInformation11.setCategoryName("乙方信息");
        baseInformationList.add(baseInformation11);

        SignedInformation baseInformation12 = new SignedInformation();
        baseInformation12.setCategory(false);
        baseInformation12.setTitle("乙方名称");
        baseInformation12.setName("肯德基");
        baseInformationList.add(baseInformation12);

        SignedInformation baseInformation13 = new SignedInformation();
        baseInformation13.setCategory(false);
        baseInformation13.setTitle("签约人");
        baseInformation13.setName("小王");
        baseInformationList.add(baseInformation13);

        // Ten entries are added in total (two headers and eight rows), followed by one full
        // refresh. initData only appends, so calling it again would duplicate them.
        signedInformationAdapter.notifyDataSetChanged();
    }
}
