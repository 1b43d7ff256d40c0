/*
 * Pairs a work-order category's display name with a ModuleType and can also carry one MWorkOrder.
 * The static methods build new lists of these pairs. getAllBusinessOrderList uses fixed built-in
 * labels. getBusinessOrderList takes its labels from a WorkOrderType. getBusinessOrderModule looks
 * up a type by its enum name and falls back to an "other" module, so it never returns null. All
 * three methods create new instances on every call, so callers can change names or attach work
 * orders without affecting other callers.
 */
package com.talromex.palmmall.entity;

import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.model.MWorkOrder;
import com.talromex.palmmall.model.WorkOrderType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * WorkOrder
 */
public class BusinessOrderModule implements Serializable {

    public static final String MODULE = "BusinessOrderModule";
    /**
     * Constant names double as the lookup codes in getBusinessOrderModule, which compares against
     * toString(), so renaming a constant changes which codes resolve. other never appears in
     * either list method and exists only as the lookup fallback.
     */
    public enum ModuleType{
        clean,// 保洁单
        maintain,// 工程维修单
        service,// 服务登记单
        goods,// 物品借用单
        deviceRepair,// 设备维修单
        complaint,// 投诉单
        other// 其他
    }

    private String moduleName;
    private ModuleType moduleType;
    /**
     * No constructor or factory here sets this, so it stays null until setWorkOrder is called.
     */
    private MWorkOrder workOrder;

    public BusinessOrderModule() {
    }

    public BusinessOrderModule(String moduleName, ModuleType moduleType) {
        this.moduleName = moduleName;
        this.moduleType = moduleType;
    }

    /**
     * Builds a fresh list of six entries in this order: maintain, complaint, deviceRepair,
     * service, clean, goods; other is left out.
     */
    public static List<BusinessOrderModule> getAllBusinessOrderList(){
        List<BusinessOrderModule> moduleList = new ArrayList<BusinessOrderModule>();
        moduleList.add(new BusinessOrderModule("工程报修单",ModuleType.maintain));
        moduleList.add(new BusinessOrderModule("投诉建议单",ModuleType.complaint));
        moduleList.add(new BusinessOrderModule("设备报修单",ModuleType.deviceRepair));
        moduleList.add(new BusinessOrderModule("服务登记单",ModuleType.service));
        moduleList.add(new BusinessOrderModule("保洁绿化单",ModuleType.clean));
        moduleList.add(new BusinessOrderModule("物品借用单",ModuleType.goods));

        return moduleList;
    }

    /**
     * The match is exact and case-sensitive on the enum name, e.g. "goods" returns the goods
     * entry, while "Goods", "other" or an empty or null code gets a new other module labelled 其他.
     */
    public static BusinessOrderModule getBusinessOrderModule(String code){
        if (StringUtils.isNotEmpty(code)) {
            for (int i = 0; i < getAllBusinessOrderList().size(); i++) {
                if (getAllBusinessOrderList().get(i).getModuleType().toString().equals(code)) {
                    return getAllBusinessOrderList().get(i);
                }
            }
        }
        return new BusinessOrderModule("其他",ModuleType.other);
    }

    /**
     * Each label comes from the matching WorkOrderType getter, and only a null label is skipped,
     * so an empty-string label still produces an entry; a null workOrderType yields an empty list,
     * not null. Entries keep the same order as getAllBusinessOrderList.
     */
    public static List<BusinessOrderModule> getBusinessOrderList(WorkOrderType workOrderType){
        List<BusinessOrderModule> moduleList = new ArrayList<BusinessOrderModule>();
        if (workOrderType != null) {
            if (workOrderType.getMaintain() != null) {
                moduleList.add(new BusinessOrderModule(workOrderType.getMaintain(), ModuleType.maintain));
            }
            if (workOrderType.getComplaint() != null) {
                moduleList.add(new BusinessOrderModule(workOrderType.getComplaint(), ModuleType.complaint));
            }
            if (workOrderType.getDeviceRepair() != null) {
                moduleList.add(new BusinessOrderModule(workOrderType.getDeviceRepair(), ModuleType.deviceRepair));
            }
            if (workOrderType.getService() != null) {
                moduleList.add(new BusinessOrderModule(workOrderType.getService(), ModuleType.service));
            }
            if (workOrderType.getClean() != null) {
                moduleList.add(new BusinessOrderModule(workOrderType.getClean(), ModuleType.clean));
            }
            if (workOrderType.getGoods() != null) {
                moduleList.add(new BusinessOrderModule(workOrderType.getGoods(), ModuleType.goods));
            }
        }
        return moduleList;
    }

    public String getModuleName() {

        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public ModuleType getModuleType() {
        return moduleType;
    }

    public void setModuleType(ModuleType moduleType) {
        this.moduleType = moduleType;
    }

    public MWorkOrder getWorkOrder() {
        return workOrder;
    }

    public void setWorkOrder(MWorkOrder workOrder) {
        this.workOrder = workOrder;
    }
}
