/*
 * Holds the REST and chart-page addresses the client uses, as string constants built once when the
 * class loads. The server base comes from a JVM system property; HOST adds the REST context path
 * to it, and most constants add a resource path to HOST. Constants come in three shapes: complete
 * addresses, prefixes ending in "/" or "?" that need an id or query string appended, and templates
 * whose placeholders use java.util.Formatter syntax. Static finals are fixed at class
 * initialization, so the property must be set before first use, while reportHost reads its
 * property again on every call.
 */
package com.talromex.palmmall.common.config;

/**
 * Has only static members and no per-instance state, so every caller sees the same values for the
 * life of the JVM.
 */
public final class Url {

    // 服务器地址取自系统属性 palmmall.server, 未设置时用原地址
    public static final String IMAGE_HOST = System.getProperty("palmmall.server", "http://203.0.113.10:9978");
    public static final String HOST = IMAGE_HOST + "/palmmall-server/rest";

    /** 报表服务器地址 (host:port) 取自系统属性 palmmall.report, 未设置时用代码给出的地址 */
    public static String reportHost(String host) {
        // Returns the property when it is set and the argument otherwise, so the argument is
        // ignored once palmmall.report exists. With the property unset and a null argument, the
        // result is null.
        return System.getProperty("palmmall.report", host);
    }

    /**
     * 获取最新apk 获取服务器地址
     */
    public static final String GET_IP_APK = HOST + "/ipapk?";
    /**
     * login
     */

    public static final String LOGIN_SHOP = HOST + "/authenticates/tenant-authen";
    /**
     * The two authentication addresses differ only in their last path segment; LOGIN_OMALL below
     * uses a different resource root entirely.
     */
    public static final String LOGIN_MALL = HOST + "/authenticates/market-authen";
    /**
     * Ends in "/", so it is a prefix that needs a further path segment appended, unlike the two
     * complete login addresses above.
     */
    public static final String LOGIN_OMALL = HOST + "/user/login/";

    /**
     * 修改密码
     */
    public static final String CHANGE_PASSWORD = HOST + "/authenticates/";
    /**
     * 查询人员
     */
    public static final String QUERY_PEOPLE = HOST + "/authenticates/query";




    //菜单
    public static final String PROJECT = HOST + "/project/queryprojectsby?";





    /**
     * brand
     */
    public static final String BRAND_QUERY = HOST + "/brand/query";
    /**
     * BRAND_QUERY and BRAND_SAVE are complete addresses that take no id or query string in the
     * path.
     */
    public static final String BRAND_SAVE = HOST + "/brand/save";
    /**
     * 品牌等级
     */
    public static final String BRAND_GRADES = HOST + "/brand/grades?category=investment.brand.brandGrade";

    /**
     * attachment
     */
    public static final String DOWNLOAD_ATTACHMENT_LIST = HOST + "/attachment/get_urls";

    /**
     * 操作员留言
     */
    public static final String COMMUNICATE_QUERY = HOST + "/communicate/query";
    /**
     * COMMUNICATE_LOAD and COMMUNICATE_DELETE are identical strings, so whatever separates a load
     * from a delete is not carried by the address.
     */
    public static final String COMMUNICATE_LOAD = HOST + "/communicate/";
    public static final String COMMUNICATE_POSITIONS = HOST + "/communicate/positions";
    public static final String COMMUNICATE_BRANDS = HOST + "/communicate/brands";
    public static final String COMMUNICATE_SAVE = HOST + "/communicate/save";
    public static final String COMMUNICATE_DELETE = HOST + "/communicate/";

    public static final String METERS_QUERY = HOST + "/meter/meters";
    /**
     * A prefix for one meter: appending id "abc" gives HOST + "/meter/abc", the same address
     * M_METERS_QUERY_UUID produces when formatted with "abc".
     */
    public static final String METERS_QUERY2 = HOST + "/meter/";
    public static final String NEW_METERS = HOST + "/meter/input";

