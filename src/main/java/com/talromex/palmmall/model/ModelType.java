/*
 * Enum pairing Chinese-named categories with dotted code strings, exposed through the public
 * mModelCode field set once by the constructor.
 */
package com.talromex.palmmall.model;

public enum ModelType {
    ///维修类型
    工程报修单("oper.maintainbill.maintainType"),
    投诉单("oper.complaintbill.type"),
    运营巡检查询责任部门("property.operinspect.inspectType"),
    运营巡检查询类别("property.operinspect.inspectCategory"),
    运营巡检查询性质("property.operinspect.inspectProperty"),
    ;
    public String mModelCode;

    private ModelType(String code) {
        mModelCode = code;
    }
}
