/*
 * Holds app-wide codes and the helpers that turn the signed-in user's permissions into the home
 * menus. getFunctionCategoryList and getNewFunctionItem build lists of FunctionItem objects keyed
 * by the integer ids below. Each entry is gated by isHavePermissions, which reads the user shop
 * from PalmMallSharedPreferenceManager, or by isHaveProcessPermissions, which reads the static
 * AllStartProcesses list. Both checks match by substring, so a granted string only needs to
 * contain a code from Permissions. AllStartProcesses is shared static state: it must be filled
 * before getNewFunctionItem runs, or every process-gated quick-create entry is left out.
 */
package com.talromex.palmmall.common;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.TextUtil;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.entity.FunctionCategory;
import com.talromex.palmmall.entity.FunctionItem;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.module.ProjectSetting;
import com.talromex.palmmall.module.login.LoginActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//关于全局常量的定义
public class Constant {

    //消息的处理
    public static final int NOTICE_ID = 1001;
    /**
     * Ids are grouped in blocks of a thousand: 1000 for messages, 2000 招商, 3000 运营, 4000 工程物业,
     * 5000 其他. The menu builders below put these ids into each FunctionItem, so the ids must stay
     * distinct.
     */
    public static final int MESSAGE_ID = 1002;
    public static final int TASK_ID = 1003;

    //招商
    public static final int COMMUNICATE_ID =2001;
    public static final int CONTRACT_ID =2002;
    public static final int BRAND_ID =2003;
    public static final int SHOP_ID =2004;

    //运营
    public static final int SALEINPUT_ID =3002;
    /**
     * STATEMENT_ID is 3001 and SALEINPUT_ID is 3002, so numeric order differs from declaration
     * order; refer to these by constant, not by position.
     */
    public static final int STATEMENT_ID =3001;
    public static final int OPER_INSPECT_ID=3003;
    public static final int COMPLAIN_ID =3004;
    public static final int SERVICE_ID=3005;

    //工程物业
    public static final int REPAIR_ID =4001;
    public static final int INSPECTION_ID =4002;
    public static final int DEVICEREPAIR_ID =4003;
    public static final int METER_ID =4005;
    public static final int DEVICE_MAINTAIN_ID=4004;
    public static final int MAINTENANCE_ID  =4006;
    public static final int PROJECT_ORDER_ID=4007;

    //其他
    public static final int INDOOR_MAP_ID= 5001;
    public static final int METER_PAY_ID =5002; // 电表缴费
    public static final int FURNITURE_ID =5003; // 家居订单
    public static final int TEMPORARY_FEE_ID =5004; // 临停车费缴纳

    //合同，审核状态
    public static final String UNCONFIRMED = "unconfirmed";
    public static final String CONFIRMED = "confirmed";
    public static final String REJECTED = "rejected";

    public static String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String ALI_PAY = "alipay";
    public static final String WE_CHAT = "weChat";
    public static final String HP = "hq";
    public static final String UNION_MCH = "unionmch";
    public static final String UNION_PAY = "unionpay";
    public static final String STORE = "store";
    public static final String TENANT = "tenant";

    /**
     * Maps between the two state codes and their display labels in both directions.
     */
    public static class PionnerState {
        public static final String INITIAL = "initial";
        public static final String SUBMITTED = "submitted";

        /**
         * Index 0, 全部, has no code: getCodeFromName returns null for it, as it does for any label
         * other than the two state labels.
         */
        public static String[] STATES = new String[] { "全部", "未提交", "已完成"};

        /**
         * Calling equals on the constants keeps this null-tolerant: a null or unknown code yields
         * an empty label instead of throwing.
         */
        public static String getStateNameFromCode(String stateCode){
            return INITIAL.equals(stateCode) ? "未提交" : SUBMITTED.equals(stateCode) ? "已完成" : "";
        }

        public static String getCodeFromName(String stateName){
            return "未提交".equals(stateName) ? INITIAL : "已完成".equals(stateName) ? SUBMITTED : null;
        }

    }

