/*
 * Holds a contract's identity, type, state, store, tenant and list of positions, and can repackage
 * the identity as a UCN. Type and state are plain Strings, while store, tenant and each position
 * are UCN objects.
 */
package com.talromex.palmmall.entity.complaints;

import com.talromex.palmmall.entity.UCN;

import java.util.List;

/**
 * 合同 (门店经营信息): 合同类型, 所属门店, 商户, 铺位
 */
public class ContractResultBean {

    private String uuid;
    private String code;
    private String name;
    private String contractType;
    /**
     * state is a String, not an enum, so any check against it is a case-sensitive text match.
     */
    private String state;
    private UCN store;
    private UCN tenant;
    /**
     * positions can hold several UCN entries or be null when unset; the setter keeps the caller's
     * list.
     */
    private List<UCN> positions;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContractType() {
        return contractType;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public UCN getStore() {
        return store;
    }

    public void setStore(UCN store) {
        this.store = store;
    }

    public UCN getTenant() {
        return tenant;
    }

    public void setTenant(UCN tenant) {
        this.tenant = tenant;
    }

    public List<UCN> getPositions() {
        return positions;
    }

    public void setPositions(List<UCN> positions) {
        this.positions = positions;
    }

    /**
     * 合同的 uuid/代码/名称
     */
    public UCN getContractUCN() {
        // Returns a new UCN on each call, built from the current fields, so the result is a
        // snapshot that later setters do not update.
        return new UCN(uuid, code, name);
    }
}
