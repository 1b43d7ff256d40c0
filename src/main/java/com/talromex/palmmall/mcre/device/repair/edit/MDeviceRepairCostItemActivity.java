/*
 * Edits a single cost entry (a MaterialBean) inside an MDeviceRepairData passed in by intent. A
 * valid position edits that entry; NEW_FEE or an out-of-range position adds a new one. Tapping the
 * cost type clears the inputs and opens the material picker. The picker's MaterialBean arrives
 * through EventBus in onEventMainThread and fills the fields. Saving validates the input and
 * replaces or appends the entry, while deleting removes it. Both post the whole MDeviceRepairData
 * back on EventBus and finish. EventBus registration lasts from onCreate to onDestroy.
 */
package com.talromex.palmmall.mcre.device.repair.edit;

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
import com.talromex.palmmall.model.MDeviceRepairData;
import com.talromex.palmmall.model.MaterialBean;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.view.TitleBar;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备维修费用项详情
 */
public class MDeviceRepairCostItemActivity extends TalromexTitleBaseActivity {
    public static final String STORE_UUID = "storeUuid";
    public static final String DEVICE_REPAIR_DATA = "MDeviceRepairData";
    public static final String MATERIAL_POSITION = "materialPosition";
    /**
     * Default position meaning "add a new entry". With it, the delete button is hidden and saving
     * appends.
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

    private String storeUuid;
    private int position = NEW_FEE;
    MDeviceRepairData mDeviceRepairData;
    List<MaterialBean> mMaterialList;
    MaterialBean mMaterialBean;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_repair_cost_item);
        // Registered before the picker can be opened, so its MaterialBean post reaches
        // onEventMainThread.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    /**
     * 初始化全局数据
     */
    private void initData() {
        if (getIntent() != null) {
            storeUuid = getIntent().getStringExtra(STORE_UUID);
            // Callers must pass DEVICE_REPAIR_DATA, because getMaterials is called on it below
            // without a null check.
            mDeviceRepairData = (MDeviceRepairData) getIntent().getSerializableExtra(DEVICE_REPAIR_DATA);
            position = getIntent().getIntExtra(MATERIAL_POSITION, NEW_FEE);
        }
        mMaterialList = mDeviceRepairData.getMaterials();
        if (mMaterialList == null) {
            // An absent materials list becomes an empty one, so save and delete can always add to
            // it or index it.
            mMaterialList = new ArrayList<>();
        }
    }

    private void initView() {

        // The price field cannot be edited. Its value comes only from the selected material in
        // updateView.
        edt_price.setEnabled(false);

        // Edit mode needs a valid index. For example, with 3 entries, position 3 or -1 selects add
        // mode, and the delete button is hidden.
        if (mMaterialList.size() > 0 && position >= 0 && position < mMaterialList.size()) {
            btn_delete.setVisibility(View.VISIBLE);
            mMaterialBean = mMaterialList.get(position);
            updateView();
        } else {
            btn_delete.setVisibility(View.GONE);
        }
    }

    @Override
    public void titleBarRightOnClick() {
        super.titleBarRightOnClick();
        saveCost();
    }

    /**
     * 保存费用项
     */
    private void saveCost() {
        if (mMaterialBean == null) {
            showShortToast("请先选择物料!");
            return;
        }
        if (StringUtils.isEmpty(edt_number.getText().toString())) {
            showShortToast("请输入数量");
            return;
        }
        if (StringUtils.isEmpty(edt_price.getText().toString())) {
            showShortToast("请输入单价");
            return;
        }
        double number = Double.parseDouble(edt_number.getText().toString());
        double price = Double.parseDouble(edt_price.getText().toString());
        // Only zero is rejected here. Text that is not a number is not checked before the two
        // parseDouble calls above.
        if (number == 0) {
            showShortToast("数量不能为0");
            return;
        }
        // warehouseQty is the stock the picker copied from the list item. For example, a stock of
        // 5 and a quantity of 6 give the shortage toast. A null value skips the check.
        if (mMaterialBean.getWarehouseQty() != null && number > mMaterialBean.getWarehouseQty()) {
            showShortToast("库存不足!");
            return;
        }

        // The total is rebuilt from the displayed price and the entered quantity.
        mMaterialBean.setTotal(new MaterialBean.Total(price, number));

        // Replacing at the same index keeps the entry's order in the list. Any other position
        // appends.
        if (position >= 0 && position < mMaterialList.size()) {
            mMaterialList.remove(position);
            mMaterialList.add(position, mMaterialBean);
        } else {
            mMaterialList.add(mMaterialBean);
        }
        //存数据
        mDeviceRepairData.setMaterials(mMaterialList);
        //返回修改
        EventBus.getDefault().post(mDeviceRepairData);
        finish();
    }

    /**
     * 删除费用项
     */
    private void deleteCost() {
        // The updated data is posted even when the position matches no entry and nothing is
        // removed.
        if (mMaterialList != null && position >= 0 && position < mMaterialList.size()) {
            mMaterialList.remove(position);
        }

        //存数据
        mDeviceRepairData.setMaterials(mMaterialList);
        //返回修改
        EventBus.getDefault().post(mDeviceRepairData);
        finish();
    }


    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("费用项详情");
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
        titleBar.setRightButton("保存", R.drawable.transparent, 0, this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.txt_cost_type, R.id.btn_delete})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.txt_cost_type:
                // The inputs are cleared so an old quantity and price cannot be saved with a newly
                // picked material. updateView fills them again when the bean arrives.
                edt_number.setText("");
                edt_price.setText("");
                IntentStart.getInstance().startMDeviceCostTypeActivity(this, storeUuid);
                break;
            case R.id.btn_delete:
                DialogUtils.confirmDialog(this, "提示", "确认删除吗?", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Closes any loading dialog before the entry is removed and the screen
                        // finishes.
                        DialogUtils.closeLoadingDialog();
                        deleteCost();
                    }
                });
                break;

        }
    }

    /**
     * A null bean still replaces the current selection, so saving will then ask for a material to
     * be chosen.
     */
    public void onEventMainThread(MaterialBean bean) {
        mMaterialBean = bean;
        if (mMaterialBean != null) {
            updateView();
        }
    }


    private void updateView() {
        // A null material leaves the previous text in place. A null name shows an empty text.
        if (mMaterialBean.getMaterial() != null) {
            txt_cost_type.setText(mMaterialBean.getMaterial().getName() == null ? "" : mMaterialBean.getMaterial().getName());
        }
        if (mMaterialBean.getTotal() != null) {
            // The quantity is cast to int for display, so a stored 2.5 is shown as "2". The price
            // is formatted through StrFormatNumber.
            edt_number.setText(((int) mMaterialBean.getTotal().getQty()) + "");
            edt_price.setText(StringUtils.StrFormatNumber(mMaterialBean.getTotal().getPrice()));
        }
    }
}
