/*
 * Edits one material cost line of a maintenance order. The line is an existing entry picked by
 * position, or a new one when position is NEW_FEE or out of range. The order comes from the
 * intent, and its material list is changed in place and written back to the order. On both save
 * and delete the whole order is posted on the EventBus before the screen closes. The material is
 * chosen on a separate cost-type screen, which returns a MaterialBean event that updateView copies
 * into the fields.
 */
package com.talromex.palmmall.mcre.device.maintain.edit;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talromex.gomorelibrary.utils.DialogUtils;
import com.talromex.gomorelibrary.view.sweetdialog.SweetAlertDialog;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.model.MDeviceMaintainData;
import com.talromex.palmmall.model.MaterialBean;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.select.ProjectCommonView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修单->费用项详情
 */
public class MDeviceMaintainCostItemActivity extends TalromexTitleBaseActivity
{
    /**
     * Intent extra holding the index of the material to edit; if it is absent the screen treats
     * the entry as NEW_FEE.
     */
    public static final String MATERIAL_POSITION = "materialPosition";

    public static final String DEVICE_MAINTAIN_DATA = "DeviceMaintainData";

    /**
     * Marks a new cost line; initView and saveCost also treat any index outside the list as new.
     */
    public static final int NEW_FEE = -1;

    @Bind(R.id.btn_delete)
    Button btn_delete;

    @Bind(R.id.txt_cost_type)
    TextView txt_cost_type;

    @Bind(R.id.edt_number)
    EditText edt_number;

    @Bind(R.id.edt_price)
    EditText edt_price;

    MDeviceMaintainData mDeviceMaintainData;

    MaterialBean mMaterialBean;

    List<MaterialBean> mMaterialList;

    private int position = NEW_FEE;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_device_maintain_cost_item);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData()
    {
        if (getIntent() != null) {
            // initData relies on this extra, since getMaterials is called on the result directly.
            mDeviceMaintainData = (MDeviceMaintainData) getIntent().getSerializableExtra(DEVICE_MAINTAIN_DATA);
            position = getIntent().getIntExtra(MATERIAL_POSITION, NEW_FEE);
        }
        mMaterialList = mDeviceMaintainData.getMaterials();
        if (mMaterialList == null)
            mMaterialList = new ArrayList<>();
    }

    private void initView()
    {
        // Price is never typed here; only updateView fills it from the chosen material's total.
        edt_price.setEnabled(false);
        // Only a valid index shows the delete button and loads that material; any other index
        // starts an empty new line.
        if (mMaterialList.size() > 0 && position >= 0 && position < mMaterialList.size()) {
            btn_delete.setVisibility(View.VISIBLE);
            mMaterialBean = mMaterialList.get(position);
            updateView();
        }
        else
            btn_delete.setVisibility(View.GONE);
    }

    @Override
    public void titleBarRightOnClick()
    {
        super.titleBarRightOnClick();
        saveCost();
    }

    private void saveCost()
    {
        // Checks run in this order: material chosen, quantity given, price given, quantity
        // non-zero, quantity within stock when stock is known. The first failure shows a toast and
        // keeps the screen open.
        if (mMaterialBean == null) {
            showShortToast("请先选择物料!");
        }
        else if (StringUtils.isEmpty(edt_number.getText().toString())) {
            showShortToast("请输入数量");
        }
        else if (StringUtils.isEmpty(edt_price.getText().toString())) {
            showShortToast("请输入单价");
        }
        else {
            double qty = Double.parseDouble(edt_number.getText().toString());
            double price = Double.parseDouble(edt_price.getText().toString());
            if (qty == 0) {
                showShortToast("数量不能为0");
            }
            else if (mMaterialBean.getWarehouseQty() != null && (qty > mMaterialBean.getWarehouseQty())) {
                showShortToast("库存不足!");
            }
            else {
                mMaterialBean.setTotal(new MaterialBean.Total(price, qty));
                // An existing entry is replaced at the same index; a new one is added at the end.
                if (position >= 0 && position < mMaterialList.size()) {
                    mMaterialList.remove(position);
                    mMaterialList.add(position, mMaterialBean);
                }
                else {
                    mMaterialList.add(mMaterialBean);
                }
                mDeviceMaintainData.setMaterials(mMaterialList);
                // The whole order is posted as an event; this activity takes no
                // MDeviceMaintainData events itself.
                EventBus.getDefault().post(mDeviceMaintainData);
                finish();
            }
        }
    }

    private void deleteCost()
    {
        // When the index is not valid nothing is removed, but the unchanged order is still posted.
        if (mMaterialList != null && position >= 0 && position < mMaterialList.size())
            mMaterialList.remove(position);
        mDeviceMaintainData.setMaterials(mMaterialList);
        EventBus.getDefault().post(mDeviceMaintainData);
        finish();
    }

    @Override
    protected void initTitleBar(TitleBar titleBar)
    {
        titleBar.setCenterTitle("费用项详情");
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
        titleBar.setRightButton("保存", R.drawable.transparent, 0, this);
    }

    @OnClick({R.id.txt_cost_type, R.id.btn_delete})
    void OnClick(View view)
    {
        switch (view.getId()) {
            case R.id.txt_cost_type:
                //选择费用项
                edt_number.setText("");
                edt_price.setText("");
                // The order's own store comes first, the globally selected store is the fallback,
                // and an empty string is passed when neither exists.
                String storeUuid = "";
                if (mDeviceMaintainData.getStore() != null) {
                    storeUuid = mDeviceMaintainData.getStore().getUuid();
                }
                else {
                    if (ProjectCommonView.selectStore != null) {
                        storeUuid = ProjectCommonView.selectStore.getUuid();
                    }
                }
                IntentStart.getInstance().startDeviceMaintainCostTypeActivity(this,storeUuid);
                break;
            case R.id.btn_delete:
                //删除费用项
                DialogUtils.confirmDialog(this, "提示", "确认删除吗?", new SweetAlertDialog.OnSweetClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog)
                    {
                        DialogUtils.closeLoadingDialog();
                        deleteCost();
                    }
                });
                break;
            default:
                break;

        }
    }

    /**
     * Receives the material chosen on the cost-type screen; a null event clears mMaterialBean and
     * leaves the fields as they are.
     */
    public void onEventMainThread(MaterialBean materialBean)
    {
        mMaterialBean = materialBean;
        if (mMaterialBean != null) {
            updateView();
        }
    }

    private void updateView()
    {
        if (mMaterialBean.getMaterial() != null) {
            txt_cost_type.setText(mMaterialBean.getMaterial().getName() == null ? "" : mMaterialBean.getMaterial().getName());
        }
        if (mMaterialBean.getTotal() != null) {
            // Quantity is shown cast to int, e.g. 2.0 as 2 and 2.5 as 2, while price is formatted
            // by StringUtils.StrFormatNumber.
            edt_number.setText("" + (int) mMaterialBean.getTotal().getQty());
            edt_price.setText(StringUtils.StrFormatNumber(mMaterialBean.getTotal().getPrice()));
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Analytics page start and end are paired between onResume and onPause.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
