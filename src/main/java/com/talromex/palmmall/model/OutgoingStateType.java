/*
 * Enum mapping Chinese bill names to path-like type strings; 工程报修 and 商户报修 share "repair".
 */
package com.talromex.palmmall.model;

public enum  OutgoingStateType {
    工程报修("repair"),
    商户报修("repair"),
    工单("work-order"),
    投诉建议("complaint"),
    服务申请("servicebill"),
    设备巡检("device/inspect"),
    设备报修("device/repair"),
    运营巡检登记单("inspect"),
    设备维保("device/maintain")
    ;
    public String type;
    private OutgoingStateType(String type){
        this.type = type;
    }
}
