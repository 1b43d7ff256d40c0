/*
 * Turns calls from screens into explicit Android Intents for the app's activities. Each method
 * builds an Intent aimed at one activity class, attaches its arguments as extras under fixed
 * string keys, and starts that activity from the given context. Callers reach the methods through
 * the shared instance returned by getInstance; the object holds no data of its own, so the methods
 * can be called in any order. Extras are the only link to the target screen, so a key written here
 * must match the key the target reads. The Context-taking methods add no FLAG_ACTIVITY_NEW_TASK,
 * so the context passed must be an Activity.
 */
package com.talromex.palmmall.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.BusinessOrderModule;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.inspection.Items;
import com.talromex.palmmall.entity.oper.OperResultBean;
import com.talromex.palmmall.entity.task.Operates;
import com.talromex.palmmall.entity.task.TaskDetail;
import com.talromex.palmmall.mcre.common.AppraiseActivity;
import com.talromex.palmmall.mcre.complaint.MComplaintDetailActivity;
import com.talromex.palmmall.mcre.complaint.MComplaintListActivity;
import com.talromex.palmmall.mcre.complaint.NewMComplaintActivity;
import com.talromex.palmmall.mcre.complaint.edit.MComplaintDetailEditActivity;
import com.talromex.palmmall.mcre.complaint.edit.MComplaintSourceActivity;
import com.talromex.palmmall.mcre.complaint.edit.MComplaintTypeActivity;
import com.talromex.palmmall.mcre.device.inspection.MInspectionDetailActivity;
import com.talromex.palmmall.mcre.device.inspection.MInspectionListActivity;
import com.talromex.palmmall.mcre.device.inspection.MNewInspectionActivity;
import com.talromex.palmmall.mcre.device.inspection.edit.MCategoryTypeActivity;
import com.talromex.palmmall.mcre.device.inspection.edit.MRegisterEditActivity;
import com.talromex.palmmall.mcre.device.inspection.edit.MSelectDeviceActivity;
import com.talromex.palmmall.mcre.device.maintain.MDeviceMaintainDetailActivity;
import com.talromex.palmmall.mcre.device.maintain.MDeviceMaintainListActivity;
import com.talromex.palmmall.mcre.device.maintain.MNewIDeviceMaintainActivity;
import com.talromex.palmmall.mcre.device.maintain.edit.MDeviceMaintainCostItemActivity;
import com.talromex.palmmall.mcre.device.maintain.edit.MDeviceMaintainCostTypeActivity;
import com.talromex.palmmall.mcre.device.maintain.edit.MDeviceMaintainEditActivity;
import com.talromex.palmmall.mcre.device.repair.MDeviceRepairDetailActivity;
import com.talromex.palmmall.mcre.device.repair.MDeviceRepairListActivity;
import com.talromex.palmmall.mcre.device.repair.NewMDeviceRepairActivity;
import com.talromex.palmmall.mcre.device.repair.edit.MDeviceCostTypeActivity;
import com.talromex.palmmall.mcre.device.repair.edit.MDeviceRepairCostItemActivity;
import com.talromex.palmmall.mcre.device.repair.edit.MDeviceRepairEditActivity;
import com.talromex.palmmall.mcre.meter.MMeterDetailActivity;
import com.talromex.palmmall.mcre.meter.MMeterListActivity;
import com.talromex.palmmall.mcre.meter.NewMMeterActivity;
import com.talromex.palmmall.mcre.operinspect.NewOperInspectActivity;
import com.talromex.palmmall.mcre.operinspect.OperInspectDetailActivity;
import com.talromex.palmmall.mcre.operinspect.OperInspectProcessActivity;
import com.talromex.palmmall.mcre.operinspect.edit.AcceptOperInspectActivity;
import com.talromex.palmmall.mcre.operinspect.edit.ApproveOperInspectActivity;
import com.talromex.palmmall.mcre.operinspect.edit.DelayOperInspectActivity;
import com.talromex.palmmall.mcre.operinspect.edit.FinishOperInspectActivity;
import com.talromex.palmmall.mcre.operinspect.edit.MOperInspectAssignActivity;
import com.talromex.palmmall.mcre.operinspect.edit.OperInspectQueryActivity;
import com.talromex.palmmall.mcre.operinspect.edit.SubmitOperInspectActivity;
import com.talromex.palmmall.mcre.project_repair.MProjectRepairDetailActivity;
import com.talromex.palmmall.mcre.project_repair.MProjectRepairListActivity;
import com.talromex.palmmall.mcre.project_repair.NewMProjectRepairActivity;
import com.talromex.palmmall.mcre.project_repair.edit.MAssignActivity;
import com.talromex.palmmall.mcre.project_repair.edit.MCostTypeActivity;
import com.talromex.palmmall.mcre.project_repair.edit.MProjectRepairEditActivity;
import com.talromex.palmmall.mcre.project_repair.edit.MRepairCostItemActivity;
import com.talromex.palmmall.mcre.project_repair.edit.MRepairOtherPeopleActivity;
import com.talromex.palmmall.mcre.project_repair.edit.MRepairSourceActivity;
import com.talromex.palmmall.mcre.project_repair.edit.MRepairTypeActivity;
import com.talromex.palmmall.mcre.service.MServiceBillDetailActivity;
import com.talromex.palmmall.mcre.service.MServiceBillListActivity;
import com.talromex.palmmall.mcre.service.NewMServiceBillActivity;
import com.talromex.palmmall.mcre.service.edit.MServiceBillEditActivity;
import com.talromex.palmmall.mcre.work_order.MWorkOrderDetailActivity;
import com.talromex.palmmall.mcre.work_order.MWorkOrderDetailEditActivity;
import com.talromex.palmmall.mcre.work_order.MWorkOrderListActivity;
import com.talromex.palmmall.mcre.work_order.NewMWorkOrderActivity;
import com.talromex.palmmall.model.DeviceInspectData;
import com.talromex.palmmall.model.DeviceItem;
import com.talromex.palmmall.model.MComplaintData;
import com.talromex.palmmall.model.MDeviceMaintainData;
import com.talromex.palmmall.model.MDeviceRepairData;
import com.talromex.palmmall.model.MMeterData;
import com.talromex.palmmall.model.MProjectRepairData;
import com.talromex.palmmall.model.MWorkOrderData;
import com.talromex.palmmall.model.OperInspectData;
import com.talromex.palmmall.model.ServiceBillData;
import com.talromex.palmmall.module.bill.BillPaySelectActivity;
import com.talromex.palmmall.module.communication.BrandsAndPositionsActivity;
import com.talromex.palmmall.module.operation.BuildingActivity;
import com.talromex.palmmall.module.operation.CategoryActivity;
import com.talromex.palmmall.module.operation.CategoryItemActivity;
import com.talromex.palmmall.module.operation.FloorActivity;
import com.talromex.palmmall.module.operation.OperDetailActivity;
import com.talromex.palmmall.module.qrcode.MipcaActivityCapture;
import com.talromex.palmmall.module.sale.input.SaleInputDetailActivity;
import com.talromex.palmmall.module.temporaryfee.SubjectSerchActivity;
import com.talromex.palmmall.module.temporaryfee.TemporaryFeeMallActivity;
import com.talromex.palmmall.module.temporaryfee.TemporaryFeePayActivity;
import com.talromex.palmmall.module.temporaryfee.TemporaryFeeShopActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 页面跳转
 */
