/*
 * Holds the string codes that Constant's permission helpers search for. Codes of the form
 * /module/action are looked up in the user shop's permission list by Constant.isHavePermissions.
 * The two report arrays are shaped for Constant.isHavePermissionList: LOCAL_REPORT_PERMISSION
 * holds 4 codes that also appear among the 14 in ALL_REPORT_PERMISSION. The dotted PROCESS_MODEL
 * keys are looked up in Constant.AllStartProcesses by isHaveProcessPermissions. Every lookup is a
 * substring test, so a code must not occur inside an unrelated granted string.
 */
package com.talromex.palmmall.common;

/**
 * 权限常量表
 */
public class Permissions {

    //租金报表
    public static final String RENT_REPORT="/rentReport/read";
    //大众评审单总
    public static final String RECEIPT_REPORT="/receiptReport/read";
    //楼面营业额日报明细
    public static final String SALES_DETAIL_REPORT="/salesDetailReport/read";
    //楼面营业额日报总
    public static final String FLOOR_SALES_REPORT="/floorSalesReport/read";
    //楼面营业额统计月报总
    public static final String FLOOR_SALES_STATIC_REPORT="/floorSalesStaticReport/read";
    //行业营业额日报总
    public static final String BIZTYPE_SALES_REPORT="/bizTypeSalesReport/read";
    //行业营业额统计月报总
    public static final String BIZTYPE_SALES_STATIC_REPORT="/bizTypeSalesStaticReport/read";
    //行业租金日报总
    public static final String BIZTYPERENT_REPORT="/bizTypeRentReport/read";
    //客流日报总
    public static final String PASSENGERS_REPORT="/passengersReport/read";
    //行业客流日报总
    public static final String PASSENGERSSALES_REPORT="/passengersSalesReport/read";
    //客流统计月报总
    public static final String PASSENGERS_STATIC_REPORT="/passengersStaticReport/read";
    //保修维保统计月报
    public static final String REPAIR_STATIC_REPORT="/repairStaticReport/read";
    //保修人员统计月报
    public static final String REPAIR_PERSON_REPORT="/repairPersonReport/read";
    //保修工时统计月报
    public static final String REPAIR_WORKHOUR_REPORT="/repairWorkhourReport/read";
    //保修专业统计月报
    public static final String REPAIR_CATEGORY_REPORT="/repairCategoryReport/read";

    /*
        1.本地化报表
     */
    public static String[] LOCAL_REPORT_PERMISSION=new String[]{
            FLOOR_SALES_REPORT,//楼面营业额
            BIZTYPE_SALES_REPORT,//行业营业额
            PASSENGERS_REPORT,//客流
            SALES_DETAIL_REPORT//楼面营业额日报明细
    };
    /*
        2.全部报表
     */
    public static String[] ALL_REPORT_PERMISSION=new String[]{
            FLOOR_SALES_REPORT,//楼面营业额日报总
            BIZTYPE_SALES_REPORT,//行业营业额日报总
            PASSENGERS_REPORT,//客流日报总
            SALES_DETAIL_REPORT,//楼面营业额日报明细
            RECEIPT_REPORT,//大众评审单日报总
            PASSENGERSSALES_REPORT,//行业客流日报总
            FLOOR_SALES_STATIC_REPORT,//楼面营业额统计月报总
            BIZTYPE_SALES_STATIC_REPORT,//行业营业额统计月报总
            PASSENGERS_STATIC_REPORT,//客流统计月报总
            RENT_REPORT,//租金统计日报
            REPAIR_STATIC_REPORT,//报修统计月报
            REPAIR_PERSON_REPORT,//报修人员统计月报
            REPAIR_WORKHOUR_REPORT,//报修工时统计月报
            REPAIR_CATEGORY_REPORT//报修专业统计月报
    };

    /**
     * The 通用 items in Constant.getFunctionCategoryList are added without checking these three
     * codes.
     */
    public static final String NOTICE_READ="/public/read";//通知栏读
    public static final String MESSAGE_READ="/meassage/read";//消息读
    public static final String TASK_READ="/task/read";//待办任务读

