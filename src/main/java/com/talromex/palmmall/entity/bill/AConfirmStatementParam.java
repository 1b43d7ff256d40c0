/*
 * Serializable parameter bean holding a list of account id strings plus the confirming operator,
 * the confirm type and the confirm time, all kept as plain strings with no format checks.
 */
package com.talromex.palmmall.entity.bill;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AConfirmStatementParam implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable while the class stays
     * compatible.
     */
    private static final long serialVersionUID = 154004727220058658L;

    /**
     * Starts as an empty list so callers can add ids without calling a setter; setAccIds replaces
     * it with the caller's own list reference.
     */
    private List<String> accIds=new ArrayList<>();
    private String confirmedOperator;
    private String accountConfirmType;
    private String confirmTime;

    public List<String> getAccIds() {
        return accIds;
    }

    public void setAccIds(List<String> accIds) {
        this.accIds = accIds;
    }

    public String getConfirmedOperator() {
        return confirmedOperator;
    }

    public void setConfirmedOperator(String confirmedOperator) {
        this.confirmedOperator = confirmedOperator;
    }

    public String getAccountConfirmType() {
        return accountConfirmType;
    }

    public void setAccountConfirmType(String accountConfirmType) {
        this.accountConfirmType = accountConfirmType;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }

}
