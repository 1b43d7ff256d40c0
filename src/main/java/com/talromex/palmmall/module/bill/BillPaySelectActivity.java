/*
 * Lets the user choose how much of an outstanding bill total to pay: tick a pay-all checkbox, tap
 * a suggested amount in a grid, or type an amount. The total comes in as an intent extra and is
 * rounded to cents. The grid listener, the checkbox listener and the text watcher all update
 * mPayAmount and keep the three controls in step, and any text set on the field re-enters the
 * watcher. Confirm rejects zero or anything above the total. Otherwise it posts the amount as a
 * Double on the default EventBus and closes.
 */
package com.talromex.palmmall.module.bill;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;

import com.talromex.gomorelibrary.utils.DialogUtils;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.entity.meterpay.PayAmount;
import com.talromex.palmmall.module.meterpay.adapter.PayAmountListAdapter;
import com.talromex.palmmall.module.view.TitleBar;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.List;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

public class BillPaySelectActivity extends TalromexTitleBaseActivity {

    @BindView(id = R.id.checkbox_all_select_total)
    CheckBox checkbox_all_select_total;
    @BindView(id = R.id.grid_view_pay_amount)
    GridView grid_view_pay_amount;
    @BindView(id = R.id.edt_amount)
    EditText edt_amount;
    @BindView(id = R.id.btn_confirm, click = true)
    Button btn_confirm;
    @BindView(id = R.id.btn_cancel, click = true)
    Button btn_cancel;

    /**
     * 是否手动选择了建议金额
     */
    private boolean isSelectPayAmount = false;

    /**
     * 用户所输入或者选择的金额
     */
    private Double mPayAmount = 0.0;
    /**
     * The total read from the intent, rounded half-up to two decimals, so 123.456 becomes 123.46.
     * It is zero when the extra is absent.
     */
    private double selectSubjectsTotal = 0.00;
    /**
     * Intent extra key whose double value initData reads as the payable total.
     */
    public static final String SELECT_SUBJECTS_TOTAL = "SelectSubjectsTotal";

    List<PayAmount> listData;
    PayAmountListAdapter mPayAmountListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_select_bill);
        AnnotateUtil.initBindView(this);
        // initData must run first, so that selectSubjectsTotal is set before initView ticks the
        // checkbox and copies the total into the field.
        initData();
        initView();

    }


    private void initData() {
        selectSubjectsTotal = getIntent().getDoubleExtra(SELECT_SUBJECTS_TOTAL, 0.00);
        selectSubjectsTotal = new BigDecimal(selectSubjectsTotal).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private void initView() {
        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
        listData = PayAmount.getBillPayAmountList();
        mPayAmountListAdapter = new PayAmountListAdapter(BillPaySelectActivity.this, listData);
        grid_view_pay_amount.setAdapter(mPayAmountListAdapter);

        grid_view_pay_amount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                edt_amount.setText("");
                for (int i = 0; i < listData.size(); i++) {
                    listData.get(i).setChecked(false);
                }
                isSelectPayAmount = true;
                // The flag is set before setText. If the watcher accepts the formatted text, it
                // clears every grid check and resets the flag, so the tapped item and the flag are
                // set again after the text change.
                mPayAmount = listData.get(position).getPayAmount();
                edt_amount.setText(StringUtils.StrFormatNumber(mPayAmount));
                listData.get(position).setChecked(true);
                isSelectPayAmount = true;
                mPayAmountListAdapter.notifyDataSetChanged();
                checkbox_all_select_total.setChecked(false);
            }
        });

        checkbox_all_select_total.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    for (int i = 0; i < listData.size(); i++) {
                        listData.get(i).setChecked(false);
                    }
                    mPayAmountListAdapter.notifyDataSetChanged();
                    mPayAmount = selectSubjectsTotal;
                    edt_amount.setText(StringUtils.StrFormatNumber(mPayAmount));
                }
            }
        });
        // Ticking after the listener is attached runs it once and fills the field with the total.
        // The watcher is not registered yet, so mPayAmount is set directly by the listener.
        checkbox_all_select_total.setChecked(true);


        edt_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();

                // 小数点后超过两位时删除多余的一位
                int posDot = temp.indexOf(".");
                // Drops the third decimal digit: 12.345 has its dot at index 2 and length 6, so
                // index 5 is deleted, giving 12.34. The deletion re-enters this watcher, so a
                // pasted 1.2345 loses one digit per pass until two decimals remain.
                if (posDot > 0) {
                    if (temp.length() - posDot - 1 > 2) {
                        s.delete(posDot + 3, posDot + 4);
                    }
                }

                if (StringUtils.isAmount(s.toString())) {
                    if (isSelectPayAmount) {
                        for (int i = 0; i < listData.size(); i++) {
                            listData.get(i).setChecked(false);
                        }
                        isSelectPayAmount = false;
                        mPayAmountListAdapter.notifyDataSetChanged();
                    }
                    try {
                        mPayAmount = Double.parseDouble(s.toString());
                        // An exact match with the total ticks the pay-all box. Its listener fires
                        // only if the box was unticked, and then clears the grid and writes the
                        // total again.
                        if (mPayAmount == selectSubjectsTotal) {
                            checkbox_all_select_total.setChecked(true);
                        } else {
                            checkbox_all_select_total.setChecked(false);
                        }
                    } catch (Exception e) {
                        mPayAmount = 0.0;
                    }

                } else {
                    // Rejected text is cleared, which re-enters the watcher with an empty string.
                    // The empty check stops that pass from clearing again.
                    if (!s.toString().equals("")) {
                        edt_amount.setText("");
                    }
                    mPayAmount = 0.0;
                }
            }
        });
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {

    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_confirm:
                // Zero covers both nothing chosen and invalid input, since the watcher resets
                // mPayAmount to 0.0 in both cases.
                if (mPayAmount != 0) {
                    if (mPayAmount > selectSubjectsTotal) {
                        DialogUtils.warningDialog(this, "总金额不得大于全部未缴金额!");
                        return;
                    }
                    EventBus.getDefault().post(mPayAmount);
                    finish();
                } else {
                    if (edt_amount.getText().toString().equals("0")) {
                        showShortToast("输入金额不能为0");
                        return;
                    }
                    showShortToast("请选择或输入金额");
                }
                break;
            default:
                break;
        }
    }
}