    /**
     * 获取设备巡检档信息列表
     */
    public static final String INSPECTION_NEW = HOST + "/patrol?";
    /**
     * Ends in "?", so the appended parameters must start directly with a name such as "a=1",
     * without another "?".
     */
    public static final String INSPECTION_QUERY = HOST + "/patrol/query";
    public static final String INSPECTION_SAVE = HOST + "/patrol/save";
    public static final String INSPECTION_DETAIL = HOST + "/patrol/";
    /**
     * 根据租户或交易记录id,设备类型id,或者大楼id查询设备列表
     */
    public static final String INSPECTION_DEVICE_QUERY = HOST + "/patrol/device/all?";
    /**
     * A prefix for a single device id, while M_DEVICE_LOAD builds the same "/patrol/device/{id}"
     * shape as a template.
     */
    public static final String INSPECTION_DEVICE_QUERY2 = HOST + "/patrol/device/";
    /**
     * 查找可通过渠道或需要保养的设备分类
     */
    public static final String INSPECTION_CATEGORY_QUERY = HOST + "/patrol/device/categorys";
    /**
     * The maintenance and inspect variants fix one boolean filter in the query, while
     * INSPECTION_CATEGORY_QUERY carries no filter at all.
     */
    public static final String INSPECTION_CATEGORY_MAINTENANCE_QUERY = HOST + "/patrol/device/categorys?isMaintenance=true";
    public static final String INSPECTION_CATEGORY_INSPECT_QUERY = HOST + "/patrol/device/categorys?isInspect=true";
    /**
     * 获取巡检项
     */
    public static final String PATROLITEM_QUERY = HOST + "/patrol/patrolitem?";

    /**
     * 巡检维修
     */
    public static final String INSPECT_REPAIR_CREATE = HOST + "/patrol/repair/create";
    /**
     * Inspection repair addresses sit under "/patrol/repair", separate from the "/repair" and
     * "/device/repair" groups below.
     */
    public static final String SAVE_INSPECT_REPAIR = HOST + "/patrol/repair/save";
    public static final String INSPECT_REPAIR_QUERY = HOST + "/patrol/repair/query";
    public static final String INSPECT_REPAIR_ASSIGN = HOST + "/patrol/repair/assign";
    /**
     * A prefix: the repair id is appended after the final "/".
     */
    public static final String LOAD_INSPECT_REPAIR = HOST + "/patrol/repair/";

    /**
     * 根据设备查找巡检项
     *
     * @param category    设备分类id
     * @param maintenance 是否保养 true/false
     */
    public static final String M_DEVICE_ITEM_QUERY = HOST + "/patrol/patrolitem?category=%1$s&isMaintenance=%2$s";

    /**
     * 查询外出状态,参数为路径段
     */
    public static final String M_QUERY_OUTGOING_STATE = HOST + "/%1$s/queryOutgoingState";

    /**
     * 提交设备故障维修
     */
    public static final String M_DEVICE_REPAIR_CREATE = HOST + "/device/repair/create?time=%1$s&operator.operId=%2$s&operator.operName=%3$s";
    /**
     * Create and save templates take three positional arguments in the order time, operator id,
     * operator name. Formatting with ("t", "7", "x") gives
     * ".../device/repair/save?time=t&operator.operId=7&operator.operName=x". Values are inserted
     * without URL encoding, so a name containing "&", spaces or non-ASCII text has to be encoded
     * before formatting.
     */
    public static final String M_DEVICE_REPAIR_SAVE = HOST + "/device/repair/save?time=%1$s&operator.operId=%2$s&operator.operName=%3$s";
    /**
     * Takes one argument placed as the last path segment after "config/".
     */
    public static final String M_DEVICE_REPAIR_DEFAULT = HOST + "/device/repair/config/%1$s";
    public static final String M_DEVICE_REPAIR_QUERY = HOST + "/device/repair/query";
    /**
     * The query and assign addresses are complete and take no placeholders.
     */
    public static final String M_DEVICE_REPAIR_ASSIGN = HOST + "/device/repair/assign";
    /**
     * 设备故障维修加载
     */
    public static final String M_DEVICE_REPAIR_LOADING = HOST + "/device/repair/%1$s";

    /**
     * 提交设备保养
     */
    public static final String M_DEVICE_MAINTAIN_CREATE = HOST + "/device/maintain/create?time=%1$s&operator.operId=%2$s&operator.operName=%3$s";
    public static final String M_DEVICE_MAINTAIN_SAVE = HOST + "/device/maintain/save?time=%1$s&operator.operId=%2$s&operator.operName=%3$s";
    /**
     * Same single-argument config shape as M_DEVICE_REPAIR_DEFAULT, under the maintain path.
     */
    public static final String M_DEVICE_MAINTAIN_DEFAULT = HOST + "/device/maintain/config/%1$s";
    public static final String M_DEVICE_MAINTAIN_QUERY = HOST + "/device/maintain/query";
    /**
     * 设备保养加载
     */
    public static final String M_DEVICE_MAINTAIN_LOADING = HOST + "/device/maintain/%1$s";