    /**
     * Returns only the last path segment, e.g. /sdcard/pic/a.jpg gives a.jpg; the file is never
     * opened or checked for existence. A path that TextUtil.isValid rejects yields an empty name.
     */
    public static final String getFileNameFromPath(String path){
        String fileName = "";
        if(!TextUtil.isValid(path))
            return fileName;

        File file = new File(path);
        fileName = file.getName();

        return fileName;
    }

    //历史-全局数据
    public static List<String> AllStartProcesses;

    /**
     * Null counts as size 0, so callers can test emptiness without a separate null check.
     */
    public static int getDatasetSize(List dataset){
        return dataset == null ? 0 : dataset.size();
    }

    /**
     * Builds the menu in the fixed order 通用, 招商, 运营, 工程物业, 其他. A category is appended only if at
     * least one item passed its check, so a user with none of the 招商 permissions gets no 招商
     * category at all.
     */
    public static List<FunctionCategory> getFunctionCategoryList(){
        List<FunctionCategory> functionCategoryList = new ArrayList<>();

        //通用
        FunctionCategory category1 = new FunctionCategory();
        category1.setDescription("通用");
        category1.setDescriptionSrc(R.drawable.xh_service_table1);

        // The three 通用 items are added without any permission check, so this category is always in
        // the result.
        List<FunctionItem> items = new ArrayList<>();
        items.add(new FunctionItem(Constant.TASK_ID, "待办事项", R.drawable.xh_service_wait_solve));
        items.add(new FunctionItem(Constant.MESSAGE_ID, "系统消息", R.drawable.xh_service_msg));
        items.add(new FunctionItem(Constant.NOTICE_ID, "系统公告", R.drawable.xh_service_notice));

        category1.setItemList(items);
        if(items.size()>0) functionCategoryList.add(category1);


        //招商
        FunctionCategory category2 = new FunctionCategory();
        category2.setDescription("招商");
        category2.setDescriptionSrc(R.drawable.xh_service_table1);

        List<FunctionItem> list2 = new ArrayList<>();
        // Each entry is gated by a read-style code from Permissions, and items keep the order in
        // which these checks run.
        if(isHavePermissions(Permissions.CONTRACT_AUDIT)) {list2.add(new FunctionItem(Constant.CONTRACT_ID, "合同审批", R.drawable.xh_service_business));}  //合同审批
        if(isHavePermissions(Permissions.COMMUNICATE_READ)) {list2.add(new FunctionItem(Constant.COMMUNICATE_ID, "商户沟通", R.drawable.xh_service_communicate));}  //商户沟通
        if(isHavePermissions(Permissions.TENANT_READ)) {list2.add(new FunctionItem(Constant.SHOP_ID, "商户管理", R.drawable.xh_service_shop));}  //商户管理
        if(isHavePermissions(Permissions.BRAND_READ)) {list2.add(new FunctionItem(Constant.BRAND_ID, "品牌管理", R.drawable.xh_service_brand));}  //品牌管理

        category2.setItemList(list2);
        if(list2.size()>0) functionCategoryList.add(category2);


        //运营
        FunctionCategory category4 = new FunctionCategory();
        category4.setDescription("运营");
        category4.setDescriptionSrc(R.drawable.xh_service_table1);
        List<FunctionItem> list4 = new ArrayList<>();
        if(isHavePermissions(Permissions.SALEINPUT_READ)) {list4.add(new FunctionItem(Constant.SALEINPUT_ID, "销售录入", R.drawable.xh_service_sale_input));}  //销售录入
        if(isHavePermissions(Permissions.STATEMENT_READ)) {list4.add(new FunctionItem(Constant.STATEMENT_ID, "对账单", R.drawable.xh_service_bill));}  //对账单
        if(isHavePermissions(Permissions.OPER_INSPECT_READ)) {list4.add(new FunctionItem(Constant.OPER_INSPECT_ID, "运营巡检", R.drawable.xh_service_oper_inspect));}  //运营巡检
        if(isHavePermissions(Permissions.COMPLAIN_READ)) {list4.add(new FunctionItem(Constant.COMPLAIN_ID, "投诉建议", R.drawable.xh_service_complaints));}  //投诉建议
        if(isHavePermissions(Permissions.SERVICE_BILL_READ)) {list4.add(new FunctionItem(Constant.SERVICE_ID, "服务申请", R.drawable.xh_service_service_bill));}  //服务申请

        category4.setItemList(list4);
        if(list4.size()>0) functionCategoryList.add(category4);



        //工程物业
        FunctionCategory category5 = new FunctionCategory();
        category5.setDescription("工程物业");
        // 工程物业 is the one category here that uses the xh_service_table2 header drawable.
        category5.setDescriptionSrc(R.drawable.xh_service_table2);

        List<FunctionItem> list5 = new ArrayList<>();
        if(isHavePermissions(Permissions.REPAIR_READ)) {list5.add(new FunctionItem(Constant.REPAIR_ID, "工程报修", R.drawable.xh_service_repair));}  //工程物业
        if(isHavePermissions(Permissions.INSPECTION_READ)) {list5.add(new FunctionItem(Constant.INSPECTION_ID, "设备巡检", R.drawable.xh_service_inspection));}  //工程物业
        if(isHavePermissions(Permissions.DEVICE_REPAIR_READ)) {list5.add(new FunctionItem(Constant.DEVICEREPAIR_ID, "设备报修", R.drawable.icon_inspect_home));}
        if(isHavePermissions(Permissions.METER_READ)) {list5.add(new FunctionItem(Constant.METER_ID, "仪表读数", R.drawable.xh_service_meter));}
        if(isHavePermissions(Permissions.WORK_ORDER_READ)) {list5.add(new FunctionItem(Constant.PROJECT_ORDER_ID, "工单", R.drawable.xh_service_workorder));}
        if(isHavePermissions(Permissions.INSPECT_MAINTAIN_READ)) {list5.add(new FunctionItem(Constant.MAINTENANCE_ID, "设备维保", R.drawable.xh_service_device_maintenance));}

        category5.setItemList(list5);
        if(list5.size()>0) functionCategoryList.add(category5);

        //其他
        FunctionCategory category6 = new FunctionCategory();
        category6.setDescription("其他");
        category6.setDescriptionSrc(R.drawable.xh_service_table1);

        List<FunctionItem> list6 = new ArrayList<>();
        // Entries in 其他 depend on the build's project type instead of on permissions. The two
        // later entries also require the saved login state: shop state for 电表支付, mall state for
        // 室内地图.
        if(ProjectSetting.PROJECT_TYPE_BUILD == ProjectSetting.PROJECT_TYPE_YUEXING) {list6.add(new FunctionItem(Constant.FURNITURE_ID, "家居订单", R.drawable.xh_furniture));}
        if(ProjectSetting.PROJECT_TYPE_BUILD == ProjectSetting.PROJECT_TYPE_QIFU && PalmMallSharedPreferenceManager.getLoginState() == LoginActivity.SHOP_STATE) {list6.add(new FunctionItem(Constant.METER_PAY_ID, "电表支付", R.drawable.xh_meter_pay));}

        if(ProjectSetting.PROJECT_TYPE_BUILD == ProjectSetting.PROJECT_TYPE_DEMO && PalmMallSharedPreferenceManager.getLoginState() == LoginActivity.MALL_STATE) {list6.add(new FunctionItem(Constant.INDOOR_MAP_ID, "室内地图", R.drawable.xh_service_map));}
        category6.setItemList(list6);
        if(list6.size()>0) functionCategoryList.add(category6);

        return functionCategoryList;
    }

