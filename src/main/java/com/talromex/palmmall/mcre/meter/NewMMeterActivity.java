/*
 * Screen for entering a new meter reading. The user opens a meter chooser or a QR capture, and the
 * meter arrives either as an EventBus MUseMeters event or by looking up a String event through
 * queryUseMeterUuid. setMeter then fills the labels and the shared mMeterData payload and picks a
 * period type, which a dialog over the meter's PeriodValues can change. The title bar's right
 * button validates the input, asks for confirmation, and then meterCreate adds the reading and
 * remark to mMeterData and submits it.
 */
package com.talromex.palmmall.mcre.meter;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talromex.gomorelibrary.utils.DialogUtils;
import com.talromex.gomorelibrary.view.sweetdialog.SweetAlertDialog;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.EditTextUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.meter.MUseMeters;
import com.talromex.palmmall.entity.meter.PeriodValues;
import com.talromex.palmmall.mcre.meter.adapter.MeterPeriodListAdapter;
import com.talromex.palmmall.model.MMeterData;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.view.MyListView;
import com.talromex.palmmall.module.view.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NewMMeterActivity extends TalromexTitleBaseActivity {

    @Bind(R.id.txt_meter)
    TextView txt_meter;
    @Bind(R.id.txt_position)
    TextView txt_position;
    @Bind(R.id.txt_multiply)
    TextView txt_multiply;
    @Bind(R.id.txt_time_type)
    TextView txt_time_type;
    @Bind(R.id.txt_lastValue)
    TextView txt_lastValue;
    @Bind(R.id.edt_value)
    EditText edt_value;
    @Bind(R.id.edt_remark)
    EditText edt_remark;

    /**
     * The chosen period; null until setMeter or the dialog picks one, and checkIsCreate refuses to
     * submit while it is null.
     */
    PeriodValues mPeriodValues;
    MUseMeters mUseMeters;
    /**
     * Request payload built up in steps: setMeter stores meter, position and store, and
     * meterCreate adds the period values and remark just before sending.
     */
    private MMeterData mMeterData;
    UserShop mUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initView, which configures edt_value, and initData must
        // create mMeterData before any meter event reaches setMeter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_mmeter);
        // Registration is paired with the unregister in onDestroy; both onEventMainThread handlers
        // are reached only through this registration.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        mUser = PalmMallSharedPreferenceManager.getUserShop();
        mMeterData = new MMeterData();
    }

    private void initView() {
        EditTextUtil.inputDotTwo(edt_value);
    }

    @Override
    protected void initTitleBar(TitleBar titleBarBase) {
        titleBarBase.setCenterTitle("新建仪表录入单");
        titleBarBase.setCenterTextColor(getResources().getColor(R.color.white));
        titleBarBase.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
        titleBarBase.setRightButton("提交", R.drawable.transparent, 0, this);
    }

    @OnClick({R.id.btn_img_qr_code, R.id.txt_time_type, R.id.txt_meter})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.txt_meter:
                openActivity(MChooseMeterActivity.class);
                break;
            case R.id.txt_time_type:
                showMeterPeriodType();
                break;
            case R.id.btn_img_qr_code:
                IntentStart.getInstance().startMipcaActivityCapture(this);
                break;
        }
    }

    /**
     * Runs on the main thread for any MUseMeters posted to the default bus, replacing the current
     * meter and its derived labels.
     */
    public void onEventMainThread(MUseMeters event) {
        mUseMeters = event;
        setMeter(mUseMeters);
    }

    /**
     * Every String posted to the default bus is treated as a meter identifier and sent to the
     * lookup below.
     */
    public void onEventMainThread(String result) {
        queryUseMeterUuid(result);
    }

    private void queryUseMeterUuid(String result) {
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        // On success the returned meter replaces the field and goes through the same setMeter path
        // as an event. On error the current meter is kept and the message is shown. The loading
        // dialog is closed on both paths.
        PalmMallApiManager.getInstance().queryUseMeterUuid(result, new DataSource.DataSourceCallback<MUseMeters>() {
            @Override
            public void onSuccess(MUseMeters mUseMeters) {
                ProgressUtils.getInstance().closeLoadingDialog();
                NewMMeterActivity.this.mUseMeters = mUseMeters;
                setMeter(NewMMeterActivity.this.mUseMeters);
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
            }
        });
    }

    private void showMeterPeriodType() {
        // With no meter yet, or a meter without a period list, the tap does nothing.
        if (mUseMeters == null || mUseMeters.getPeriodValues() == null)
            return;
        View view = LayoutInflater.from(this).inflate(R.layout.list_select_project, null);
        ListView project_list_view = (ListView) view.findViewById(R.id.project_list_view);
        TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_title.setText("选择时段类型");
        MeterPeriodListAdapter meterProjectListAdapter = new MeterPeriodListAdapter(this, mUseMeters.getPeriodValues(), R.layout.item_project_common);
        project_list_view.setAdapter(meterProjectListAdapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        project_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                alertDialog.dismiss();
                // The click position indexes the same list the adapter shows, so item 2 in the
                // dialog selects getPeriodValues().get(2).
                mPeriodValues = mUseMeters.getPeriodValues().get(position);
                setPeriodValues();
            }
        });
        // The height is set after the adapter is attached, so the list can size itself to its
        // items.
        MyListView.setListViewHeight(project_list_view, meterProjectListAdapter);
    }

    /**
     * A single period type is fixed and made non-clickable. With several, "normal" is preselected.
     * If none is "normal", or the list is empty, no period type is selected.
     */
    private void setMeter(MUseMeters mUseMeters) {
        if (mUseMeters != null) {
            txt_meter.setText(mUseMeters.getName() + "【" + mUseMeters.getCode() + "】");
            mMeterData.setMeter(mUseMeters.getMeterUCN());
            txt_position.setText(mUseMeters.getPosition() == null ? "" : mUseMeters.getPosition());
            mMeterData.setPosition(mUseMeters.getPosition());

            mMeterData.setStore(mUseMeters.getStore());
            // Cleared first so that a period from the previous meter never survives a meter
            // change.
            mPeriodValues = null;
            if (mUseMeters.getPeriodValues() != null) {
                if (mUseMeters.getPeriodValues().size() == 1) {
                    mPeriodValues = mUseMeters.getPeriodValues().get(0);
                    txt_time_type.setClickable(false);
                } else if (mUseMeters.getPeriodValues().size() > 1) {
                    txt_time_type.setClickable(true);
                    // Preselect the "normal" period type when several are available
                    for (int i = 0; i < mUseMeters.getPeriodValues().size(); i++) {
                        if (mUseMeters.getPeriodValues().get(i).getMeterPeriodType().equals("normal")) {
                            mPeriodValues = mUseMeters.getPeriodValues().get(i);
                            break;
                        }
                    }
                }
                // With an empty list mPeriodValues stays null and setPeriodValues leaves the
                // labels as they were.
                setPeriodValues();
            }

        }
    }

    private void setPeriodValues() {
        if (mPeriodValues != null) {
            // Multiply is turned into text by concatenation; a value of 10.0 shows as "10.0".
            txt_multiply.setText(mPeriodValues.getMultiply() + "");
            // The stored type code is mapped to its display name through the adapter's
            // MeterPeriodType lookup.
            txt_time_type.setText(MeterPeriodListAdapter.MeterPeriodType.getMeterPeriodType(mPeriodValues.getMeterPeriodType()).mName);
            // The previous-reading label is only written when the period has a last value.
            if (mPeriodValues.getLastValue() != null) {
                txt_lastValue.setText(StringUtils.StrFormatNumber(mPeriodValues.getLastValue().getValue()));
            }
        }
    }

    @Override
    public void titleBarRightOnClick() {
        // The base handler runs first; submission only proceeds when every check passes.
        super.titleBarRightOnClick();
        if (checkIsCreate()) {
            createOrder();
        }
    }


    private boolean checkIsCreate() {
        boolean flag = false;
        // Checks run in order (reading, then meter, then period type), and only the first failure
        // shows a toast. An empty reading is reported even when no meter is chosen.
        if (StringUtils.isEmpty(edt_value.getText().toString()))
            showShortToast("请输入本次读数");
        else if (mUseMeters == null)
            showShortToast("请选择要录入的仪表");
        else if (mPeriodValues == null)
            showShortToast("请选择时段类型");
        else
            flag = true;
        return flag;
    }

    private void createOrder() {
        // Nothing is sent until the user confirms in the dialog.
        DialogUtils.confirmDialog(this, "提示", "确认提交吗?", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Closes any DialogUtils loading dialog before submitting, which then shows its
                // own progress dialog through ProgressUtils.
                DialogUtils.closeLoadingDialog();
                meterCreate();
            }
        });
    }

    private void meterCreate() {
        // The request always carries exactly one period entry: the chosen period's last value,
        // type and multiply plus the new reading.
        List<MMeterData.PeriodValuesBean> list = new ArrayList<>();
        MMeterData.PeriodValuesBean periodValuesBean = new MMeterData.PeriodValuesBean();
        if (mPeriodValues != null) {
            periodValuesBean.setLastValue(mPeriodValues.getLastValue());
            periodValuesBean.setMeterPeriodType(mPeriodValues.getMeterPeriodType());
            periodValuesBean.setMultiply(mPeriodValues.getMultiply());
        }
        // checkIsCreate has already rejected an empty field, and inputDotTwo set up the field's
        // format rules, so "12.5" is sent as 12.5.
        periodValuesBean.setValue(Double.parseDouble(edt_value.getText().toString()));
        list.add(periodValuesBean);
        mMeterData.setPeriodValues(list);
        mMeterData.setRemark(edt_remark.getText().toString());

        ProgressUtils.getInstance().showLoadingDialog(this, "提交中...");
        PalmMallApiManager.getInstance().meterCreate(mMeterData, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean baseResultBean) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast("新建成功!");
                // After the activity closes, an EventRefresh(true) is posted so other subscribers
                // on the default bus can reload.
                finish();
                EventBus.getDefault().post(new EventRefresh(true));
            }

            @Override
            public void onError(String message) {
                // On failure the screen stays open with its input intact, so the user can submit
                // again.
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