    /**
     * 提交设备巡检
     */
    public static final String M_DEVICE_INSPECT_CREATE = HOST + "/device/inspect/create?time=%1$s&operator.operId=%2$s&operator.operName=%3$s";
    public static final String M_DEVICE_INSPECT_SAVE = HOST + "/device/inspect/save?time=%1$s&operator.operId=%2$s&operator.operName=%3$s";
    public static final String M_DEVICE_INSPECT_QUERY = HOST + "/device/inspect/query";
    /**
     * 设备巡检加载
     */
    public static final String M_DEVICE_INSPECT_LOADING = HOST + "/device/inspect/%1$s";

    /**
     * 查找某个设备的基本信息
     *
     * @param id 设备id
     */
    public static final String M_DEVICE_LOAD = HOST + "/patrol/device/%1$s";

    /**
     * 查询某个设备分类下的所有设备
     *
     * @param storeUuid    商场id
     * @param categoryUuid 设备分类id
     */
    public static final String M_DEVICE_QUERY = HOST + "/patrol/device/all?storeUuid=%1$s&categoryUuid=%2$s";

    /**
     * 提交投诉记录
     */
    public static final String M_COMPLAINT_CREATE = HOST + "/complaint/create?time=%1$s&operator.operId=%2$s&operator.operName=%3$s";
    /**
     * Complaint create and save share the three-argument time/operator query, while
     * M_COMPLAINT_QUERY equals COMPLAINT_QUERY further down.
     */
    public static final String M_COMPLAINT_SAVE = HOST + "/complaint/save?time=%1$s&operator.operId=%2$s&operator.operName=%3$s";
    public static final String M_COMPLAINT_QUERY = HOST + "/complaint/query";
    public static final String M_COMPLAINT_LOADING = HOST + "/complaint/%1$s";

    /**
     * 提交维修记录
     */
    public static final String M_REPAIR_CREATE = HOST + "/repair?time=%1$s&operator.operId=%2$s&operator.operName=%3$s";
    /**
     * Create posts to "/repair" itself rather than "/repair/create"; REPAIR_CREATE below is the
     * same path without the query.
     */
    public static final String M_REPAIR_SAVE = HOST + "/repair/save?time=%1$s&operator.operId=%2$s&operator.operName=%3$s";
    public static final String M_REPAIR_CONFIG = HOST + "/repair/config/%1$s";
    /**
     * Equal to REPAIR_QUERY_LIST; both strings resolve to "/repair/query".
     */
    public static final String M_REPAIR_QUERY = HOST + "/repair/query";
    public static final String M_REPAIR_LOADING = HOST + "/repair/%1$s";

    /**
     * 商场消息
     */
    public static final String NOTICE_QUERY = HOST + "/notice/query";
    public static final String LOAD_NOTICE = HOST + "/notice/";

    /**
     * 计量表读数查询
     */
    public static final String METERS_QUERY_LIST = HOST + "/meter/input/query";
    public static final String METERS_DETAIL = HOST + "/meter/input/";
    /**
     * One argument fills storeUuid; METERS_QUERY is the same path with no filter.
     */
    public static final String M_METERS_QUERY = HOST + "/meter/meters?storeUuid=%1$s";

    /**
     * 计量表读数上报
     */
    public static final String M_METERS_QUERY_UUID = HOST + "/meter/%1$s";
    public static final String M_METER_INPUT_CREATE = HOST + "/meter/input?time=%1$s&operator.operId=%2$s&operator.operName=%3$s";
    /**
     * Same address as METERS_QUERY_LIST.
     */
    public static final String M_METER_INPUT_QUERY = HOST + "/meter/input/query";
    public static final String M_METER_INPUT_LOADING = HOST + "/meter/input/%1$s";

    /**
     * 提交工单
     */
    public static final String M_WORK_ORDER_CREATE = HOST + "/work-order/create?time=%1$s&operator.operId=%2$s&operator.operName=%3$s";
    public static final String M_WORK_ORDER_SAVE = HOST + "/work-order/save?time=%1$s&operator.operId=%2$s&operator.operName=%3$s";
    public static final String M_WORK_ORDER_QUERY = HOST + "/work-order/query";
    public static final String M_WORK_ORDER_LOADING = HOST + "/work-order/%1$s";
    /**
     * Takes no arguments; all other work-order entries here are either three-argument templates or
     * complete addresses.
     */
    public static final String M_WORK_ORDER_ALL_TYPES = HOST + "/work-order/getAllTypes";

