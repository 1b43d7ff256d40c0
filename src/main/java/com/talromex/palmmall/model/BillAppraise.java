/*
 * Maps appraisal levels between display names and the codes satisfied, better, general and
 * dissatisfied.
 */
package com.talromex.palmmall.model;

/**
 * 评价状态
 */

public enum BillAppraise {
    //状态
    很满意("很满意","satisfied"),
    满意("满意","better"),
    一般("一般","general"),
    不满意("不满意","dissatisfied"),
    未匹配("","");

    public String mName;
    public String mCode;

    BillAppraise(String stateName, String stateCode){
        this.mName = stateName;
        this.mCode = stateCode;
    }

    /**
     * Compares the argument with each constant's code or name in declaration order, so satisfied
     * and 很满意 both return 很满意; null or an unknown value returns 未匹配.
     */
    public static BillAppraise getBillAppraise(String Appraise){
        if(Appraise!=null){
            for(BillAppraise appraise:BillAppraise.values()){
                if(appraise.mCode.equals(Appraise) || appraise.mName.equals(Appraise)){
                    return appraise;
                }
            }
        }
        return BillAppraise.未匹配;
    }

}
