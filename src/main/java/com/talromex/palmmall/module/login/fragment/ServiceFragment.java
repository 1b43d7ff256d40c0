/*
 * Shows a list of function categories plus a floating button that opens or closes a full-screen
 * grid of "new" entries. Tapping a grid entry first asks the user to pick a store through
 * ProjectCommonView.selectUserStore, then opens the activity that matches the entry's uuid. The
 * grid list starts empty and is filled only when allStartProcesses succeeds; that callback stores
 * the returned process list in Constant.AllStartProcesses before it rebuilds the entries from
 * Constant.getNewFunctionItem(). isNewShow records whether the overlay is open, and Click,
 * resetView and gotoNewModule keep it in step with the button icon and the overlay's visibility.
 * initWidget must bind the annotated views before initView uses them.
 */
package com.talromex.palmmall.module.login.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexBaseFragment;
import com.talromex.palmmall.common.Constant;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.FunctionItem;
import com.talromex.palmmall.mcre.complaint.NewMComplaintActivity;
import com.talromex.palmmall.mcre.device.inspection.MNewInspectionActivity;
import com.talromex.palmmall.mcre.device.maintain.MNewIDeviceMaintainActivity;
import com.talromex.palmmall.mcre.device.repair.NewMDeviceRepairActivity;
import com.talromex.palmmall.mcre.meter.NewMMeterActivity;
import com.talromex.palmmall.mcre.project_repair.NewMProjectRepairActivity;
import com.talromex.palmmall.mcre.service.NewMServiceBillActivity;
import com.talromex.palmmall.mcre.work_order.NewMWorkOrderActivity;
import com.talromex.palmmall.module.adapter.FunctionGridAdapter;
import com.talromex.palmmall.module.brand.NewBrandActivity;
import com.talromex.palmmall.module.communication.NewCommunicateRecordActivity;
import com.talromex.palmmall.module.login.adapter.ServiceFragmentListAdapter;
import com.talromex.palmmall.module.operation.NewOperActivity;
import com.talromex.palmmall.module.sale.input.NewSaleInputActivity;
import com.talromex.palmmall.module.shop.NewShopActivity;
import com.talromex.palmmall.module.temporaryfee.TemporaryFeePayActivity;
import com.talromex.palmmall.module.view.MoveImageView;
import com.talromex.palmmall.module.view.select.ProjectCommonView;
import com.talromex.palmmall.module.view.select.ProjectListListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

@SuppressLint("ValidFragment")
public class ServiceFragment extends TalromexBaseFragment implements MoveImageView.MoveImageViewOnClickListener {
    @BindView(id = R.id.list_view_service)
    private ListView list_view_service;

    @BindView(id = R.id.grid_new_view_service)
    private GridView grid_new_view_service;
    //浮动按钮
    @BindView(click = true, id = R.id.btn_add)
    private MoveImageView btn_add;
    //全屏布局
    @BindView(click = true, id = R.id.layout_grid_view)
    private LinearLayout layout_grid_view;