    /**
     * Builds the flat quick-create list. Most entries need a matching process key in
     * AllStartProcesses. The 商户沟通, 商户管理, 品牌管理 and 仪表读数 entries check user permissions instead, so
     * while AllStartProcesses is null only those four can appear.
     */
    public static List<FunctionItem> getNewFunctionItem(){
        List<FunctionItem> newFunctionItemList = new ArrayList<>();

        if(isHavePermissions(Permissions.COMMUNICATE_CREATE)) {newFunctionItemList.add(new FunctionItem(Constant.COMMUNICATE_ID, "新建商户沟通", R.drawable.fast_new_contract));}
        if(isHavePermissions(Permissions.TENANT_READ)) {newFunctionItemList.add(new FunctionItem(Constant.SHOP_ID, "新建商户管理", R.drawable.fast_new_shop));}
        if(isHavePermissions(Permissions.BRAND_READ)) {newFunctionItemList.add(new FunctionItem(Constant.BRAND_ID, "新建品牌管理", R.drawable.fast_new_brand));}
        if (isHaveProcessPermissions(Permissions.PROCESS_MODEL_SALES_INPUT)) {newFunctionItemList.add(new FunctionItem(Constant.SALEINPUT_ID, "新建销售录入", R.drawable.fast_new_sale_input));}
        if (isHaveProcessPermissions(Permissions.PROCESS_MODEL_OPER_INSPECT)) {newFunctionItemList.add(new FunctionItem(Constant.OPER_INSPECT_ID, "新建运营巡检", R.drawable.fast_new_oper_inspect));}
        if (isHaveProcessPermissions(Permissions.PROCESS_MODEL_COMPLAINT)) {newFunctionItemList.add(new FunctionItem(Constant.COMPLAIN_ID, "新建投诉建议", R.drawable.fast_new_suggest));}
        if (isHaveProcessPermissions(Permissions.PROCESS_MODEL_SERVICE_BILL)) {newFunctionItemList.add(new FunctionItem(Constant.SERVICE_ID, "新建服务申请", R.drawable.fast_new_service));}
        if (isHaveProcessPermissions(Permissions.PROCESS_MODEL_REPAIR)){ newFunctionItemList.add(new FunctionItem(Constant.REPAIR_ID, "新建工程报修", R.drawable.fast_new_repair));}
        if (isHaveProcessPermissions(Permissions.PROCESS_MODEL_DEVICE_INSPECT)){newFunctionItemList.add(new FunctionItem(Constant.INSPECTION_ID, "新建设备巡检", R.drawable.fast_new_inspect));}
        if (isHaveProcessPermissions(Permissions.PROCESS_MODEL_DEVICE_REPAIR)){newFunctionItemList.add(new FunctionItem(Constant.DEVICEREPAIR_ID, "新建设备报修", R.drawable.fast_new_device_repair));}
        if (isHavePermissions(Permissions.METER_CREATE)){newFunctionItemList.add(new FunctionItem(Constant.METER_ID, "新建仪表读数", R.drawable.fast_new_reading));}
        if(isHaveProcessPermissions(Permissions.PROCESS_MODEL_WORK_ORDER)) {newFunctionItemList.add(new FunctionItem(Constant.PROJECT_ORDER_ID, "新建工单", R.drawable.fast_new_workorder));}
        // This entry carries DEVICE_MAINTAIN_ID (4004), whereas the 设备维保 menu entry in
        // getFunctionCategoryList carries MAINTENANCE_ID (4006).
        if(isHaveProcessPermissions(Permissions.PROCESS_MODEL_DEVICE_MAINTAIN)) {newFunctionItemList.add(new FunctionItem(Constant.DEVICE_MAINTAIN_ID, "新建设备维保", R.drawable.fast_new_device_maintain));}
        return newFunctionItemList;
    }