public class IntentStart {

    /**
     * Public string key with the value "selectStore"; code that uses this constant on both the
     * writing and the reading side keeps the spelling in one place.
     */
    public static final String SELECT_STORE = "selectStore";

    /**
     * Holds the single shared instance; it stays null until the first getInstance call creates it.
     */
    private static IntentStart intentStart;

    /**
     * 私有构造函数
     */
    private IntentStart() {
    }

    /**
     * 获取IntentStart实例，单例
     */
    public static IntentStart getInstance() {
        // Lazy creation: the first call builds the object and later calls return the same one. The
        // object has no instance fields, so which instance a caller gets makes no difference to
        // what the launch methods do.
        if (intentStart == null) {
            intentStart = new IntentStart();
        }
        return intentStart;
    }

    /**
     * 到销售录入单详细
     */
    public void startSaleInputDetailActivity(Context context, String billNumber) {
        // billNumber goes in as a String extra. A null value is still stored under the key, and
        // the target's getStringExtra returns null, the same as if the key were missing.
        Intent intent = new Intent(context, SaleInputDetailActivity.class);
        intent.putExtra("billNumber", billNumber);
        context.startActivity(intent);
    }

    /**
     * 到经营信息楼宇列表页面
     */
    public void startBuildingActivity(Activity context, UCN store) {
        Intent intent = new Intent(context, BuildingActivity.class);
        // The store goes into a separate Bundle, and putExtras copies that Bundle's entries into
        // the intent's extras. The result equals intent.putExtra with a Serializable, so the
        // target reads it with getSerializableExtra("store").
        Bundle bundle = new Bundle();
        bundle.putSerializable("store", store);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 到经营信息楼层列表页面
     */
    public void startFloorActivity(Activity context, UCN store, UCN building) {
        Intent intent = new Intent(context, FloorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("store", store);
        // Both UCN values go into the same bundle under separate keys. Either may be null, and the
        // target then gets null for that key.
        bundle.putSerializable("building", building);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转到专卖店业态经营页面
     */
    public void startCategoryActivity(Activity context) {
        // No extras are attached, so the target screen starts with nothing from the caller.
        Intent intent = new Intent(context, CategoryActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到专卖店业态经营页面item
     */
    public void startCategoryItemActivity(Activity context, Items items) {
        Intent intent = new Intent(context, CategoryItemActivity.class);
        Bundle bundle = new Bundle();
        // The key "CategoryUuid" holds the whole Items object, not a uuid string. The target must
        // therefore read it with getSerializableExtra and cast the result to Items.
        bundle.putSerializable("CategoryUuid", items);
        intent.putExtras(bundle);
        context.startActivity(intent);
        // Finishing the caller after starting the new screen removes the caller from the back
        // stack. Pressing Back on the item screen then skips the caller and returns to whatever
        // was below it. This is the only launcher here that closes the calling activity.
        context.finish();
    }

    /**
     * 查看经营信息操作记录
     */
    public void startOperDetailActivity(Activity context, OperResultBean operResultBean) {
        Intent intent = new Intent(context, OperDetailActivity.class);
        Bundle bundle = new Bundle();
        // The operation result is sent as a Serializable under "operResultBean"; the target
        // receives a rebuilt copy, not the caller's object.
        bundle.putSerializable("operResultBean", operResultBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //-------------------运营巡检登记单----------------------------
    public void startOperInspectDetailActivity(Context context, String billUuid) {
        // Only the identifier is sent, under "billUuid"; the detail screen gets no bill object.
        Intent intent = new Intent(context, OperInspectDetailActivity.class);
        intent.putExtra("billUuid", billUuid);
        context.startActivity(intent);
    }

    /**
     * Starts a blank creation screen with no extras.
     */
    public void startNewOperInspectActivity(Context context) {
        Intent intent = new Intent(context, NewOperInspectActivity.class);
        context.startActivity(intent);
    }

    /**
     * model is passed through unchanged as a String under the key "model".
     */
    public void startOperInspectQueryActivity(Context context, String model) {
        Intent intent = new Intent(context, OperInspectQueryActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    public void startOperInspectProcessActivity(Context context, String billUuid) {
        Intent intent = new Intent(context, OperInspectProcessActivity.class);
        intent.putExtra("billUuid", billUuid);
        context.startActivity(intent);
    }

    /**
     * Both strings are sent as separate extras; either one may be null, and it then reads back as
     * null on the target side.
     */
    public void startMOperInspectAssignActivity(Context context, String userGroup, String storeUuid) {
        Intent intent = new Intent(context, MOperInspectAssignActivity.class);
        intent.putExtra("userGroup", userGroup);
        intent.putExtra("storeUuid", storeUuid);
        context.startActivity(intent);
    }

    /**
     * This launcher and the four after it follow one pattern: the bill data, the task detail and
     * the chosen operation go under "OperInspectData", "TaskDetail" and "Operates". The operation
     * key here is the plural "Operates", while the edit launchers further down use "Operate", so a
     * receiver must use the spelling of the launcher that opened it.
     */
    public void startSubmitOperInspectActivity(Context context, OperInspectData data, TaskDetail taskDetail, Operates operate) {
        Intent intent = new Intent(context, SubmitOperInspectActivity.class);
        // Extras are marshalled when the activity starts, so the target works on a rebuilt copy of
        // the data; changes it makes do not reach the caller's object.
        intent.putExtra("OperInspectData", data);
        intent.putExtra("TaskDetail", taskDetail);
        intent.putExtra("Operates", operate);
        context.startActivity(intent);
    }

    /**
     * Sends the same three extras under the same keys as the submit launcher; only the target
     * class differs.
     */
    public void startApproveOperInspectActivity(Context context, OperInspectData data, TaskDetail taskDetail, Operates operate) {
        Intent intent = new Intent(context, ApproveOperInspectActivity.class);
        intent.putExtra("OperInspectData", data);
        intent.putExtra("TaskDetail", taskDetail);
        intent.putExtra("Operates", operate);
        context.startActivity(intent);
    }

    /**
     * Same extras and keys as the submit and approve launchers, aimed at the delay screen.
     */
    public void startDelayOperInspectActivity(Context context, OperInspectData data, TaskDetail taskDetail, Operates operate) {
        Intent intent = new Intent(context, DelayOperInspectActivity.class);
        intent.putExtra("OperInspectData", data);
        intent.putExtra("TaskDetail", taskDetail);
        intent.putExtra("Operates", operate);
        context.startActivity(intent);
    }

    /**
     * Same extras and keys as the other operation-inspection action launchers, aimed at the finish
     * screen.
     */
    public void startFinishOperInspectActivity(Context context, OperInspectData data, TaskDetail taskDetail, Operates operate) {
        Intent intent = new Intent(context, FinishOperInspectActivity.class);
        intent.putExtra("OperInspectData", data);
        intent.putExtra("TaskDetail", taskDetail);
        intent.putExtra("Operates", operate);
        context.startActivity(intent);
    }

    /**
     * Same extras and keys as the other operation-inspection action launchers, aimed at the accept
     * screen.
     */
    public void startAcceptOperInspectActivity(Context context, OperInspectData data, TaskDetail taskDetail, Operates operate) {
        Intent intent = new Intent(context, AcceptOperInspectActivity.class);
        intent.putExtra("OperInspectData", data);
        intent.putExtra("TaskDetail", taskDetail);
        intent.putExtra("Operates", operate);
        context.startActivity(intent);
    }

    /**
     * 跳转到专卖店列表页面
     */
    public void startBrandsAndPositionsActivity(Activity context, String describe) {
        // The describe argument is stored under the key "sign", not under its own parameter name,
        // so the target must look it up as "sign".
        Intent intent = new Intent(context, BrandsAndPositionsActivity.class);
        intent.putExtra("sign", describe);
        context.startActivity(intent);
    }

    /**
     * 跳转到缴临时费商铺选择页面
     */
    public void startTemporaryFeeShopActivity(Context context) {
        // No extras are attached; the shop selection screen starts with nothing from the caller.
        Intent intent = new Intent(context, TemporaryFeeShopActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到缴临时费页面
     */
    public void startTemporaryFeePayActivity(Context context) {
        // No extras are attached to this launch.
        Intent intent = new Intent(context, TemporaryFeePayActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到科目列表选择页面
     */
    public void startSubjectSerchActivity(Context context) {
        // Opens the subject list screen with no extras.
        Intent intent = new Intent(context, SubjectSerchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到商场缴临时费页面
     */
    public void startTemporaryFeeMallActivity(Context context) {
        // No extras are attached to this launch.
        Intent intent = new Intent(context, TemporaryFeeMallActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到合并支付页面
     */
    public void startBillPaySelectActivity(Activity context, double SelectSubjectsTotal) {
        // The total is stored as a double extra, so the target must read it with getDoubleExtra.
        // Reading the key with another typed getter such as getFloatExtra returns that getter's
        // default value.
        Intent intent = new Intent(context, BillPaySelectActivity.class);
        intent.putExtra("SelectSubjectsTotal", SelectSubjectsTotal);
        context.startActivity(intent);
        // overridePendingTransition must run right after startActivity to replace the default
        // animation for this switch: zoom_in animates the incoming screen and zoom_out the
        // outgoing one. This call needs an Activity, which is why this method takes one instead of
        // a Context.
        context.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
    }

    /**
     * orderUuid goes in as a String and modelType as an int. The target must read modelType with
     * getIntExtra.
     */
    public void startAppraiseActivity(Context context, String orderUuid, int modelType) {
        Intent intent = new Intent(context, AppraiseActivity.class);
        intent.putExtra("orderUuid", orderUuid);
        intent.putExtra("modelType", modelType);
        context.startActivity(intent);
    }

    //------------------------------------------------------------------------------
    //---------------------------------工程报修-------------------------------------
    //------------------------------------------------------------------------------
    public void startMProjectRepairListActivity(Activity context) {
        // Takes an Activity but only calls startActivity on it; no extras are attached.
        Intent intent = new Intent(context, MProjectRepairListActivity.class);
        context.startActivity(intent);
    }

    public void startNewMProjectRepairActivity(Context context) {
        // Delegates to the two-argument overload with a null order. The create screen therefore
        // always finds the "BusinessOrderModule" key, holding null when there is no order.
        startNewMProjectRepairActivity(context, null);
    }

    public void startNewMProjectRepairActivity(Context context, BusinessOrderModule businessOrder) {
        Intent intent = new Intent(context, NewMProjectRepairActivity.class);
        // The order may be null, as the one-argument overload passes. The key is then present, but
        // the target reads null from it.
        intent.putExtra("BusinessOrderModule", businessOrder);
        context.startActivity(intent);
    }

    public void startMRepairSourceActivity(Context context) {
        Intent intent = new Intent(context, MRepairSourceActivity.class);
        context.startActivity(intent);
    }

    public void startMRepairTypeActivity(Context context) {
        Intent intent = new Intent(context, MRepairTypeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sends only the bill identifier under "billUuid".
     */
    public void startMProjectRepairDetailActivity(Context context, String billUuid) {
        Intent intent = new Intent(context, MProjectRepairDetailActivity.class);
        intent.putExtra("billUuid", billUuid);
        context.startActivity(intent);
    }

    /**
     * The project-repair edit launcher uses the singular key "Operate" for the operation, unlike
     * the operation-inspection launchers, which use "Operates". The repair data goes under
     * "MProjectRepairData".
     */
    public void startMProjectRepairEditActivity(Activity context, MProjectRepairData mRepairData, TaskDetail taskDetail, Operates operate) {
        Intent intent = new Intent(context, MProjectRepairEditActivity.class);
        intent.putExtra("MProjectRepairData", mRepairData);
        intent.putExtra("TaskDetail", taskDetail);
        intent.putExtra("Operate", operate);
        context.startActivity(intent);
    }

    //------------------------------------------------------------------------------
    //---------------------------------在线受理-------------------------------------
    //------------------------------------------------------------------------------
    public void startMComplaintListActivity(Context context) {
        // Opens the complaint list with no extras.
        Intent intent = new Intent(context, MComplaintListActivity.class);
        context.startActivity(intent);
    }

    public void startNewMComplaintActivity(Context context) {
        // Delegates with a null order, so "BusinessOrderModule" is present but null on the target
        // side.
        startNewMComplaintActivity(context, null);
    }

    public void startNewMComplaintActivity(Context context, BusinessOrderModule businessOrder) {
        Intent intent = new Intent(context, NewMComplaintActivity.class);
        // Same key as the project-repair and service-bill create launchers, so an order object is
        // handed over under one spelling across these modules.
        intent.putExtra("BusinessOrderModule", businessOrder);
        context.startActivity(intent);
    }

    /**
     * Without a store, no "storeUuid" key is added, so the assign screen's
     * getStringExtra("storeUuid") returns null. The overload below sets that key.
     */
    public void startMAssignActivity(Context context) {
        Intent intent = new Intent(context, MAssignActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same target as the overload above, plus a "storeUuid" String extra.
     */
    public void startMAssignActivity(Context context, String storeUuid) {
        Intent intent = new Intent(context, MAssignActivity.class);
        intent.putExtra("storeUuid", storeUuid);
        context.startActivity(intent);
    }

    public void startMComplaintSourceActivity(Context context, int complaintType) {
        Intent intent = new Intent(context, MComplaintSourceActivity.class);
        // complaintType travels as an int, so the source screen must read it with getIntExtra.
        intent.putExtra("complaintType", complaintType);
        context.startActivity(intent);
    }

    /**
     * Sends only the bill identifier under "billUuid".
     */
    public void startMComplaintDetailActivity(Context context, String billUuid) {
        Intent intent = new Intent(context, MComplaintDetailActivity.class);
        intent.putExtra("billUuid", billUuid);
        context.startActivity(intent);
    }

    /**
     * Sends the complaint data, the task detail and the operation under "MComplaintData",
     * "TaskDetail" and the singular "Operate".
     */
    public void startMComplaintDetailEditActivity(Context context, MComplaintData mComplaintData, TaskDetail taskDetail, Operates operate) {
        Intent intent = new Intent(context, MComplaintDetailEditActivity.class);
        intent.putExtra("MComplaintData", mComplaintData);
        intent.putExtra("TaskDetail", taskDetail);
        intent.putExtra("Operate", operate);
        context.startActivity(intent);
    }

    /**
     * Opens the complaint type screen with no extras.
     */
    public void startMComplaintTypeActivity(Context context) {
        Intent intent = new Intent(context, MComplaintTypeActivity.class);
        context.startActivity(intent);
    }

    //------------------------------------------------------------------------------
    //---------------------------------维修明细-------------------------------------
    //------------------------------------------------------------------------------
    public void startMRepairOtherPeopleActivity(Context context, MProjectRepairData.RepairRecord mRepairRecord,
                                                String store) {
        // The store identifier goes under "storeUuid" even though the parameter is named store;
        // the repair record goes under "RepairRecord".
        Intent intent = new Intent(context, MRepairOtherPeopleActivity.class);
        intent.putExtra("RepairRecord", mRepairRecord);
        intent.putExtra("storeUuid", store);
        context.startActivity(intent);
    }

    public void startMRepairCostItemActivity(Context context, String maintainObject, String storeUuid,
                                             MProjectRepairData.RepairRecord repairRecord, int feeRecordPosition) {
        // The repair record is marshalled, so the cost-item screen edits a copy and the caller's
        // RepairRecord is not updated by it. feeRecordPosition is an int extra and must be read
        // with getIntExtra.
        Intent intent = new Intent(context, MRepairCostItemActivity.class);
        intent.putExtra("maintainObject", maintainObject);
        intent.putExtra("storeUuid", storeUuid);
        intent.putExtra("RepairRecord", repairRecord);
        intent.putExtra("feeRecordPosition", feeRecordPosition);
        context.startActivity(intent);
    }

    public void startMCostTypeActivity(Context context, String maintainObject, String storeUuid,
                                       MProjectRepairData.RepairRecord repairRecord) {
        // Sends the same object, store and record keys as the cost-item launcher, but no position.
        Intent intent = new Intent(context, MCostTypeActivity.class);
        intent.putExtra("maintainObject", maintainObject);
        intent.putExtra("storeUuid", storeUuid);
        intent.putExtra("RepairRecord", repairRecord);
        context.startActivity(intent);
    }

    public void startMMeterListActivity(Context context) {
        // Opens the meter list with no extras.
        Intent intent = new Intent(context, MMeterListActivity.class);
        context.startActivity(intent);
    }

    public void startNewMMeterActivity(Context context) {
        // Starts the new meter screen with no extras.
        Intent intent = new Intent(context, NewMMeterActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sends both the uuid and the whole MMeterData. The data key is "mMeterData" with a lower-case
     * m, a spelling distinct from the capitalised data keys used elsewhere in this class.
     */
    public void startMMeterDetailActivity(Context context, String billUuid, MMeterData mMeterData) {
        Intent intent = new Intent(context, MMeterDetailActivity.class);
        intent.putExtra("billUuid", billUuid);
        intent.putExtra("mMeterData", mMeterData);
        context.startActivity(intent);
    }

    //----------------二维码---------------------
    public void startMipcaActivityCapture(Context context) {
        // Opens the capture screen with no extras.
        Intent intent = new Intent(context, MipcaActivityCapture.class);
        context.startActivity(intent);
    }

    //--------------巡检----------------------
    public void startMNewInspectionActivity(Context context) {
        // Starts the new inspection screen with no extras.
        Intent intent = new Intent(context, MNewInspectionActivity.class);
        context.startActivity(intent);
    }

    /**
     * CategoryType is an int extra under the key "CategoryType".
     */
    public void startMCategoryTypeActivity(Context context, int CategoryType) {
        Intent intent = new Intent(context, MCategoryTypeActivity.class);
        intent.putExtra("CategoryType", CategoryType);
        context.startActivity(intent);
    }

    /**
     * Sends the category identifier as a String under "categoryUuid".
     */
    public void startMSelectDeviceActivity(Context context, String categoryUuid) {
        Intent intent = new Intent(context, MSelectDeviceActivity.class);
        intent.putExtra("categoryUuid", categoryUuid);
        context.startActivity(intent);
    }

    /**
     * Sends only the bill identifier under "billUuid".
     */
    public void startMInspectionDetailActivity(Context context, String billUuid) {
        Intent intent = new Intent(context, MInspectionDetailActivity.class);
        intent.putExtra("billUuid", billUuid);
        context.startActivity(intent);
    }

    /**
     * Sends three extras under "TaskDetail", "DeviceInspectData" and the singular "Operate"; the
     * order of the putExtra calls does not matter.
     */
    public void startMRegisterEditActivity(Context context, TaskDetail taskDetail,
                                           DeviceInspectData deviceInspectData, Operates operate) {
        Intent intent = new Intent(context, MRegisterEditActivity.class);
        intent.putExtra("TaskDetail", taskDetail);
        intent.putExtra("DeviceInspectData", deviceInspectData);
        intent.putExtra("Operate", operate);
        context.startActivity(intent);
    }

    /*设备报修*/
    public void startNewMDeviceRepairActivity(Context context) {
        // Three overloads open the same create screen with different extras: none here, an
        // abnormal device list with inspection data, or a business order. The target sees null for
        // every key the chosen overload did not set.
        Intent intent = new Intent(context, NewMDeviceRepairActivity.class);
        context.startActivity(intent);
    }

    public void startNewMDeviceRepairActivity(Context context, List<DeviceItem> abnormalDeviceItem,
                                              DeviceInspectData deviceInspectData) {
        Intent intent = new Intent(context, NewMDeviceRepairActivity.class);
        // Intent has no putExtra overload for List, so the list is cast to Serializable. The cast
        // succeeds only if the runtime List class implements Serializable, as ArrayList does;
        // otherwise a ClassCastException is thrown here. A null list passes the cast.
        intent.putExtra("abnormalDeviceItem", (Serializable) abnormalDeviceItem);
        intent.putExtra("DeviceInspectData", deviceInspectData);
        context.startActivity(intent);
    }

    public void startNewMDeviceRepairActivity(Context context, BusinessOrderModule businessOrderModule) {
        Intent intent = new Intent(context, NewMDeviceRepairActivity.class);
        // Uses the same "BusinessOrderModule" key as the other create launchers that accept an
        // order.
        intent.putExtra("BusinessOrderModule", businessOrderModule);
        context.startActivity(intent);
    }

    /**
     * Sends only the bill identifier under "billUuid".
     */
    public void startMDeviceRepairDetailActivity(Context context, String billUuid) {
        Intent intent = new Intent(context, MDeviceRepairDetailActivity.class);
        intent.putExtra("billUuid", billUuid);
        context.startActivity(intent);
    }

    /**
     * Uses the key "DeviceRepairData", which differs from the "MDeviceRepairData" key used by the
     * cost-item launcher below. Each receiver must read the key that its own launcher writes.
     */
    public void startDeviceRepairEditActivity(Activity context, MDeviceRepairData mRepairData, TaskDetail mTaskDetail,
                                              Operates operate) {
        Intent intent = new Intent(context, MDeviceRepairEditActivity.class);
        intent.putExtra("DeviceRepairData", mRepairData);
        intent.putExtra("TaskDetail", mTaskDetail);
        intent.putExtra("Operate", operate);
        context.startActivity(intent);
    }

    //----------------设备保养--------------------
    public void startMNewIMaintenanceActivity(Context context) {
        // Does the same as startMNewIDeviceMaintainActivity further down; both start the creation
        // screen with no extras.
        Intent intent = new Intent(context, MNewIDeviceMaintainActivity.class);
        context.startActivity(intent);
    }

    public void startMMaintenanceDetailActivity(Context context) {
        // Opens the maintenance detail screen without a "billUuid" extra, unlike
        // startMDeviceMaintainDetailActivity, so the target reads null for that key on this path.
        Intent intent = new Intent(context, MDeviceMaintainDetailActivity.class);
        context.startActivity(intent);
    }

    public void startMaintenanceEditActivity(Context context) {
        // Starts the edit screen with no data, task or operation extras;
        // startMDeviceMaintainEditActivity supplies all three.
        Intent intent = new Intent(context, MDeviceMaintainEditActivity.class);
        context.startActivity(intent);
    }

    //-------------------工程工单----------------------------
    public void startNewMProjectOrderActivity(Context context) {
        // Starts NewMWorkOrderActivity with no extras.
        Intent intent = new Intent(context, NewMWorkOrderActivity.class);
        context.startActivity(intent);
    }

    public void startMProjectOrderDetailActivity(Context context) {
        // Starts MWorkOrderDetailActivity without "billUuid", so that key reads null there;
        // startMWorkOrderDetailActivity sends it.
        Intent intent = new Intent(context, MWorkOrderDetailActivity.class);
        context.startActivity(intent);
    }

    public void startMProjectOrderDetailEditActivity(Context context) {
        // Starts MWorkOrderDetailEditActivity with none of the extras that
        // startMWorkOrderDetailEditActivity attaches.
        Intent intent = new Intent(context, MWorkOrderDetailEditActivity.class);
        context.startActivity(intent);
    }

    //-------------------工单----------------------------
    public void startMWorkOrderListActivity(Context context) {
        // Opens the work order list with no extras.
        Intent intent = new Intent(context, MWorkOrderListActivity.class);
        context.startActivity(intent);
    }

    public void startMWorkOrderDetailActivity(Context context, String uuid) {
        Intent intent = new Intent(context, MWorkOrderDetailActivity.class);
        // The parameter uuid is stored under "billUuid", the same key the other detail launchers
        // use.
        intent.putExtra("billUuid", uuid);
        context.startActivity(intent);
    }

    public void startMWorkOrderDetailEditActivity(Context context, MWorkOrderData workOrderData,
                                                  TaskDetail taskDetail, Operates operate) {
        Intent intent = new Intent(context, MWorkOrderDetailEditActivity.class);
        // The work order goes under "WorkOrderData"; the task detail and operation go under
        // "TaskDetail" and the singular "Operate".
        intent.putExtra("WorkOrderData", workOrderData);
        intent.putExtra("TaskDetail", taskDetail);
        intent.putExtra("Operate", operate);
        context.startActivity(intent);
    }

    //-------------------费用通知单start----------------------------

    public void startMServiceBillListActivity(Context context) {
        // Opens the service bill list with no extras.
        Intent intent = new Intent(context, MServiceBillListActivity.class);
        context.startActivity(intent);
    }

    public void startNewMServiceBillActivity(Context context) {
        // Delegates with a null order, so the create screen finds "BusinessOrderModule" holding
        // null.
        startNewMServiceBillActivity(context, null);
    }

    public void startNewMServiceBillActivity(Context context, BusinessOrderModule businessOrder) {
        // A non-null order is marshalled under "BusinessOrderModule"; a null one is stored as a
        // null value under the same key.
        Intent intent = new Intent(context, NewMServiceBillActivity.class);
        intent.putExtra("BusinessOrderModule", businessOrder);
        context.startActivity(intent);
    }

    public void startMServiceBillDetailActivity(Context context, String billUuid) {
        Intent intent = new Intent(context, MServiceBillDetailActivity.class);
        // Sends only the bill identifier under "billUuid".
        intent.putExtra("billUuid", billUuid);
        context.startActivity(intent);
    }

    public void startMServiceBillEditActivity(Context context, ServiceBillData billData,
                                              TaskDetail taskDetail, Operates operate) {
        Intent intent = new Intent(context, MServiceBillEditActivity.class);
        // Sends the bill data under "ServiceBillData", next to "TaskDetail" and the singular
        // "Operate".
        intent.putExtra("ServiceBillData", billData);
        intent.putExtra("TaskDetail", taskDetail);
        intent.putExtra("Operate", operate);
        context.startActivity(intent);
    }

    //-------------------费用通知单end----------------------------

    public void startMDeviceRepairCostItemActivity(Context context, String store,
                                                   MDeviceRepairData mDeviceRepairData,
                                                   int materialPosition) {
        Intent intent = new Intent(context, MDeviceRepairCostItemActivity.class);
        // The store parameter goes under "storeUuid" and the repair data under
        // "MDeviceRepairData". materialPosition is an int extra that must be read with
        // getIntExtra.
        intent.putExtra("storeUuid", store);
        intent.putExtra("MDeviceRepairData", mDeviceRepairData);
        intent.putExtra("materialPosition", materialPosition);
        context.startActivity(intent);
    }

    public void startMDeviceCostTypeActivity(Context context, String store) {
        Intent intent = new Intent(context, MDeviceCostTypeActivity.class);
        // Sends only the store identifier under "storeUuid".
        intent.putExtra("storeUuid", store);
        context.startActivity(intent);
    }

    public void startMDeviceRepairListActivity(Context context) {
        // Opens the device repair list with no extras.
        Intent intent = new Intent(context, MDeviceRepairListActivity.class);
        context.startActivity(intent);
    }

    public void startMInspectionListActivity(Context context) {
        // Opens the inspection list with no extras.
        Intent intent = new Intent(context, MInspectionListActivity.class);
        context.startActivity(intent);
    }

    public void startMMaintenanceListActivity(Context context) {
        // Opens the maintenance list with no extras.
        Intent intent = new Intent(context, MDeviceMaintainListActivity.class);
        context.startActivity(intent);
    }

    public void startMNewIDeviceMaintainActivity(Context context) {
        // Same target and same empty extras as startMNewIMaintenanceActivity.
        Intent intent = new Intent(context, MNewIDeviceMaintainActivity.class);
        context.startActivity(intent);
    }

    public void startMDeviceMaintainCostItemActivity(Context context, MDeviceMaintainData mDeviceMaintenanceData,
                                                     int materialPosition) {
        Intent intent = new Intent(context, MDeviceMaintainCostItemActivity.class);
        // The maintenance data goes under "DeviceMaintainData", not under the
        // "MDeviceMaintainData" key that the edit launcher below uses. materialPosition is an int
        // extra.
        intent.putExtra("DeviceMaintainData", mDeviceMaintenanceData);
        intent.putExtra("materialPosition", materialPosition);
        context.startActivity(intent);
    }

    public void startDeviceMaintainCostTypeActivity(Context context, String store) {
        Intent intent = new Intent(context, MDeviceMaintainCostTypeActivity.class);
        // Sends only the store identifier under "storeUuid".
        intent.putExtra("storeUuid", store);
        context.startActivity(intent);
    }

    public void startMDeviceMaintainDetailActivity(Context context, String billUuid) {
        Intent intent = new Intent(context, MDeviceMaintainDetailActivity.class);
        // Sends "billUuid" to the same detail screen that startMMaintenanceDetailActivity opens
        // without it.
        intent.putExtra("billUuid", billUuid);
        context.startActivity(intent);
    }

    public void startMDeviceMaintainEditActivity(Context context, MDeviceMaintainData maintainData,
                                                 TaskDetail taskDetail, Operates operates) {
        Intent intent = new Intent(context, MDeviceMaintainEditActivity.class);
        // Uses "MDeviceMaintainData" for the data and the singular "Operate" for the operation,
        // matching the other edit launchers' operation key.
        intent.putExtra("MDeviceMaintainData", maintainData);
        intent.putExtra("TaskDetail", taskDetail);
        intent.putExtra("Operate", operates);
        context.startActivity(intent);
    }

}
