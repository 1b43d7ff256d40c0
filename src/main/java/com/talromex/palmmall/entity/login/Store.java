package com.talromex.palmmall.entity.login;

import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.complaints.ContractResultBean;

import java.util.List;

/**
 * 登录用户可访问的门店 (项目); 商户用户的门店带其合同
 */
public class Store {

    private String uuid;
    private String code;
    private String name;
    private UCN upperRegion;
    private List<ContractResultBean> contracts;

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

    public UCN getUpperRegion() {
        return upperRegion;
    }

    public void setUpperRegion(UCN upperRegion) {
        this.upperRegion = upperRegion;
    }

    public List<ContractResultBean> getContracts() {
        return contracts;
    }

    public void setContracts(List<ContractResultBean> contracts) {
        this.contracts = contracts;
    }

    /**
     * 门店的 uuid/代码/名称
     */
    public UCN getStoreUCN() {
        return new UCN(uuid, code, name);
    }

    /**
     * 门店下第一个合同, 没有合同时为 null
     */
    public UCN getContractUCN() {
        if (contracts == null || contracts.size() == 0 || contracts.get(0) == null) {
            return null;
        }
        return contracts.get(0).getContractUCN();
    }
}