    //投诉建议
    public static final String COMPLAIN_READ="/complainAdvice/read";//投诉读
    /**
     * Of the complaint codes, only COMPLAIN_READ is checked in Constant's menu builders. Creating
     * a complaint from the quick-create list goes through PROCESS_MODEL_COMPLAINT, not
     * COMPLAIN_CREATE.
     */
    public static final String COMPLAIN_SEND_SINGLE="/complainAdvice/sendSingle";//投诉派工
    public static final String COMPLAIN_CREATE = "/complainAdvice/create";//新建投诉
    public static final String COMPLAIN_REPAIR = "/complainAdvice/deal";//投诉处理
    public static final String COMPLAIN_EVALUATE = "/complainAdvice/evaluate";//投诉评价
    public static final String COMPLAIN_UPDATE = "/complainAdvice/update";//投诉修改
    public static final String COMPLAIN_SUBMIT = "/complainAdvice/submit";//投诉提交
    public static final String COMPLAIN_FINISHED = "/complainAdvice/finished";//投诉完成

    //工程报修
    public static final String REPAIR_READ="/projectRepair/read";//工程报修读
    /**
     * The 工程报修 menu entry needs REPAIR_READ, while its quick-create entry is gated by
     * PROCESS_MODEL_REPAIR rather than REPAIR_CREATE.
     */
    public static final String REPAIR_CREATE = "/projectRepair/create";//新建报修
    public static final String REPAIR_UPDATE = "/projectRepair/update";//报修修改
    public static final String REPAIR_REPAIR = "/projectRepair/repair";//报修处理
    public static final String REPAIR_FINISHED = "/projectRepair/finished";//报修完成
    public static final String REPAIR_EVALUATE = "/projectRepair/evaluate";//报修评价
    public static final String REPAIR_SUBMIT = "/projectRepair/submit";//报修提交
    public static final String REPAIR_GRABSINGLE = "/projectRepair/grabSingle";//报修抢单
    public static final String REPAIR_SENDSINGLE = "/projectRepair/sendSingle";//报修派工

    //设备巡检
    public static final String INSPECTION_READ="/inspectionFacilities/read";//设备巡检
    public static final String INSPECTION_SUBMIT = "/inspectionFacilities/submit";//设备巡检提交
    public static final String INSPECTION_UPDATE = "/inspectionFacilities/update";//设备巡检修改

    //设备报修
    public static final String DEVICE_REPAIR_READ="/deviceRepair/read";//设备报修读
    /**
     * These codes share the /deviceRepair/ prefix, but each check looks for the full code, so
     * holding /deviceRepair/read does not by itself satisfy DEVICE_REPAIR_EVALUATE.
     */
    public static final String DEVICE_REPAIR_EVALUATE = "/deviceRepair/evaluate";//设备报修评价
    public static final String DEVICE_REPAIR_SEND_SINGLE = "/deviceRepair/sendSingle";//设备报修派工
    public static final String DEVICEREPAIR_UPDATE = "/deviceRepair/update";//设备报修修改
    public static final String DEVICEREPAIR_SUBMIT = "/deviceRepair/submit";//设备报修提交
    public static final String DEVICEREPAIR_REPAIR = "/deviceRepair/repair";//设备报修
    public static final String DEVICEREPAIR_GRABSINGLE = "/deviceRepair/grabSingle";//设备报修抢单

    //仪表读数
    public static final String METER_READ="/meterInput/read";//仪表读数
    public static final String METER_UPDATE = "/meterInput/update";//仪表读数修改
    /**
     * METER_CREATE is one of two create codes that Constant.getNewFunctionItem checks directly
     * against user permissions, along with COMMUNICATE_CREATE. Here it gates 新建仪表读数.
     */
    public static final String METER_CREATE = "/meterInput/create";//仪表读数新建
    public static final String METER_SUBMIT = "/meterInput/submit";//仪表读数提交

