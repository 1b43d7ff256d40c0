/*
 * Runs a form for creating a brand: the user fills text fields, picks a business type and a grade
 * from list dialogs, and taps save. Each time a dialog opens, it inflates a new dialog and adapter
 * over a list kept by the activity, then fetches fresh entries through PalmMallApiManager and
 * refills that list. Saving first runs checkIsSave, which stops at the first failing rule with a
 * toast. Only when every rule passes does saveBrand build a new BrandData from the current field
 * texts, the chosen business type and the user's first store, and submit it. On success it posts
 * an EventRefresh on the default EventBus and closes the activity.
 */
package com.talromex.palmmall.module.brand;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.DecimalDigitsInputFilter;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.brand.BrandData;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.module.brand.adapter.BizTypeListAdapter;
import com.talromex.palmmall.module.brand.adapter.GradesListAdapter;
import com.talromex.palmmall.module.view.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

/**
 * 新建品牌
 */
public class NewBrandActivity extends TalromexTitleBaseActivity {

    /**
     * The views below are filled by AnnotateUtil.initBindView in onCreate and are unset until
     * then; those marked click = true are the views whose ids widgetClick handles.
     */
    @BindView(id = R.id.edt_code)
    EditText edt_code;
    @BindView(id = R.id.edt_name)
    EditText edt_name;
    @BindView(id = R.id.edt_companyName)
    EditText edt_companyName;
    @BindView(id = R.id.edt_contactWay)
    EditText edt_contactWay;
    @BindView(id = R.id.edt_companyAddress)
    EditText edt_companyAddress;
    @BindView(id = R.id.edt_remark)
    EditText edt_remark;
    @BindView(id = R.id.edt_shopCount)
    EditText edt_shopCount;
    @BindView(id = R.id.edt_region)
    EditText edt_region;
    @BindView(id = R.id.edt_priceLow)
    EditText edt_priceLow;
    @BindView(id = R.id.edt_priceHigh)
    EditText edt_priceHigh;
    @BindView(id = R.id.edt_turnoverAvg)
    EditText edt_turnoverAvg;
    @BindView(id = R.id.edt_floor)
    EditText edt_floor;
    @BindView(id = R.id.edt_areaLow)
    EditText edt_areaLow;
    @BindView(id = R.id.edt_areaHigh)
    EditText edt_areaHigh;
    @BindView(id = R.id.edt_rentLow)
    EditText edt_rentLow;
    @BindView(id = R.id.edt_rentHigh)
    EditText edt_rentHigh;
    @BindView(id = R.id.edt_envRequirement)
    EditText edt_envRequirement;
    @BindView(id = R.id.edt_brandRequirement)
    EditText edt_brandRequirement;
    @BindView(id = R.id.edt_propertyRequirement)
    EditText edt_propertyRequirement;
    @BindView(id = R.id.txt_brandGrade)
    TextView txt_brandGrade;
    @BindView(id = R.id.txt_bizType)
    TextView txt_bizType;
    @BindView(click = true, id = R.id.txt_expand)
    TextView txt_expand;
    @BindView(id = R.id.layout_new_brand_expand)
    LinearLayout layout_new_brand_expand;
    @BindView(click = true, id = R.id.layout_brandGrade)
    LinearLayout layout_brandGrade;
    @BindView(click = true, id = R.id.layout_bizType)
    LinearLayout layout_bizType;
    @BindView(click = true, id = R.id.btn_save)
    Button btn_save;
    private BrandData mBrandData;
    /**
     * The business type picked in its dialog, kept apart from mBrandData because saveBrand swaps
     * in a new BrandData and takes the type bean from here; it stays null until a type is picked.
     */
    private BrandData.BizTypeBean mBizType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_brand);
        // Binding needs the inflated layout, so it follows setContentView, and initView uses the
        // bound fields, so it must come after binding.
        AnnotateUtil.initBindView(this);
        initData();
        initView();
    }

    /**
     * A BrandData is created here for both selection dialogs, and each save attempt makes a fresh
     * one.
     */
    private void initData() {
        this.mBrandData = new BrandData();
    }

    private void initView(){
        // The extra section starts hidden; tapping txt_expand toggles it in widgetClick.
        layout_new_brand_expand.setVisibility(View.GONE);
        // The seven range and turnover fields all get DecimalDigitsInputFilter with arguments 11
        // and 2; these are the fields that checkIsSave and saveBrand later read with
        // Double.parseDouble.
        edt_priceLow.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(11, 2)});
        edt_priceHigh.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(11, 2)});
        edt_turnoverAvg.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(11, 2)});
        edt_areaLow.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(11, 2)});
        edt_areaHigh.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(11, 2)});
        edt_rentLow.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(11, 2)});
        edt_rentHigh.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(11, 2)});
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("新建品牌");
        // The activity is passed as the listener, and widgetClick finishes the activity on
        // titlebar_left_imagebutton.
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titlebar_left_imagebutton:
                finish();
                break;
            case R.id.layout_bizType:
                showBrandBizTypeDialog();
                break;
            case R.id.layout_brandGrade:
                showBrandGradesDialog();
                break;
            case R.id.txt_expand:
                // GONE becomes VISIBLE, and any other state, including INVISIBLE, becomes GONE.
                if (layout_new_brand_expand.getVisibility() == View.GONE) {
                    layout_new_brand_expand.setVisibility(View.VISIBLE);
                }else {
                    layout_new_brand_expand.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_save:
                // No loading dialog appears and nothing is sent unless checkIsSave returns true.
                if (checkIsSave()){
                    saveBrand();
                }
                break;
        }
    }

    /**
     * Returns true only when every check passes. Checks run in order, and the first failure shows
     * one toast and returns false, so the user sees one problem at a time. The required checks are
     * code, code pattern, name, business type text and grade text. Each optional range (price,
     * area, rent) passes when both ends are empty, or when both are filled with neither equal to
     * zero and the low end not above the high end.
     */
    private boolean checkIsSave(){
        boolean isSave = false;
        if (StringUtils.isEmpty(edt_code.getText().toString())) {
            showShortToast("请输入代码!");
        }else if (!edt_code.getText().toString().matches("^[0-9a-zA-Z-+._]+$")){
            showShortToast("代码只能包含数字,字母,\"_\",\".\",\"-\",\"+\"");
        }else if (StringUtils.isEmpty(edt_name.getText().toString())) {
            showShortToast("请输入名称!");
        }else if (StringUtils.isEmpty(txt_bizType.getText().toString())) {
            showShortToast("请先选择业态!");
        }else if (StringUtils.isEmpty(txt_brandGrade.getText().toString())) {
            showShortToast("请先选择档次!");
        }else {
            // With both ends filled, low 50 and high 30 fail because 50 > 30, while 30 and 50
            // pass; a 0 at either end is rejected before the order check.
            if (StringUtils.isNotEmpty(edt_priceLow.getText().toString()) && StringUtils.isNotEmpty(edt_priceHigh.getText().toString())){
                if (Double.parseDouble(edt_priceLow.getText().toString()) == 0 || Double.parseDouble(edt_priceHigh.getText().toString()) == 0){
                    showShortToast("客单价不能为0！");
                    return isSave;
                }
                if (Double.parseDouble(edt_priceLow.getText().toString())>Double.parseDouble(edt_priceHigh.getText().toString())){
                    showShortToast("客单价最小值不得大于最大值！");
                    return isSave;
                }
            }else {
                // With exactly one end filled, the toast names the missing end; with both empty,
                // neither branch fires and the range is skipped.
                if (StringUtils.isEmpty(edt_priceLow.getText().toString()) && StringUtils.isNotEmpty(edt_priceHigh.getText().toString())){
                    showShortToast("请输入客单价最小值！");
                    return isSave;
                }
                if (StringUtils.isNotEmpty(edt_priceLow.getText().toString()) && StringUtils.isEmpty(edt_priceHigh.getText().toString())){
                    showShortToast("请输入客单价最大值！");
                    return isSave;
                }
            }
            // Average turnover is a single value, so only zero is rejected and an empty field is
            // allowed.
            if (StringUtils.isNotEmpty(edt_turnoverAvg.getText().toString()) && Double.parseDouble(edt_turnoverAvg.getText().toString()) == 0){
                showShortToast("单店年均营业额不能为0！");
                return isSave;
            }
            // The area range uses the same pair rules as the price range.
            if (StringUtils.isNotEmpty(edt_areaLow.getText().toString()) && StringUtils.isNotEmpty(edt_areaHigh.getText().toString())){
                if (Double.parseDouble(edt_areaLow.getText().toString()) == 0 || Double.parseDouble(edt_areaHigh.getText().toString()) == 0){
                    showShortToast("需求面积不能为0！");
                    return isSave;
                }
                if (Double.parseDouble(edt_areaLow.getText().toString())>Double.parseDouble(edt_areaHigh.getText().toString())){
                    showShortToast("需求面积最小值不得大于最大值！");
                    return isSave;
                }
            }else {
                if (StringUtils.isEmpty(edt_areaLow.getText().toString()) && StringUtils.isNotEmpty(edt_areaHigh.getText().toString())){
                    showShortToast("请输入需求面积最小值！");
                    return isSave;
                }
                if (StringUtils.isNotEmpty(edt_areaLow.getText().toString()) && StringUtils.isEmpty(edt_areaHigh.getText().toString())){
                    showShortToast("请输入需求面积最大值！");
                    return isSave;
                }
            }
            // The rent range uses the same pair rules again, and it is the last check before
            // success.
            if (StringUtils.isNotEmpty(edt_rentLow.getText().toString()) && StringUtils.isNotEmpty(edt_rentHigh.getText().toString())){
                if (Double.parseDouble(edt_rentLow.getText().toString()) == 0 || Double.parseDouble(edt_rentHigh.getText().toString()) == 0){
                    showShortToast("租金水平不能为0！");
                    return isSave;
                }
                if (Double.parseDouble(edt_rentLow.getText().toString())>Double.parseDouble(edt_rentHigh.getText().toString())){
                    showShortToast("租金水平最小值不得大于最大值！");
                    return isSave;
                }
            }else {
                if (StringUtils.isEmpty(edt_rentLow.getText().toString()) && StringUtils.isNotEmpty(edt_rentHigh.getText().toString())){
                    showShortToast("请输入租金水平最小值！");
                    return isSave;
                }
                if (StringUtils.isNotEmpty(edt_rentLow.getText().toString()) && StringUtils.isEmpty(edt_rentHigh.getText().toString())){
                    showShortToast("请输入租金水平最大值！");
                    return isSave;
                }
            }
            // Reached only when no earlier check returned false.
            isSave = true;
        }
        return isSave;
    }

    /**
     * 保存品牌
     */
    private void saveBrand(){
        // The loading dialog opens before the object is built and is closed in both request
        // callbacks.
        ProgressUtils.getInstance().showLoadingDialog(this, "数据提交中...");
        // The grade and type path are read back from the text views and the type bean from
        // mBizType, so what the dialogs wrote onto the earlier object does not carry over.
        mBrandData = new BrandData();
        mBrandData.setBrandGrade(txt_brandGrade.getText().toString());
        mBrandData.setBizTypePath(txt_bizType.getText().toString());
        mBrandData.setBizType(mBizType);
        mBrandData.setCode(edt_code.getText().toString());
        mBrandData.setName(edt_name.getText().toString());
        mBrandData.setCompanyName(edt_companyName.getText().toString());
        mBrandData.setContactWay(edt_contactWay.getText().toString());
        mBrandData.setCompanyAddress(edt_companyAddress.getText().toString());
        mBrandData.setRemark(edt_remark.getText().toString());
        // Optional fields are set only when non-empty. mBrandData is made fresh on each attempt,
        // so a field cleared after an earlier failed attempt sends no old value.
        if (StringUtils.isNotEmpty(edt_shopCount.getText().toString())){
            // Shop count is parsed as a whole number with Integer.parseInt, unlike the Double
            // fields below.
            mBrandData.setShopCount(Integer.parseInt(edt_shopCount.getText().toString()));
        }
        if (StringUtils.isNotEmpty(edt_priceLow.getText().toString())){
            mBrandData.setPriceLow(Double.parseDouble(edt_priceLow.getText().toString()));
        }
        if (StringUtils.isNotEmpty(edt_priceHigh.getText().toString())){
            mBrandData.setPriceHigh(Double.parseDouble(edt_priceHigh.getText().toString()));
        }
        if (StringUtils.isNotEmpty(edt_turnoverAvg.getText().toString())){
            mBrandData.setTurnoverAvg(Double.parseDouble(edt_turnoverAvg.getText().toString()));
        }
        if (StringUtils.isNotEmpty(edt_region.getText().toString())){
            mBrandData.setRegion(edt_region.getText().toString());
        }
        if (StringUtils.isNotEmpty(edt_floor.getText().toString())){
            mBrandData.setFloor(edt_floor.getText().toString());
        }
        if (StringUtils.isNotEmpty(edt_areaLow.getText().toString())){
            mBrandData.setAreaLow(Double.parseDouble(edt_areaLow.getText().toString()));
        }
        if (StringUtils.isNotEmpty(edt_areaHigh.getText().toString())){
            mBrandData.setAreaHigh(Double.parseDouble(edt_areaHigh.getText().toString()));
        }
        if (StringUtils.isNotEmpty(edt_rentLow.getText().toString())){
            mBrandData.setRentLow(Double.parseDouble(edt_rentLow.getText().toString()));
        }
        if (StringUtils.isNotEmpty(edt_rentHigh.getText().toString())){
            mBrandData.setRentHigh(Double.parseDouble(edt_rentHigh.getText().toString()));
        }
        if (StringUtils.isNotEmpty(edt_envRequirement.getText().toString())){
            mBrandData.setEnvRequirement(edt_envRequirement.getText().toString());
        }
        if (StringUtils.isNotEmpty(edt_brandRequirement.getText().toString())){
            mBrandData.setBrandRequirement(edt_brandRequirement.getText().toString());
        }
        if (StringUtils.isNotEmpty(edt_propertyRequirement.getText().toString())){
            mBrandData.setPropertyRequirement(edt_propertyRequirement.getText().toString());
        }
        // Only the first store of the saved user shop is attached, as a UCN holding a copy of its
        // uuid, code and name; with an empty store list, the brand is sent without a store.
        UserShop userShop = PalmMallSharedPreferenceManager.getUserShop();
        if (userShop.getStores().size()>0){
            UCN store = new UCN();
            store.setUuid(userShop.getStores().get(0).getUuid());
            store.setCode(userShop.getStores().get(0).getCode());
            store.setName(userShop.getStores().get(0).getName());
            mBrandData.setStore(store);
        }
        // onSuccess closes the loading dialog, posts the refresh event and finishes the activity;
        // onError closes the dialog, shows the message and leaves the form filled so the user can
        // retry.
        PalmMallApiManager.getInstance().saveBrand(mBrandData, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean baseResultBean) {
                showShortToast("新建成功！");
                ProgressUtils.getInstance().closeLoadingDialog();
                EventRefresh event = new EventRefresh();
                event.setRefresh(true);
                EventBus.getDefault().post(event);
                finish();
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
            }
        });
    }

    /**
     * Shared by every grades dialog opened from this activity; because it keeps the last fetched
     * entries, a reopened dialog lists them until the new fetch replaces them.
     */
    private List<String> listGrades = new ArrayList<>();
    /**
     * These point at the adapter of the most recently opened dialog, and the fetch callbacks
     * notify through them.
     */
    private GradesListAdapter mGradesListAdapter;
    private BizTypeListAdapter mBizTypeListAdapter;
    /**
     * 选择档次 Dialog
     */
    private void showBrandGradesDialog(){
        View layout = LayoutInflater.from(this).inflate(R.layout.grades_dialog_bg, null);
        // Back presses and outside touches do not close the dialog; only the cancel text or
        // picking an item dismisses it.
        final Dialog dialog = new AlertDialog.Builder(this).setView(layout).setCancelable(false).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        layout.findViewById(R.id.txt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ListView listView = (ListView) layout.findViewById(R.id.list_view_grades);
        // The adapter is assigned before brandGrades runs, because the success callback notifies
        // mGradesListAdapter.
        mGradesListAdapter = new GradesListAdapter(this, listGrades, R.layout.item_brand_grades);
        listView.setAdapter(mGradesListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // The text view is what counts for saving: checkIsSave tests it, and saveBrand
                // reads the grade back from it.
                txt_brandGrade.setText(""+listGrades.get(position));
                mBrandData.setBrandGrade(""+listGrades.get(position));
            }
        });
        // The fetch starts after the dialog is shown, so an empty or stale list shows until the
        // reply arrives.
        brandGrades();
    }

    /**
     * 查询所有档次数据
     */
    private void brandGrades() {
        ProgressUtils.getInstance().showLoadingDialog(this, "数据加载中...");
        PalmMallApiManager.getInstance().brandGrades(new DataSource.DataSourceCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // The list is cleared before adding so repeated openings do not pile up duplicate
                // entries; on error the previous entries stay.
                listGrades.clear();
                listGrades.addAll(strings);
                mGradesListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
            }
        });
    }

    /**
     * Holds business types for every dialog opening, kept and refilled the same way as listGrades.
     */
    private List<BrandData.BizTypeBean> bizTypeBeanList = new ArrayList<>();
    /**
     * 选择业态 Dialog
     */
    private void showBrandBizTypeDialog(){
        View layout = LayoutInflater.from(this).inflate(R.layout.biztype_dialog_bg, null);
        // The dialog is set up the same way as the grades dialog: only cancel or a pick closes it.
        final Dialog dialog = new AlertDialog.Builder(this).setView(layout).setCancelable(false).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        layout.findViewById(R.id.txt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ListView listView = (ListView) layout.findViewById(R.id.list_view_biztype);
        // Assigned before brandBizType, whose success callback notifies mBizTypeListAdapter.
        mBizTypeListAdapter = new BizTypeListAdapter(this, bizTypeBeanList, R.layout.item_brand_bizbtype);
        listView.setAdapter(mBizTypeListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // The type's name is shown and later sent as the type path, and the whole bean is
                // kept in mBizType for saveBrand.
                txt_bizType.setText(""+bizTypeBeanList.get(position).getName());
                mBrandData.setBizTypePath(""+bizTypeBeanList.get(position).getName());
                mBrandData.setBizType(bizTypeBeanList.get(position));
                mBizType = bizTypeBeanList.get(position);
            }
        });
        brandBizType();
    }

    private void brandBizType() {
        ProgressUtils.getInstance().showLoadingDialog(this, "数据加载中...");
        // On success the shared list is cleared and refilled, then the current adapter is
        // notified; on error the old entries remain and the message is shown.
        PalmMallApiManager.getInstance().queryBizTypeNew(new DataSource.DataSourceCallback<List<BrandData.BizTypeBean>>() {
            @Override
            public void onSuccess(List<BrandData.BizTypeBean> bizTypeBeans) {
                ProgressUtils.getInstance().closeLoadingDialog();
                bizTypeBeanList.clear();
                bizTypeBeanList.addAll(bizTypeBeans);
                mBizTypeListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
            }
        });
    }

}
