/*
 * Maps a bill-type code string from the server onto a fixed set of bill categories, each pairing a
 * display name with a code fragment. Lookup scans the constants in declaration order and returns
 * the first one whose fragment occurs in the given code, falling back to the unmatched category.
 */
package com.talromex.palmmall.mcre.task;

/**
 * 任务类型
 */
public enum BillType {
    投诉单("投诉单","oper.complaintBill"),
    工程报修单("工程报修单","oper.maintainBill"),
    销售录入单("销售录入单","sales.salesinput"),
    设备巡检单("设备巡检单","property.device.inspect.register"),
    设备维保单("设备维保单","property.device.maintain.register"),
    设备报修单("设备报修单","property.device.repair"),
    运营巡检单("运营巡检单","property.operInspect"),
    合同审批单("合同审批单","tenant.contract_newer"),
    工单("工单","oper.workOrder_App"),
    服务申请单("服务申请单","oper.serviceBill"),
    未匹配单据("未匹配单据", "");

    public String mTypeName;

    public String mTypeCode;

    BillType(String typeName, String typeCode) {
        this.mTypeName = typeName;
        this.mTypeCode = typeCode;
    }

    /**
     * Matching uses substring containment, so "oper.complaintBill" and any longer code containing
     * it both give 投诉单. A null code throws NullPointerException.
     */
    public static BillType getBillType(String billTypeCode) {
        for (BillType billType : BillType.values()) {
            if (billTypeCode.contains(billType.mTypeCode)) return billType;
        }

        return BillType.未匹配单据;
    }
}