    /**
     * These two gate the 工单 and 设备维保 menu entries. Their quick-create entries depend on
     * PROCESS_MODEL_WORK_ORDER and PROCESS_MODEL_DEVICE_MAINTAIN instead.
     */
    public static final String WORK_ORDER_READ = "/workOrder/read";//工单读
    public static final String INSPECT_MAINTAIN_READ = "/inspectMaintain/read";//设备维保读

    //服务申请
    public static final String SERVICE_BILL_READ="/serviceBill/read";//服务申请

    //运营巡检
    public static final String OPER_INSPECT_READ="/operInspect/read";//运营巡检读
    public static final String OPER_INSPECT_UPDATETIME = "/operInspect/updateTime";//运营巡检开始结束时间修改
    public static final String OPER_INSPECT_UPDATE = "/operInspect/update";//运营巡检修改

    //销售录入
    public static final String SALEINPUT_READ="/saleInput/read";//销售录入读权限
    public static final String SALEINPUT_UPDATE = "/saleInput/update";//销售录入修改权限
    public static final String SALEINPUT_SUBMIT = "/saleInput/submit";//销售录入提交权限

    //合同审批
    public static final String CONTRACT_AUDIT="/contract/audit";//合同审批

    //对账单
    public static final String STATEMENT_READ="/statement/read";//对账单读权限

    //商户管理
    public static final String TENANT_READ="/tenant/read";//商户管理读权限
    /**
     * The 新建商户管理 quick-create entry is gated by TENANT_READ, not TENANT_CREATE; likewise 新建品牌管理
     * uses BRAND_READ rather than BRAND_CREATE.
     */
    public static final String TENANT_UPDATE = "/tenant/update";//商户管理修改权限
    public static final String TENANT_CREATE = "/tenant/create";//商户管理创建权限

    //品牌管理
    public static final String BRAND_READ="/brand/read";//品牌管理读权限
    public static final String BRAND_UPDATE = "/brand/update";//品牌管理修改权限
    public static final String BRAND_CREATE = "/brand/create";//品牌管理创建权限
    //商户沟通
    public static final String COMMUNICATE_READ="/communicate/read";//商户沟通读权限
    public static final String COMMUNICATE_UPDATE = "/communicate/update";//商户沟通修改权限
    /**
     * COMMUNICATE_CREATE gates 新建商户沟通 in Constant.getNewFunctionItem, while COMMUNICATE_READ gates
     * the 商户沟通 menu entry.
     */
    public static final String COMMUNICATE_CREATE = "/communicate/create";//商户沟通创建权限
    public static final String COMMUNICATE_DELETE = "/communicate/delete";//商户沟通删除权限

    //流程权限
    //销售录入
    public static final String PROCESS_MODEL_SALES_INPUT="sales.salesinput";//销售录入流程权限
    /**
     * Process keys are dotted model names matched as substrings of AllStartProcesses entries. For
     * example, an entry property.device.repair.v2 would satisfy PROCESS_MODEL_DEVICE_REPAIR.
     */
    public static final String PROCESS_MODEL_CONTRACT="investment.tenant.contract_newer";//合同新建密流程权限
    public static final String PROCESS_MODEL_OPER_INSPECT="property.operInspect.inspect";//运营巡检流程权限
    public static final String PROCESS_MODEL_COMPLAINT="oper.complaintBill";//投诉建议
    public static final String PROCESS_MODEL_SERVICE_BILL="oper.serviceBill";//服务申请
    public static final String PROCESS_MODEL_REPAIR="oper.maintainBill";//工程报修
    /**
     * property.device.inspect.register and property.device.maintain.register differ in their
     * middle segment, so neither occurs inside the other and each matches only entries containing
     * its own full key.
     */
    public static final String PROCESS_MODEL_DEVICE_INSPECT="property.device.inspect.register";//设备巡检
    public static final String PROCESS_MODEL_DEVICE_REPAIR = "property.device.repair";//设备报修
    public static final String PROCESS_MODEL_WORK_ORDER = "oper.workOrder";//工单
    public static final String PROCESS_MODEL_DEVICE_MAINTAIN = "property.device.maintain.register";//设备维保
}
