/*
 * Lets the user choose a charge amount, either by tapping a preset in a grid or by typing one. The
 * grid and the text field exclude each other: a grid tap clears the text and checks one item, and
 * valid typed text unchecks the grid. Both paths write the current choice into mPayAmount. On
 * confirm, a nonzero amount is posted as a Double on the default EventBus and the screen closes;
 * zero shows a prompt instead.
 */
package com.talromex.palmmall.module.meterpay;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.entity.meterpay.PayAmount;
import com.talromex.palmmall.module.meterpay.adapter.PayAmountListAdapter;
import com.talromex.palmmall.module.view.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.List;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

public class PaySelectActivity extends TalromexTitleBaseActivity {
    @BindView(id = R.id.edt_amount)
    EditText edt_amount;
    @BindView(id = R.id.grid_view_pay_amount)
    GridView grid_view_pay_amount;
    @BindView(id = R.id.btn_cancel, click = true)
    Button btn_cancel;
    @BindView(id = R.id.btn_confirm, click = true)
    Button btn_confirm;
    /**
     * Shared with PayAmountListAdapter. Changing an item's checked flag here changes what the grid
     * draws after notifyDataSetChanged.
     */
    List<PayAmount> listData;
    PayAmountListAdapter mPayAmountListAdapter;
    private boolean isSelectPayAmount=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_select);
        AnnotateUtil.initBindView(this);
        initView();
    }

    /**
     * 参数初始化
     */
    private void initView() {
        // Applies the zoom animations to the transition into this screen.
        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
        listData = PayAmount.getPayAmountList();
        mPayAmountListAdapter = new PayAmountListAdapter(this, listData);
        grid_view_pay_amount.setAdapter(mPayAmountListAdapter);
        grid_view_pay_amount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The field is cleared before the amount is assigned. When the watcher runs for
                // this empty text, it resets mPayAmount to 0, so the preset value has to be
                // written afterwards.
                edt_amount.setText("");
                for (int i = 0; i < listData.size(); i++) {
                    listData.get(i).setChecked(false);
                }
                isSelectPayAmount = true;
                mPayAmount = listData.get(position).getPayAmount();
                listData.get(position).setChecked(true);
                mPayAmountListAdapter.notifyDataSetChanged();
            }
        });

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
                int posDot = temp.indexOf(".");
                // Keeps at most two digits after a decimal point that is not the first character.
                // For "12.345", posDot is 2 and 6 - 2 - 1 = 3 > 2, so index 5 is deleted, leaving
                // "12.34".
                if (posDot > 0) {
                    if (temp.length() - posDot - 1 > 2) {
                        s.delete(posDot + 3, posDot + 4);
                    }
                }
                if (StringUtils.isAmount(s.toString())) {
                    // The grid is unchecked only once, on the first valid keystroke after a preset
                    // tap, which avoids redrawing the grid on every character.
                    if (isSelectPayAmount) {
                        for (int i = 0; i < listData.size(); i++) {
                            listData.get(i).setChecked(false);
                        }
                        isSelectPayAmount = false;
                        mPayAmountListAdapter.notifyDataSetChanged();
                    }
                    try {
                        mPayAmount = Double.parseDouble(s.toString());
                    } catch (Exception e) {
                        // Text that passes isAmount but cannot be parsed counts as no amount
                        // chosen.
                        mPayAmount = 0.00;
                    }
                } else {
                    // Invalid text is wiped. The empty check avoids clearing a field that is
                    // already empty. In both cases the amount falls back to 0.
                    if (!s.toString().equals("")) {
                        edt_amount.setText("");
                    }

                    mPayAmount = 0.00;
                }
            }
        });
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {

    }

    /**
     * Holds the current choice. A value of 0 means nothing is chosen, which is what the confirm
     * button checks for.
     */
    private Double mPayAmount = 0.00;

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.btn_cancel:
                 finish();
                break;
            case R.id.btn_confirm:

                // The boxed Double is unboxed for the comparison, so an amount of 0.00 from either
                // input path is refused.
                if (mPayAmount != 0) {
                    // Subscribers receive the amount by its Double type on the default bus.
                    EventBus.getDefault().post(mPayAmount);
                    finish();
                } else {
                    showShortToast("请选择或输入金额");
                }

                break;
        }
    }
}
