/*
 * Holds an expand flag that starts true; changeExpend flips it, and ReportStores inherits both.
 */
package com.talromex.palmmall.entity.report;

public class ReportBase {
    private Boolean isExpend = true;

    public Boolean getExpend() {
        return isExpend;
    }

    public void setExpend(Boolean expend) {
        isExpend = expend;
    }

    public void changeExpend(){
        if(isExpend){
            isExpend =false;
        }else {
            isExpend =true;
        }
    }
}
