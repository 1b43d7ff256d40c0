/*
 * Maps priority levels between display names and the codes emergency, high, middle and low.
 */
package com.talromex.palmmall.model;

/**
 * 优先级
 */

public enum BillPriority {
    紧急("紧急","emergency"),
    高("高","high"),
    中("中","middle"),
    低("低","low"),
    未匹配("","");

    public String mName;
    public String mCode;

    BillPriority(String stateName, String stateCode){
        this.mName = stateName;
        this.mCode = stateCode;
    }

    /**
     * Returns the first constant, in declaration order, whose code or name equals the argument;
     * for example, middle returns 中. Null or no match returns 未匹配, never null.
     */
    public static BillPriority getBillPriority(String priority){
        if(priority != null ){
            for(BillPriority priority1:BillPriority.values()){
                if(priority1.mCode.equals(priority) || priority1.mName.equals(priority)){
                    return priority1;
                }
            }
        }
        return BillPriority.未匹配;
    }

}
