/*
 * Holds one process definition's key, name and count, and offers static lookups between the dotted
 * process-definition key constants and the Chinese bill-type names in STATES, matched by substring
 * in a fixed order.
 */
package com.talromex.palmmall.model;

import java.io.Serializable;

public class TaskProcesses implements Serializable {
    private String definitionKey;
    private String definitionName;
    private int count;

    /*投诉建议*/
    public final static String COMPLAINT_BILL= "oper.complaintBill";
    /*工作订单*/
    public final static String WORK_ORDER="oper.workOrder";
    /*工程报修*/
    public final static String MAINTAIN_BILL="oper.maintainBill";
    /*设备巡检*/
    public final static String DEVICE_INSPECT = "property.device.inspect.register";
    /*设备报修*/
    public final static String DEVICE_REPAIR = "property.device.repair";
    /*运营巡检*/
    public final static  String INSPECT_INSPECT = "property.operInspect.inspect";
    /*合同审批*/
    public final static String CONTRACT = "investment.tenant.contract_newer";
    /*销售录入*/
    public final static String SALES_INPUT = "sales.salesinput";
    /*商品变更*/
    public final static String PRODUCT_CHANGE_BILL = "sales.productChangeRequest";
    /*服务登记*/
    public final static String SERVICE_BILL = "oper.serviceBill";
    /*设备维保*/
    public final static String DEVICE_MAINTAIN = "property.device.maintain.register";
    /**
     * Both lookups read these by index, so indexes 0 to 10 must stay aligned with the matching
     * constant in each method; reordering or inserting an entry shifts every later mapping.
     */
    public static String[] STATES = new String[]{"合同审批", "销售录入", "工程报修", "投诉建议", "设备巡检", "设备报修", "运营巡检", "工单", "服务登记","商品变更单","设备维保"};

    public String getDefinitionKey() {
        return definitionKey;
    }

    public void setDefinitionKey(String definitionKey) {
        this.definitionKey = definitionKey;
    }

    public String getDefinitionName() {
        return definitionName;
    }

    public void setDefinitionName(String definitionName) {
        this.definitionName = definitionName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Tests each key with contains() in order and returns the name for the first hit, so a code
     * with extra prefix or suffix still matches; for example "oper.maintainBill" yields STATES[2],
     * 工程报修, anything unmatched yields 其他, and a null code throws NullPointerException.
     */
    public static String getBillTypeNameForCode(String Code) {
        return Code.contains("investment.tenant.contract_newer")?STATES[0]:
               Code.contains("sales.salesinput")?STATES[1]:
               Code.contains("oper.maintainBill")?STATES[2]:
               Code.contains("oper.complaintBill")?STATES[3]:
               Code.contains("property.device.inspect.register")?STATES[4]:
               Code.contains("property.device.repair")?STATES[5]:
               Code.contains("property.operInspect.inspect")?STATES[6]:
               Code.contains("oper.workOrder")?STATES[7]:
               Code.contains("oper.serviceBill")?STATES[8]:
               Code.contains("sales.productChangeRequest")?STATES[9]:
               Code.contains("property.device.maintain.register")?STATES[10]:
               "其他";

    }

    /**
     * Reverse lookup, also by contains() in order: "工程报修单" contains 工程报修 and maps to
     * MAINTAIN_BILL, while 其他 or any other unmatched name returns null; a name must contain 商品变更单
     * in full to reach PRODUCT_CHANGE_BILL, and a null name throws NullPointerException.
     */
    public static String getBillTypeCodeForName(String name){
        return  name.contains(STATES[0])?CONTRACT:
                name.contains(STATES[1])?SALES_INPUT:
                name.contains(STATES[2])?MAINTAIN_BILL:
                name.contains(STATES[3])?COMPLAINT_BILL:
                name.contains(STATES[4])?DEVICE_INSPECT:
                name.contains(STATES[5])?DEVICE_REPAIR:
                name.contains(STATES[6])?INSPECT_INSPECT:
                name.contains(STATES[7])?WORK_ORDER:
                name.contains(STATES[8])?SERVICE_BILL:
                name.contains(STATES[9])?PRODUCT_CHANGE_BILL:
                name.contains(STATES[10])?DEVICE_MAINTAIN:
                null;
    }
}
