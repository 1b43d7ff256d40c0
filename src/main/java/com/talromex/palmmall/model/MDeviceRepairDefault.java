/*
 * Serializable holder of device repair defaults: a boolean flag, a warehouse reference and a list
 * of role strings, each reached through a plain getter and setter.
 */
package com.talromex.palmmall.model;

import com.talromex.palmmall.entity.UCN;

import java.io.Serializable;
import java.util.List;

public class MDeviceRepairDefault implements Serializable {
    /**
     * Primitive boolean, so it reads false until set.
     */
    private boolean buckleInventory;
    private UCN warehouse;
    private List<String> roles;

    public boolean isBuckleInventory() {
        return buckleInventory;
    }

    public void setBuckleInventory(boolean buckleInventory) {
        this.buckleInventory = buckleInventory;
    }

    public UCN getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(UCN warehouse) {
        this.warehouse = warehouse;
    }

    public List<String> getRoles() {
        return roles;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }
}
