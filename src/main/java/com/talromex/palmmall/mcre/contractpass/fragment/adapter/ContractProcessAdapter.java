/*
 * Adapts a list of Contract items through CommonAdapter, and keeps the Activity it was built with
 * in a field typed as Activity rather than Context.
 */
package com.talromex.palmmall.mcre.contractpass.fragment.adapter;

import android.app.Activity;

import com.talromex.palmmall.entity.contract.Contract;
import com.talromex.palmmall.module.view.adapter.CommonAdapter;
import com.talromex.palmmall.module.view.adapter.ViewHolder;

import java.util.List;

public class ContractProcessAdapter extends CommonAdapter<Contract> {

    private Activity activity;

    public ContractProcessAdapter(Activity context, int layoutId, List<Contract> datas) {
        super(context, layoutId, datas);
        activity = context;
    }

    @Override
    protected void convert(final ViewHolder holder, final Contract contract, final int position) {


    }
}