    /**
     * 服务账单
     */
    public static final String M_SERVICE_BILL_CREATE = HOST + "/servicebill/create?time=%1$s&operator.operId=%2$s&operator.operName=%3$s";
    public static final String M_SERVICE_BILL_SAVE = HOST + "/servicebill/save?time=%1$s&operator.operId=%2$s&operator.operName=%3$s";
    public static final String M_SERVICE_BILL_QUERY = HOST + "/servicebill/query";
    public static final String M_SERVICE_BILL_LOADING = HOST + "/servicebill/%1$s";
    public static final String M_SERVICE_BILL_FINISH = HOST + "/servicebill/finish";
    /**
     * The single argument becomes the category query value and is not encoded.
     */
    public static final String M_TYPE_TAG = HOST + "/servicebill/typeTag?category=%1$s";

    /**
     * 商品型号
     */
    public static final String M_MODEL_TYPE = HOST + "/brand/grades?category=%1$s";
    /**
     * 消息
     */
    public static final String MESSAGE = HOST + "/message/all/%1$s";
    /**
     * A prefix for the message id, while MESSAGE is a one-argument template on the "/message/all"
     * path.
     */
    public static final String READMESSAGE = HOST + "/message/read/";
    /**
     * 任务列表/巡查反馈列表
     */
    public static final String TASK_QUERY = HOST + "/task/query";
    public static final String TASK_QUERY_COUNT = HOST + "/task/queryCount";
    /**
     * One-argument template for a task id; SOLVE below is instead a prefix to which the id is
     * appended.
     */
    public static final String LOAD_TASK = HOST + "/task/%1$s";
    /**
     * 任务处理
     */
    public static final String TASK_ASSIGN = HOST + "/task/assign";
    public static final String TASK_EXECUTE = HOST + "/task/execute";
    public static final String TASK_SIGN_IN = HOST + "/task/signIn";
    /**
     * A prefix ending in "operLogs/", so the appended segment follows directly.
     */
    public static final String SOLVE = HOST + "/task/operLogs/";

    /**
     * 客流
     */
    public static final String FLOW = HOST + "/passenger/querypassenger?";

    /**
     * 租户
     */
    public static final String TENANT_SAVE = HOST + "/tenant/save";
    public static final String TENANT_QUERY = HOST + "/tenant/query";
    public static final String TENANT_LOAD = HOST + "/tenant/";

    /**
     * 项目分类
     */
    public static final String HOME = HOST + "/project/queryclassificationby?";

    /**
     * 销售上报
     */
    public static final String SALE_INPUT_SAVE = HOST + "/salesinput/save?time=%1$s&operator.operId=%2$s&operator.operName=%3$s";
    /**
     * Save comes before create here, but both take the same three positional arguments; SALE_INPUT
     * and SAVE_SALE_INPUT below reach the same paths with a bare "?" for appended parameters.
     */
    public static final String SALE_INPUT_CREATE = HOST + "/salesinput/create?time=%1$s&operator.operId=%2$s&operator.operName=%3$s";
    public static final String SALE_BILL_QUERY = HOST + "/salesinput/query";
    public static final String SALE_PAYMENT = HOST + "/salesinput/getAllPayments";

    public static final String QUERY_PRODUCTS = HOST + "/salesinput/products";
    public static final String SALE_HIS = HOST + "/salesinput/getSalesTotal";

    /**
     * 维修管理
     */
    public static final String REPAIR_QUERY_LIST = HOST + "/repair/query";
    public static final String REPAIR_SAVE = HOST + "/repair/save";
    public static final String REPAIR_CREATE = HOST + "/repair";
    public static final String QUERY_SERVICEMANS = HOST + "/repair/servicemans";
    public static final String QUERY_CONTRACT = HOST + "/complaint/contract/query";
    public static final String REPAIR_MATERIALS = HOST + "/repair/materials";
    public static final String REPAIR_ASSIGN = HOST + "/repair/assign";
    public static final String REPAIR_SIGNIN = HOST + "/repair/signIn";
    public static final String REPAIR_LOAD = HOST + "/repair/";
    /**
     * Appending id "5" gives the same address that M_REPAIR_CONFIG produces when formatted with
     * "5".
     */
    public static final String REPAIR_CONFIG = HOST + "/repair/config/";