    /**
     * True while the grid overlay is visible. Click and gotoNewModule flip it; resetView forces it
     * to false.
     */
    private boolean isNewShow = false;
    /**
     * The adapter holds this same list instance, so updates must change it in place (clear/addAll)
     * rather than assign a new list, or the grid would never see them.
     */
    List<FunctionItem> dataList;
    FunctionGridAdapter functionGridAdapter;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // With a null parent, the layout_* attributes on the layout's root are not resolved
        // against the container.
        View rootView = inflater.inflate(R.layout.fragment_service, null);
        return rootView;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);

        // Must run before initView, because initView dereferences the bound fields.
        AnnotateUtil.initBindView(parentView);

        initView();

    }

    private void initView() {
        //获取功能菜单数据
        ServiceFragmentListAdapter serviceFragmentListAdapter = new ServiceFragmentListAdapter(getActivity(), Constant.getFunctionCategoryList());
        list_view_service.setAdapter(serviceFragmentListAdapter);

        // Starts empty; the grid shows nothing until the allStartProcesses callback fills it.
        dataList = new ArrayList<>();
        functionGridAdapter = new FunctionGridAdapter(getActivity(), dataList);
        grid_new_view_service.setAdapter(functionGridAdapter);
        grid_new_view_service.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The store picker sits between the tap and the navigation; the id it reports is
                // not used, and only the captured grid position picks the module.
                ProjectCommonView.selectUserStore(getActivity(), new ProjectListListener() {
                    @Override
                    public void selectPosition(int id) {
                        // dataList is read when the picker returns, so this is the list content at
                        // that moment, not at tap time.
                        gotoNewModule(dataList.get(position).getUuid());
                    }
                });
            }
        });
        // Issued after the adapter is attached, so the success callback's notifyDataSetChanged has
        // a grid to refresh.
        allStartProcesses();
        btn_add.setMoveImageViewOnClickListener(this);

    }

    private void gotoNewModule(int uuid) {
        Intent intent = null;
        // Maps each known module uuid to its creation activity; an unknown uuid only closes the
        // overlay and starts nothing.
        switch (uuid) {
            case Constant.COMMUNICATE_ID:
                intent = new Intent(getActivity(), NewCommunicateRecordActivity.class);
                break;
            case Constant.BRAND_ID://品牌申请
                intent = new Intent(getActivity(), NewBrandActivity.class);
                break;
            case Constant.SHOP_ID://商铺申请
                intent = new Intent(getActivity(), NewShopActivity.class);
                break;
            case Constant.SALEINPUT_ID:
                intent = new Intent(getActivity(), NewSaleInputActivity.class);
                break;
            case Constant.OPER_INSPECT_ID://营运工作单
                intent = new Intent(getActivity(), NewOperActivity.class);
                break;
            case Constant.COMPLAIN_ID://投诉
                intent = new Intent(getActivity(), NewMComplaintActivity.class);
                break;
            case Constant.SERVICE_ID://服务单
                intent = new Intent(getActivity(), NewMServiceBillActivity.class);
                break;
            case Constant.REPAIR_ID:
                intent = new Intent(getActivity(), NewMProjectRepairActivity.class);
                break;
            case Constant.INSPECTION_ID://设备巡检
                intent = new Intent(getActivity(), MNewInspectionActivity.class);
                break;
            case Constant.DEVICEREPAIR_ID://故障报修
                intent = new Intent(getActivity(), NewMDeviceRepairActivity.class);
                break;
            case Constant.DEVICE_MAINTAIN_ID://设备保养
                intent = new Intent(getActivity(), MNewIDeviceMaintainActivity.class);
                break;
            case Constant.METER_ID://抄表
                intent = new Intent(getActivity(), NewMMeterActivity.class);
                break;
            case Constant.PROJECT_ORDER_ID://工单
                intent = new Intent(getActivity(), NewMWorkOrderActivity.class);
                break;
            case Constant.TEMPORARY_FEE_ID://临时缴费
                intent = new Intent(getActivity(), TemporaryFeePayActivity.class);
                break;
            default:
                resetView();
                break;
        }
        // Only when a module matched: start it, restore the plain icon, hide the overlay, and flip
        // isNewShow (toggled here, unlike resetView, which sets it to false).
        if (intent != null) {
            startActivity(intent);
            btn_add.setBackgroundResource(R.drawable.img_add);
            layout_grid_view.setVisibility(View.GONE);
            isNewShow = !isNewShow;
        }
    }

    //判断审批流程是否存在
    private void allStartProcesses() {
        // Asynchronous; until it returns, the grid keeps whatever dataList holds.
        PalmMallApiManager.getInstance().allStartProcesses(new DataSource.DataSourceCallback<List<String>>() {

            @Override
            public void onSuccess(List<String> data) {
                // Assigned before getNewFunctionItem runs, so the rebuilt entries are produced
                // after the new process list is in place.
                Constant.AllStartProcesses = data;
                // Clear then addAll replaces the old entries instead of appending duplicates on a
                // repeat call.
                dataList.clear();
                dataList.addAll(Constant.getNewFunctionItem());
                functionGridAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking is keyed by the class name; onPause ends the same page so the starts
        // and ends stay paired.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(getActivity());
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        // Only the overlay layout is handled: a tap on it closes the grid.
        switch (v.getId()) {
            case R.id.layout_grid_view:
                resetView();
                break;
        }
    }

    @Override
    public void Click() {
        // Closed overlay → rotated icon and show it; open overlay → plain icon and hide it; either
        // way the flag flips once below.
        if (!isNewShow) {
            btn_add.setBackgroundResource(R.drawable.img_add_rotate);
            layout_grid_view.setVisibility(View.VISIBLE);
        } else {
            btn_add.setBackgroundResource(R.drawable.img_add);
            layout_grid_view.setVisibility(View.GONE);
        }
        isNewShow = !isNewShow;
    }

    /**
     * Closes the overlay unconditionally, whatever the current state, so it is safe to call when
     * it is already hidden.
     */
    private void resetView() {
        btn_add.setBackgroundResource(R.drawable.img_add);
        layout_grid_view.setVisibility(View.GONE);
        isNewShow = false;
    }
}
