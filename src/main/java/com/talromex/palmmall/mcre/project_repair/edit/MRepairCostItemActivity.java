/*
 * Edits one cost entry of a repair record: the labor fee, the parts fee, or one material line in
 * the record's fee list. The caller passes the record, a position code and two context strings in
 * the Intent. initData uses the position to choose which entry to load, and updateView fills the
 * number and price fields from the selected FeeRecordsBean. A FeeRecordsBean posted on EventBus
 * replaces the selection. Saving or deleting changes the same record object and posts the whole
 * record on EventBus before finishing.
 */
package com.talromex.palmmall.mcre.project_repair.edit;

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
import com.talromex.palmmall.common.utils.EditTextUtil;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.model.FeeRecordsBean;
import com.talromex.palmmall.model.MProjectRepairData;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.view.TitleBar;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MRepairCostItemActivity extends TalromexTitleBaseActivity {
    /**
     * Position codes: NEW_FEE adds a new material line, the two other negative constants select
     * the record's fixed labor and parts fees, and any value from 0 up is an index into
     * getFeeRecords().
     */
    public static final int NEW_FEE = -1;
    public static final int ARTIFICIAL_FEE = -10;
    public static final int PARTS_FEE = -20;
    public static final String FEE_RECORD_POSITION = "feeRecordPosition";
    public static final String STORE_UUID = "storeUuid";
    public static final String MAINTAIN_OBJECT = "maintainObject";
    public static final String REPAIR_RECORD = "RepairRecord";
    private String storeUuid;
    private String maintainObject;
    /**
     * Defaults to NEW_FEE, so a launch without the extra is treated as a new entry; saveCost and
     * deleteCost reuse it as the list index to replace or remove.
     */
    private int position = NEW_FEE;
    @Bind(R.id.btn_delete)
    Button btn_delete;
    @Bind(R.id.txt_cost_type)
    TextView txt_cost_type;
    @Bind(R.id.edt_number)
    EditText edt_number;
    @Bind(R.id.edt_price)
    EditText edt_price;
    /**
     * Entry being edited; for a new entry it stays null until a cost type is picked, which is the
     * first thing saveCost checks.
     */
    FeeRecordsBean mRecordsBean;
    /**
     * Record that saving and deleting change and then post; initData creates a blank one when none
     * is passed, so it is not null afterwards.
     */
    MProjectRepairData.RepairRecord mRepairRecord;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mrepair_cost_item);
        EventBus.getDefault().register(this);
        // Views must be bound before initData, because initData shows or hides btn_delete and
        // locks txt_cost_type.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    /**
     * Reads the extras and picks the entry to load from position. Example: ARTIFICIAL_FEE (-10)
     * builds a FeeRecordsBean with quantity 1 from the record's labor subject and fee, while
     * position 2 loads getFeeRecords().get(2) only if the list has at least three entries.
     */
    private void initData() {
        if (getIntent() != null) {
            maintainObject = getIntent().getStringExtra(MAINTAIN_OBJECT);
            storeUuid = getIntent().getStringExtra(STORE_UUID);
            mRepairRecord = (MProjectRepairData.RepairRecord) getIntent().getSerializableExtra(REPAIR_RECORD);
            position = getIntent().getIntExtra(FEE_RECORD_POSITION, NEW_FEE);
        }
        if (mRepairRecord != null) {
            switch (position) {
                case ARTIFICIAL_FEE:
                    btn_delete.setVisibility(View.VISIBLE);
                    // The labor fee is not stored as a FeeRecordsBean, so one is built here; its
                    // name 人工费 is the text that updateView, saveCost and deleteCost later compare
                    // the label against.
                    mRecordsBean = new FeeRecordsBean(mRepairRecord.getArtificalSubject(), new UCN(null, null, "人工费"), 1, mRepairRecord.getArtificialFee());
                    // An existing entry can't change type: the label stops opening the picker and
                    // loses its drawable.
                    txt_cost_type.setClickable(false);
                    txt_cost_type.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    updateView();
                    break;
                case PARTS_FEE:
                    btn_delete.setVisibility(View.VISIBLE);
                    mRecordsBean = new FeeRecordsBean(mRepairRecord.getPartsSubject(), new UCN(null, null, "配件费"), 1, mRepairRecord.getPartsFee());
                    txt_cost_type.setClickable(false);
                    txt_cost_type.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    updateView();
                    break;
                case NEW_FEE:
                    btn_delete.setVisibility(View.GONE);
                    break;
                // Any other code, including negative values other than the three constants, locks
                // the type; an out-of-range index leaves mRecordsBean null, so saving asks for a
                // cost item, and btn_delete keeps the visibility set in the layout.
                default:
                    txt_cost_type.setClickable(false);
                    txt_cost_type.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    if (mRepairRecord.getFeeRecords() == null || position < 0 || position >= mRepairRecord.getFeeRecords().size()) {
                        break;
                    }
                    btn_delete.setVisibility(View.VISIBLE);
                    mRecordsBean = mRepairRecord.getFeeRecords().get(position);
                    updateView();
                    break;
            }
        } else {
            btn_delete.setVisibility(View.GONE);
            // Without a passed record a blank one is created, so saveCost can still fill it in and
            // post it.
            mRepairRecord = new MProjectRepairData.RepairRecord();
        }
    }

    private void initView() {
        EditTextUtil.inputDotTwo(edt_price);
    }

    /**
     * 费用类型选择回调
     */
    public void onEventMainThread(FeeRecordsBean RecordsBean) {
        // EventBus calls this on the main thread for every posted FeeRecordsBean while the
        // activity is registered, from onCreate to onDestroy; a null event clears the selection
        // and leaves the fields as they are.
        mRecordsBean = RecordsBean;
        if (mRecordsBean != null) {
            updateView();
        }

    }

    /**
     * 更新页面显示
     */
    private void updateView() {
        // The label decides the form: for 人工费 or 配件费 the number is fixed at 1 and only the price
        // can be edited; otherwise the number can be edited and the price comes from the entry. A
        // new material line takes the warehouse quantity as its number, and an existing one shows
        // its quantity cast to int, so 2.7 shows as 2.
        if (mRecordsBean.getMaterial() != null) {
            txt_cost_type.setText(mRecordsBean.getMaterial().getName() == null ? "" : mRecordsBean.getMaterial().getName());
        }
        if (txt_cost_type.getText().toString().equals("人工费") || txt_cost_type.getText().toString().equals("配件费")) {
            edt_number.setText("1");
            edt_number.setEnabled(false);
            edt_price.setEnabled(true);
            if (position == NEW_FEE) {
                // A new labor or parts fee starts with an empty price; otherwise the entry's price
                // is shown through parseSeparatorNumber.
                edt_price.setText("");
            } else {
                edt_price.setText(StringUtils.parseSeparatorNumber(mRecordsBean.getPrice()));
            }
        } else {
            edt_number.setEnabled(true);
            edt_price.setEnabled(false);
            if (position != NEW_FEE) {
                edt_number.setText("" + (int) mRecordsBean.getQty());
            } else if (mRecordsBean.getWarehouseQty()!=null) {
                edt_number.setText("" + (int) mRecordsBean.getWarehouseQty().doubleValue());
            }
            // saveCost removes commas from this text before parsing it back to a double.
            edt_price.setText(StringUtils.parseSeparatorNumber(mRecordsBean.getPrice()));
        }
    }


    /**
     * The title bar's save button ends up here.
     */
    @Override
    public void titleBarRightOnClick() {
        super.titleBarRightOnClick();
        saveCost();
    }


    /**
     * 保存费用，计算金额并检查库存
     */
    private void saveCost() {
        // Checks the inputs, computes total = price × quantity rounded half-up to two decimals,
        // and writes it into the record. Example: quantity 3 and price text 1,234.50 give 1234.5
        // once the comma is removed, so the total is 3703.5. Labor and parts go to their own
        // record fields; a material line is checked for zero quantity and stock before it is
        // placed in the fee list.
        if (mRecordsBean == null) {
            showShortToast("请先选择费用项!");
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
        mRecordsBean.setQty(Double.parseDouble(edt_number.getText().toString()));
        mRecordsBean.setPrice(Double.parseDouble(edt_price.getText().toString().replace(",", "")));
        double total = mRecordsBean.getPrice() * mRecordsBean.getQty();
        // new BigDecimal(double) keeps the exact binary value and setScale then rounds it, so a
        // price of 0.125 with quantity 1 is stored as 0.13.
        BigDecimal b = new BigDecimal(total);
        total = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        mRecordsBean.setTotal(total);
        if (txt_cost_type.getText().toString().equals("人工费")) {
            mRepairRecord.setArtificalSubject(mRecordsBean.getSubject());
            mRepairRecord.setArtificialFeeCharge(true);
            mRepairRecord.setArtificialFee(total);
        } else if (txt_cost_type.getText().toString().equals("配件费")) {
            mRepairRecord.setPartsSubject(mRecordsBean.getSubject());
            mRepairRecord.setPartsFeeCharge(true);
            mRepairRecord.setPartsFee(total);
        } else {
            // The zero and stock checks apply only to material lines; for labor and parts,
            // updateView sets the quantity to 1.
            if (mRecordsBean.getQty() == 0) {
                showShortToast("数量不能为0");
                return;
            }
            if (mRecordsBean != null && mRecordsBean.getWarehouseQty() != null && mRecordsBean.getQty() > mRecordsBean.getWarehouseQty()) {
                showShortToast("库存不足!");
                return;
            }
            mRepairRecord.setMaterialFeeCharge(true);
            if (mRepairRecord.getFeeRecords() != null) {
                // A valid index replaces the entry in place and keeps the list order; NEW_FEE or
                // any out-of-range value appends the entry instead.
                if (position >= 0 && position < mRepairRecord.getFeeRecords().size()) {
                    mRepairRecord.getFeeRecords().remove(position);
                    mRepairRecord.getFeeRecords().add(position, mRecordsBean);
                } else {
                    mRepairRecord.getFeeRecords().add(mRecordsBean);
                }
            } else {
                // A record with no fee list gets a new list holding only this entry.
                List<FeeRecordsBean> feeRecords = new ArrayList<>();
                feeRecords.add(mRecordsBean);
                mRepairRecord.setFeeRecords(feeRecords);
            }
        }
        // The whole record is posted, so a subscriber to RepairRecord receives every fee together,
        // not just the edited one.
        EventBus.getDefault().post(mRepairRecord);
        finish();
    }

    /***
     * 删除费用项
     */
    private void deleteCost() {
        // Undoes what saveCost writes: labor or parts are cleared and marked as not charged, and a
        // material line is removed at position. An out-of-range position changes nothing, but the
        // caller still posts the record and finishes.
        if (txt_cost_type.getText().toString().equals("人工费")) {
            mRepairRecord.setArtificalSubject(null);
            mRepairRecord.setArtificialFeeCharge(false);
            mRepairRecord.setArtificialFee(0);
        } else if (txt_cost_type.getText().toString().equals("配件费")) {
            mRepairRecord.setPartsSubject(null);
            mRepairRecord.setPartsFeeCharge(false);
            mRepairRecord.setPartsFee(0);
        } else {
            if (mRepairRecord.getFeeRecords() == null || position < 0 || position >= mRepairRecord.getFeeRecords().size()) {
                return;
            }
            mRepairRecord.getFeeRecords().remove(position);
        }
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("费用项详情");
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
        titleBar.setRightButton("保存", R.drawable.transparent, 0, this);
    }

    @OnClick({R.id.btn_delete, R.id.txt_cost_type})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.txt_cost_type:
                // Both fields are cleared before the type picker opens, so values for the old type
                // are not left next to a new one.
                edt_number.setText("");
                edt_price.setText("");
                // Hands the record, the maintenance object and the store id to the cost-type
                // screen.
                IntentStart.getInstance().startMCostTypeActivity(this, maintainObject, storeUuid, mRepairRecord);
            break;
            case R.id.btn_delete:
                DialogUtils.confirmDialog(MRepairCostItemActivity.this, "提示", "确认删除吗?", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // After confirmation the entry is removed, the record is posted and the
                        // screen closes, the same way out as saving.
                        DialogUtils.closeLoadingDialog();
                        deleteCost();
                        EventBus.getDefault().post(mRepairRecord);
                        finish();
                    }
                });
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page timing for analytics; onPause ends it under the same class name.
        MobclickAgent.onPageStart(this.getClass().getName()); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with register in onCreate, so FeeRecordsBean events stop reaching this screen once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
