/*
 * Binds contract search results to a two-line row: the contract name, then the tenant name
 * followed by a position code inside 【】 brackets.
 */
package com.talromex.palmmall.mcre.project_repair.adapter;

import android.content.Context;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.complaints.ContractResultBean;
import com.talromex.palmmall.module.view.adapter.CommonAdapter;
import com.talromex.palmmall.module.view.adapter.ViewHolder;

import java.util.List;

public class MRepairSourceListAdapter extends CommonAdapter<ContractResultBean> {

    Context mContext;

    public MRepairSourceListAdapter(Context context, int layoutId, List<ContractResultBean> listData) {
        super(context, layoutId, listData);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, ContractResultBean contract, int position) {
        if (contract != null) {
            holder.setText(R.id.choose_shop, contract.getName() == null ? "" : contract.getName());
            // Both parts default to 无, so a contract with no tenant name and no positions still
            // prints 无【无】.
            String tenantName = "无";
            String PositionsCode = "无";
            if(contract.getTenant() != null && contract.getTenant().getName() != null){
                tenantName = contract.getTenant().getName();
            }
            // Only the first position's code is shown; any further positions are ignored.
            if(contract.getPositions().size()>0){
                PositionsCode = contract.getPositions().get(0).getCode();
            }
            holder.setText(R.id.choose_contract,tenantName + "【" + PositionsCode + "】");
        }
    }


}
