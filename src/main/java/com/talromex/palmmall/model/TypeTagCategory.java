/*
 * Enum mapping three bill kinds to dotted type-category codes held in the public field type.
 */
package com.talromex.palmmall.model;

public enum TypeTagCategory {
    报修单("oper.maintainbill.maintainType"),
    投诉单("oper.complaintbill.type"),
    服务登记单("oper.servicebill.type")
    ;
    public String type;
    private TypeTagCategory(String type){
        this.type = type;
    }
}