    /**
     * 投诉管理
     */
    public static final String COMPLAINT_QUERY = HOST + "/complaint/query";
    /**
     * Saving a complaint goes to "/complaint/record" with a trailing "?", not to a
     * "/complaint/save" path.
     */
    public static final String SAVE_COMPLAINT = HOST + "/complaint/record?";
    public static final String ADD_COMPLAINT = HOST + "/complaint/create";
    public static final String DETAIL_COMPLAINT = HOST + "/complaint/";

    /**
     * 流程
     */
    public static final String ALL_START_PROCESSES = HOST + "/process/allStartProcesses";
    /**
     * The placeholder sits in the middle of the path: formatting with "p1" gives HOST +
     * "/process/p1/allAttentionProcess".
     */
    public static final String ALL_ATTENTION_PROCESS = HOST + "/process/%1$s/allAttentionProcess";
    public static final String PROCESS_ATTENTION = HOST + "/process/attention";

    /**
     * 销售查询
     */
    public static final String SALE = HOST + "/sales/querysales?";
    public static final String SALE_RPT_BRIEF = HOST + "/sales/rpt/brief";
    public static final String SALE_RPT_SUMMARY = HOST + "/sales/rpt/summary";

    /***
     * 巡检
     */
    public static final String OPER_INSPECT_CATEGORY = HOST + "/inspect/category";
    public static final String OPER_INSPECT_CREATE = HOST + "/inspect/create";
    public static final String OPER_INSPECT_CATEGORY_ITEM = HOST + "/inspect/category/";
    public static final String OPER_INSPECT_SAVE = HOST + "/inspect/save";
    public static final String OPER_INSPECT_QUERY = HOST + "/inspect/query";
    public static final String OPER_INSPECT_LOAD = HOST + "/inspect/";

    /**
     * 集团概要
     */
    public static final String GROUP_SALES_BRIEF_V2 = HOST + "/rpt/home/hq/v2";

    /**
     * The unversioned address and GROUP_SALES_BRIEF_V2 differ only by the trailing "/v2" segment.
     */
    public static final String GROUP_SALES_BRIEF = HOST + "/rpt/home/hq";



    /**
     * The store brief shares the "/rpt/home" root with the two group briefs.
     */
    public static final String STORE_SALES_BRIEF = HOST + "/rpt/home/store";

    /**
     * 销售录入
     */
    public static final String SALE_INPUT = HOST + "/salesinput/create?";
    public static final String SAVE_SALE_INPUT = HOST + "/salesinput/save?";
    /**
     * LOAD_SALE_INPUT formatted with an id and LOAD_SALEINPUT with the same id appended give equal
     * strings.
     */
    public static final String LOAD_SALE_INPUT = HOST + "/salesinput/%1$s";
    public static final String LOAD_SALEINPUT = HOST + "/salesinput/";

    /**
     * 报表
     */
    public static final String SALES_REPORT = HOST + "/report/getSalesReport";
    /**
     * These report addresses are built on HOST, unlike the chart pages below, which are built on
     * IMAGE_HOST.
     */
    public static final String STORES_REPORT = HOST + "/report/storesReport";
    public static final String PASSENGERS_REPORT = HOST + "/report/passengersReport";
    public static final String MONITOR_REPORT = HOST + "/report/monitorReport";
    public static final String REPORT_TYPE = HOST + "/report/ordinary/salesReportType";


    /**
     * 几种报表 网址
     */
    //楼层销售
    public static final String FLOOR_SALES_STATIC_REPORT = IMAGE_HOST + "/palmmall-web/chart/formatflowchart.thor?projectEquals=";
    //业态分布
    public static final String BIZTYPERENT_REPORT = IMAGE_HOST + "/palmmall-web/chart/formatdischart.thor?projectid=";
    //业态销售
    public static final String BIZTYPE_SALES_STATIC_REPORT = IMAGE_HOST + "/palmmall-web/chart/formatflowchart.thor?projectEquals=";
    //租金
    public static final String FORMAT_RENTAL_CHART = IMAGE_HOST + "/palmmall-web/chart/formatrentalchart.thor?projectid=";
    //收缴率
    public static final String RECEIPT_REPORT = IMAGE_HOST + "/palmmall-web/chart/formatratechart.thor?projectid=";
    //客流
    public static final String PASSENGERS_STATIC_REPORT = IMAGE_HOST + "/palmmall-web/chart/formatpaschart.thor?projectEquals=";
    //客流销售
    public static final String PASSENGERSSALES_REPORT = IMAGE_HOST + "/palmmall-web/chart/passengersaleschart.thor?projectid=";

