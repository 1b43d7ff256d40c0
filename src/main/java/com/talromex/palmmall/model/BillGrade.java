/*
 * Maps grade levels between display names and the codes large, oneClass, twoClass and threeClass.
 */
package com.talromex.palmmall.model;

/**
 * 等级
 */

public enum BillGrade {
    紧急("紧急","large"),
    高("高","oneClass"),
    中("中","twoClass"),
    低("低","threeClass"),
    未匹配("","");

    public String mName;
    public String mCode;

    BillGrade(String stateName, String stateCode){
        this.mName = stateName;
        this.mCode = stateCode;
    }

    /**
     * Accepts either a code or a name, so oneClass and 高 both give 高. A null or unrecognised value
     * gives 未匹配 rather than null, so callers can read mName without a null check.
     */
    public static BillGrade getBillGrade(String grade){
        if(grade != null ){
            for(BillGrade priority:BillGrade.values()){
                if(priority.mCode.equals(grade) || priority.mName.equals(grade)){
                    return priority;
                }
            }
        }
        return BillGrade.未匹配;
    }
}
