/*
 * Tenant record built on UCN, which supplies the uuid, code and name. It adds descriptive text, a
 * list of contact entries, and its contracts as UCN references. getTenantUCN copies the three
 * inherited values into a new plain UCN, so the tenant can be passed where only the reference is
 * needed, without the extra fields.
 */
package com.talromex.palmmall.entity.tenant;

import com.talromex.palmmall.entity.UCN;

import java.io.Serializable;
import java.util.List;

/**
 * 商户: uuid/代码/名称, 简称, 地址, 备注, 联系人, 已签的合同
 */
public class Tenant extends UCN {

    private String shortName;
    private String address;
    private String remark;
    private List<ContactInfos> contactInfos;
    private List<UCN> contracts;

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<ContactInfos> getContactInfos() {
        return contactInfos;
    }

    public void setContactInfos(List<ContactInfos> contactInfos) {
        this.contactInfos = contactInfos;
    }

    public List<UCN> getContracts() {
        return contracts;
    }

    public void setContracts(List<UCN> contracts) {
        this.contracts = contracts;
    }

    /**
     * 商户的 uuid/代码/名称
     */
    public UCN getTenantUCN() {
        // Returns a new UCN on each call, holding only the inherited uuid, code and name.
        return new UCN(getUuid(), getCode(), getName());
    }

    /**
     * 联系人及电话
     */
    public static class ContactInfos implements Serializable {

        private String contactor;
        private String phone;

        public String getContactor() {
            return contactor;
        }

        public void setContactor(String contactor) {
            this.contactor = contactor;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