    //维修统计
    public static final String FORMAT_REPAIR_CHART = IMAGE_HOST + "/palmmall-web/chart/formatmtstaticchart.thor?projectid=%s&endDate=%s&beginDate=%s";
    //维修人员
    public static final String REPAIRER_REPORT = IMAGE_HOST + "/palmmall-web/chart/formatmtrepairerchart.thor?projectid=%s&endDate=%s&beginDate=%s";
    //时间报表
    public static final String TIME_REPORT = IMAGE_HOST + "/palmmall-web/chart/formatmttimechart.thor?projectid=%s&endDate=%s&beginDate=%s";
    //类别报表
    public static final String CATEGORY_CHART = IMAGE_HOST + "/palmmall-web/chart/formatmtCategorychart.thor?projectid=%s&endDate=%s&beginDate=%s";


    /**
     * 获取铺位应缴金额
     */
    public static final String GET_ELE_DATA = HOST + "/eleCharges/getEleData/";
    /**
     * Ends in "?" so callers append the query; GET_ELE_DATA above is a prefix needing a path
     * segment instead.
     */
    public static final String CREATE_ELE_CHARGES = HOST + "/eleCharges/create?";
    public static final String PAY_ELE_CHARGES = HOST + "/eleCharges/pay";
    /**
     * 物业缴费
     */
    public static final String QUERY_ELE_CHARGES = HOST + "/eleCharges/query";
    /**
     * A prefix: the notify target id is appended after the final "/".
     */
    public static final String PAY_NOTIFY = HOST + "/eleCharges/paynotify/";

    /**
     * 图片上传
     */
    public static final String UPLOAD_ATTACHMENT_BY_FILE = HOST + "/attachment/upload_by_file";
    /**
     * 查看附件
     */
    public static final String QUERY_ATTACHMENT_URL = HOST + "/media/fileget/";
    /**
     * 商品、促销与订单
     */
    public static final String YX_QUERY_PRODUCTS = HOST + "/sales/product/queryProducts";
    /**
     * These addresses use three different resource roots under HOST, so moving one group does not
     * affect the others.
     */
    public static final String YX_PROM_QUERY = HOST + "/esc/prom/query";
    public static final String YX_QUERY_ORDER = HOST + "/moonstar/order/query";
    public static final String YX_SAVE_ORDER = HOST + "/moonstar/order/save";
    public static final String YX_ABORT_ORDER = HOST + "/moonstar/order/abort";
    /**
     * A prefix for one order id.
     */
    public static final String YX_GET_ORDER_DETAIL = HOST + "/moonstar/order/";

    /**
     * 按门店查询账单
     */
    public static final String BILL_LIST = HOST + "/statement/querybystore";
    /**
     * 按合同查询账单
     */
    public static final String BILL_CONTRACT = HOST + "/statement/querybycontract";

    /**
     *
     * 上传图片列表
     *
     * */
    public static final String UPLOAD_LIST = HOST + "/media/upload/list";

    /**
     * 账单
     */

    public static final String QUERY_BIZTYPE = HOST + "/statement/bizType";
    public static final String QUERY_FLOORS = HOST + "/statement/floors";
    public static final String QUERY_BUILDINGS = HOST + "/statement/buildings";
    /**
     * One argument: the bill id placed as the last path segment.
     */
    public static final String STATEMENT_GET_BILL= HOST + "/statement/getBill/%1$s";
    public static final String STATEMENT_CONFIRM = HOST + "/statement/confirm";
    /**
     * Same three positional arguments as the other create/save templates: time, operator id,
     * operator name.
     */
    public static final String STATEMENT_PAY= HOST + "/statement/pay?time=%1$s&operator.operId=%2$s&operator.operName=%3$s";
    /**
     * Takes five positional arguments: bill id in the path, then time, operator id, operator name
     * and state. For ("b1","t","7","x","ok") it gives
     * ".../statement/paynotify/b1?time=t&operator.operId=7&operator.operName=x&state=ok". Passing
     * fewer than five arguments makes Formatter throw MissingFormatArgumentException.
     */
    public static final String STATEMENT_PAY_NOTIFY= HOST + "/statement/paynotify/%1$s?time=%2$s&operator.operId=%3$s&operator.operName=%4$s&state=%5$s";

}
