package com.talromex.palmmall.model;

public enum ModelType {
    ///维修类型
    工程报修单("oper.maintainbill.maintainType"),
    投诉单("oper.complaintbill.type"),
    ;
    /**
     * Public and not final, so any caller can reassign a constant's code.
     */
    public String mModelCode;

    private ModelType(String code) {
        mModelCode = code;
    }
}