    /**
     * 判断ALL流程的权限
     * @param permissionCode
     * @return
     */
    public static boolean isHaveProcessPermissions(String permissionCode) {
        // A null list makes every process check return false. Matching is by substring, so an
        // entry such as oper.maintainBill.detail satisfies the code oper.maintainBill.
        if (AllStartProcesses != null) {
            for (int i = 0; i < AllStartProcesses.size(); i++) {
                if (AllStartProcesses.get(i).contains(permissionCode)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断权限
     * @param permissionCode 权限代码
     * @return true 有这个权限
     */
    public static boolean isHavePermissions(String permissionCode) {
        // The user shop is fetched once per call, and getPermissions is read again on each loop
        // step. A granted string passes if it contains the code anywhere, so
        // /projectRepair/readAll would also satisfy /projectRepair/read. A missing user shop or
        // permission list gives false.
        UserShop userShop = PalmMallSharedPreferenceManager.getUserShop();
        if (userShop != null && userShop.getPermissions() != null) {
            for (int i = 0; i < userShop.getPermissions().size(); i++) {
                if (userShop.getPermissions().get(i).contains(permissionCode)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断权限 模糊匹配
     * @param permissionList 权限代码
     * @return true 有这个权限
     */
    public static boolean isHavePermissionList(String[] permissionList) {
        // Returns true as soon as any granted string contains any code in the array. A null or
        // empty array returns false, as does a missing user shop or permission list. Passing a
        // report array from Permissions, such as LOCAL_REPORT_PERMISSION, asks whether the user
        // may read at least one of those reports.
        UserShop userShop = PalmMallSharedPreferenceManager.getUserShop();
        if (userShop != null && userShop.getPermissions() != null) {
            if (permissionList == null) return false;
            for (int i = 0; i < userShop.getPermissions().size(); i++) {

                for (int j = 0; j < permissionList.length; j++) {
                    if (userShop.getPermissions().get(i).contains(permissionList[j])) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * These nested classes only group string codes. They can declare static fields despite being
     * inner classes because every member is a compile-time constant read through the class name.
     */
    public class TemplateType{
        public static final String LICNESE = "licence";
        public static final String EXPLORER = "explorer";
    }

    public class EntityType{
        public static final String AFFICHE = "affiche";
        public static final String PHOTOLIST = "PhotoList";
    }

    /**
     * Paging starts at index 0 with 15 items per page.
     */
    public static final int PAGE_START=0;
    public static final int PAGE_SIZE=15;
    public static final int REFLESH = 0;//刷新
    public static final int LOADING = 1;//加载

    public static int getitem = 0;
    public static String FILE_CONTENT="file://"; //FILE路径前缀

    //获取FR报表地址
    public static String FRServerURLFormat = "http://%1$s/bi-server/rest/bi/resource/mobile?userId=%2$s";

    /**
     * Filled by String.format: %1$s goes into the host part and %2$s becomes the docId query
     * value.
     */
    public static String FRReportURLFormat = "http://%1$s/bi-fr-server/ReportServer?docId=%2$s";
    //报表登录的用户名和密码, 以 POST 提交, 不放进地址
    public static String FRReportLoginFormat = "_token_user=%1$s&_token_pass=%2$s";

    //巡检类型
    public class PatrolType{
        public static final String PROJECT_TYPE = "project";
        public static final String HSE_TYPE = "HSE";
    }

    public class PushViewType {
        public static final String REPAIR = "repair";
        public static final String INSPECTION = "inspection";
    }

    public static final String PROJECT_TYPE = "build_type_jdsz";  //巡检的工程点检

    //原子标准-状态
    public class StoreState{
        public static final int INITIAL = 0;/**初始状态**/
        public static final int FINISHED = 1;/**完成状态**/
    }

    //排序规则
    public class Rank{
        /**
         * Sort keys include dotted paths into the nested createInfo and lastModifyInfo objects.
         */
        public static final String CREATEINFO = "createInfo.time";
        public static final String LASTMODIFYINFO = "lastModifyInfo.time";
        public static final String BIZSTATE = "bizState";
        public static final String BILLNUMBER = "billNumber";
        public static final String INSPECTTIME = "inspectTime";
    }

    public class OrderWays {
        public static  final String ASCEND = "asc";
        public static  final String DSCEND = "desc";
        public static  final String DEFAULT = "";
    }
}
