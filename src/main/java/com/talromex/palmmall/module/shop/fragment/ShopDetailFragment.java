/*
 * Shows the details of one tenant. When the fragment is built with a Tenant, initWidget requests
 * the full tenant by its uuid, passing the user's store uuids and user groups as conditions. On
 * success the returned tenant replaces mTenant and updateView fills the text fields. On error a
 * toast is shown if the fragment is still attached. Without a tenant no request is made and the
 * fields keep their layout content.
 */
package com.talromex.palmmall.module.shop.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexBaseFragment;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.condition.GetTenantCondition;
import com.talromex.palmmall.entity.login.Store;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.tenant.Tenant;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

/**
 * 商户详情
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class ShopDetailFragment extends TalromexBaseFragment {

    // 编码
    @BindView(id = R.id.txt_code)
    TextView txt_code;

    // 名字
    @BindView(id = R.id.txt_name)
    TextView txt_name;
    // 简称
    @BindView(id = R.id.txt_shortName)
    TextView txt_shortName;
    // 是否签约
    @BindView(id = R.id.txt_State)
    TextView txt_State;
    // 联系人
    @BindView(id = R.id.txt_contactInfos)
    TextView txt_contactInfos;
    // 电话
    @BindView(id = R.id.txt_phone)
    TextView txt_phone;
    // 地址
    @BindView(id = R.id.txt_address)
    TextView txt_address;
    // 备注
    @BindView(id = R.id.txt_remark)
    TextView txt_remark;


    // Set by the constructor and then replaced by the fetched tenant; only its uuid is read before
    // the fetch.
    private Tenant mTenant;

    //构造函数
    public ShopDetailFragment() {
    }


    //构造函数
    public ShopDetailFragment(Tenant tenant) {
        mTenant = tenant;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_shop_detail, null);
        // Binding here fills the TextView fields that updateView writes to.
        AnnotateUtil.initBindView(rootView);
        return rootView;
    }


    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);

        // With the no-argument constructor mTenant is null and nothing is loaded.
        if (mTenant != null) {
            getTenant(mTenant.getUuid());
        }


    }


    /**
     * 商家详情
     *
     * @param uuid 商户UUID
     */
    private void getTenant(String uuid) {
        GetTenantCondition getTenantCondition = new GetTenantCondition();
        List<String> stores = new ArrayList<>();
        UserShop userShop = PalmMallSharedPreferenceManager.getUserShop();
        // A null store list is left out of the condition, but userShop itself is used without a
        // null check.
        if (userShop.getStores() != null) {
            for (int i = 0; i < userShop.getStores().size(); i++) {
                stores.add(userShop.getStores().get(i).getUuid());
            }
            getTenantCondition.setStores(stores);
        }
        getTenantCondition.setUserGroups(userShop.getUserGroups());
        PalmMallApiManager.getInstance().getTenant(uuid, getTenantCondition, new DataSource.DataSourceCallback<Tenant>() {
            @Override
            public void onSuccess(Tenant tenant) {

                // The fetched tenant replaces the one passed in, so mTenant holds the complete
                // record from here on.
                mTenant = tenant;
                updateView(tenant);
            }

            @Override
            public void onError(String message) {
                // The fragment may be detached by the time the callback runs, so no toast is shown
                // then.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }


    // Each null text field is shown as an empty string, and a tenant with no contracts shows as
    // unsigned.
    private void updateView(Tenant tenant) {
        // code
        txt_code.setText(tenant.getCode() == null ? "" : tenant.getCode());
        // name
        txt_name.setText(tenant.getName() == null ? "" : tenant.getName());
        // 简称
        txt_shortName.setText(tenant.getShortName() == null ? "" : tenant.getShortName());

        // 是否签约
        if (tenant.getContracts() != null && tenant.getContracts().size() > 0) {
            txt_State.setText("已签约");
        } else {
            txt_State.setText("未签约");
        }

        // 第一个联系人
        if (tenant.getContactInfos() != null && tenant.getContactInfos().size() > 0) {
            // Only the first contact is shown. With no contacts, the contact and phone views are
            // left as they were.
            txt_contactInfos.setText(tenant.getContactInfos().get(0).getContactor() == null ? "" : tenant.getContactInfos().get(0).getContactor());
            txt_phone.setText(tenant.getContactInfos().get(0).getPhone() == null ? "" : tenant.getContactInfos().get(0).getPhone());
        }
        // 地址
        txt_address.setText(tenant.getAddress() == null ? "" : tenant.getAddress());
        // 备注
        txt_remark.setText(tenant.getRemark() == null ? "" : tenant.getRemark());


    }


    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking is started here and ended in onPause.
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
