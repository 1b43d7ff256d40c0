/*
 * Serializable permission entry with an id, a title and an enabled flag. The nested enum gives
 * each permission kind a dotted code string, which getCode returns.
 */
package com.talromex.palmmall.entity.login;

import java.io.Serializable;

public class PermObject implements Serializable {

    private String id;
    private String title;
    private boolean permEnabled;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isPermEnabled() {
        return permEnabled;
    }

    public void setPermEnabled(boolean permEnabled) {
        this.permEnabled = permEnabled;
    }

    public enum PermObjectType {
        /**
         * Each constant is named by its caption, which is the first constructor argument; the
         * second, dotted string is what getCode returns.
         */
        合同审批("合同审批", "investment.tenant.contract_newer"),
        销售录入("销售录入", "sales.salesinput"),
        工程报修("工程报修", "oper.maintainBill"),
        投诉建议("投诉建议", "oper.complaintBill"),
        设备巡检("设备巡检", "property.device.inspect.register"),
        设备维修("设备维修", "property.device.repair"),
        设备维保("设备维保", "property.device.maintain.register"),
        运营巡检("运营巡检", "property.operInspect.inspect"),
        工单("工单", "oper.workOrder"),
        服务登记("服务登记", "oper.serviceBill"),
        仪表录入("仪表录入", "property.meter.input"),
        沟通记录("沟通记录","investment.communicate");

        PermObjectType(String typeName, String code) {
            this.code = code;
        }

        private String code;

        public String getCode() {
            return code;
        }

        /**
         * This changes the code on the shared enum constant, so every later getCode call in the
         * process sees the new value.
         */
        public void setCode(String code) {
            this.code = code;
        }
    }

}
