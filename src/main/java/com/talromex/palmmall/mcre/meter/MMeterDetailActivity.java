/*
 * Shows one meter reading entry: bill number, entry time, meter, position, remark, the first
 * period's values and a two-step status track. The data either comes as a serialized MMeterData in
 * the intent and is shown at once, or, when only a bill uuid is passed, is fetched from the server
 * and shown on success. updateView is the only method that fills the views, and it runs only once
 * mMeterData is non-null.
 */
package com.talromex.palmmall.mcre.meter;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.condition.MStoresAndGroupsCondition;
import com.talromex.palmmall.mcre.common.TextViewStateUtil;
import com.talromex.palmmall.mcre.meter.adapter.MeterPeriodListAdapter;
import com.talromex.palmmall.model.MMeterData;
import com.talromex.palmmall.module.view.ProcessMapView;
import com.talromex.palmmall.module.view.TitleBar;

import java.util.Arrays;

/**
 * 仪表录入详情
 **/
public class MMeterDetailActivity extends TalromexTitleBaseActivity {
    /**
     * Intent extra keys read by initData; when a caller passes both, METER_DATA is used and no
     * request is made.
     */
    public static final String BILL_UUID = "billUuid";
    public static final String METER_DATA = "mMeterData";

    @Bind(R.id.process_map_view)
    ProcessMapView mProcessMapView;//进度

    @Bind(R.id.txt_billnumber)
    TextView txt_billnumber;//单据编号
    @Bind(R.id.txt_createInfo)
    TextView txt_createInfo;//录入时间
    @Bind(R.id.txt_value)
    TextView txt_value;//当期值
    @Bind(R.id.txt_meter)
    TextView txt_meter;//仪表
    @Bind(R.id.txt_position)
    TextView txt_position;//位置
    @Bind(R.id.txt_multiply)
    TextView txt_multiply;//系数
    @Bind(R.id.txt_time_type)
    TextView txt_time_type;//抄表时间段
    @Bind(R.id.txt_lastValue)
    TextView txt_lastValue;//上期值
    @Bind(R.id.txt_remark)
    TextView txt_remark;//备注


    private MMeterData mMeterData;
    private String billUuid;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mmeter_detail);
        ButterKnife.bind(this);
        // initData comes after ButterKnife.bind because updateView fills the bound views at once
        // when the data arrives in the intent.
        initData();
        initView();
    }

    private void initData() {
        if (getIntent() != null) {
            billUuid = getIntent().getStringExtra(BILL_UUID);
            mMeterData = (MMeterData) getIntent().getSerializableExtra(METER_DATA);
        }
        // If neither extra is present nothing is loaded and the views keep their layout contents.
        if (mMeterData != null) {
            updateView();
        } else if (billUuid != null) {
            meterLoad();
        }
    }

    private void initView() {
        mProcessMapView.setFocusable(true);
        mProcessMapView.setFocusableInTouchMode(true);
        mProcessMapView.requestFocus();
    }

    //仪表录入单
    private void meterLoad() {
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        // A newly constructed MStoresAndGroupsCondition is sent together with the bill uuid.
        PalmMallApiManager.getInstance().meterLoad(billUuid, new MStoresAndGroupsCondition(), new DataSource.DataSourceCallback<MMeterData>() {

            @Override
            public void onSuccess(MMeterData meterData) {
                ProgressUtils.getInstance().closeLoadingDialog();
                mMeterData = meterData;
                // A null result closes the dialog but leaves the screen unfilled, with no toast.
                if(mMeterData != null)
                    updateView();
            }

            @Override
            public void onError(String info) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(info);

            }
        });

    }

    private void updateView() {
        if (mMeterData != null) {
            // Missing text fields are shown as empty strings rather than the text null.
            txt_billnumber.setText(mMeterData.getBillNumber() == null ? "" : mMeterData.getBillNumber());
            // The entry time is reformatted from DateUtil.pattern1 to patternChineseMin; a
            // createInfo without a time shows empty, and a missing createInfo leaves the view
            // untouched.
            if (null != mMeterData.getCreateInfo())
                txt_createInfo.setText(mMeterData.getCreateInfo().getTime() == null ? "" : DateUtil.setDateType(mMeterData.getCreateInfo().getTime(), DateUtil.pattern1, DateUtil.patternChineseMin));
            if(mMeterData.getMeter() != null)
                txt_meter.setText(mMeterData.getMeter().getName() + "【" + mMeterData.getMeter().getCode() + "】");
            // Only the first period value is shown; a null list, an empty list or a null first
            // element leaves every period view unchanged.
            if(mMeterData.getPeriodValues() != null && mMeterData.getPeriodValues().size() > 0 && mMeterData.getPeriodValues().get(0) != null) {
                MMeterData.PeriodValuesBean periodValuesBean = mMeterData.getPeriodValues().get(0);
                // The period type code is mapped to its display name through MeterPeriodType.
                txt_time_type.setText(MeterPeriodListAdapter.MeterPeriodType.getMeterPeriodType(periodValuesBean.getMeterPeriodType()).mName);
                txt_value.setText(StringUtils.StrFormatNumber(periodValuesBean.getValue()));
                // Appending an empty string turns the coefficient into text for setText.
                txt_multiply.setText(periodValuesBean.getMultiply() + "");
                // Without a previous reading the previous value view keeps its layout contents.
                if(periodValuesBean.getLastValue() != null)
                    txt_lastValue.setText(StringUtils.StrFormatNumber(periodValuesBean.getLastValue().getValue()));
            }


            txt_position.setText(mMeterData.getPosition() == null ? "" : mMeterData.getPosition());
            txt_remark.setText(mMeterData.getRemark() == null ? "" : mMeterData.getRemark());


            // The status track has two nodes, 未生效 and 已生效; the bill's bizState is mapped through
            // BillState to a state name, which addNodeView receives along with the node names.
            String[] NameList = new String[]{"未生效", "已生效"};
            mProcessMapView.addNodeView(this, Arrays.asList(NameList),
                    TextViewStateUtil.BillState.getBillState(mMeterData.getBizState()).mStateName
            );
        }
    }


    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("仪表录入详情");
        // The title text is set to the white colour resource, read through getResources.
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));


        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

}
