/*
 * Serializable settings for project repair: one AccountSubject each for labor, material and parts
 * fees, a list of role strings and a warehouse reference, all reached through plain getters and
 * setters with no checks.
 */
package com.talromex.palmmall.model;

import com.talromex.palmmall.entity.UCN;

import java.io.Serializable;
import java.util.List;

public class MProjectRepairSetting implements Serializable {
    /**
     * All three subjects are null until set; nothing here supplies defaults or copies them into a
     * RepairRecord.
     */
    private AccountSubject artificialSubject;
    private AccountSubject materialSubject;
    private AccountSubject partsSubject;
    /**
     * The setter keeps the list it is given rather than a copy, so later changes by the caller
     * show through here.
     */
    private List<String> roles;
    private UCN warehouse;

    public AccountSubject getArtificialSubject() {
        return artificialSubject;
    }

    public void setArtificialSubject(AccountSubject artificialSubject) {
        this.artificialSubject = artificialSubject;
    }

    public AccountSubject getMaterialSubject() {
        return materialSubject;
    }

    public void setMaterialSubject(AccountSubject materialSubject) {
        this.materialSubject = materialSubject;
    }

    public AccountSubject getPartsSubject() {
        return partsSubject;
    }

    public void setPartsSubject(AccountSubject partsSubject) {
        this.partsSubject = partsSubject;
    }

    public List<String> getRoles() {
        return roles;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    public UCN getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(UCN warehouse) {
        this.warehouse = warehouse;
    }
}
