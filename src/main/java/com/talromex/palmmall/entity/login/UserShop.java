package com.talromex.palmmall.entity.login;

import com.talromex.palmmall.entity.UCN;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录用户: 基本信息, 可访问的门店, 用户组, 权限代码, 各业务的权限对象, 收款公司
 */
public class UserShop {

    private String uuid;
    private String code;
    private String name;
    private String telephone;
    private String orgCaption;
    private String assistantType;
    private UCN tenant;
    private List<Store> stores;
    private List<UserGroup> userGroups;
    private List<String> permissions;
    private List<PermObject> permObjects;
    private List<Company> companies;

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

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getOrgCaption() {
        return orgCaption;
    }

    public void setOrgCaption(String orgCaption) {
        this.orgCaption = orgCaption;
    }

    public String getAssistantType() {
        return assistantType;
    }

    public void setAssistantType(String assistantType) {
        this.assistantType = assistantType;
    }

    public UCN getTenant() {
        return tenant;
    }

    public void setTenant(UCN tenant) {
        this.tenant = tenant;
    }

    public List<Store> getStores() {
        return stores;
    }

    public void setStores(List<Store> stores) {
        this.stores = stores;
    }

    public List<UserGroup> getUserGroups() {
        return userGroups;
    }

    public void setUserGroups(List<UserGroup> userGroups) {
        this.userGroups = userGroups;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public List<PermObject> getPermObjects() {
        return permObjects;
    }

    public void setPermObjects(List<PermObject> permObjects) {
        this.permObjects = permObjects;
    }

    public List<Company> getCompanies() {
        return companies;
    }

    public void setCompanies(List<Company> companies) {
        this.companies = companies;
    }

    /**
     * 当前用户的 uuid/代码/名称
     */
    public UCN getUCNUser() {
        return new UCN(uuid, code, name);
    }

    /**
     * 可访问的各门店 uuid
     */
    public List<String> getStoreUuid() {
        List<String> storeUuid = new ArrayList<>();
        if (stores != null) {
            for (int i = 0; i < stores.size(); i++) {
                storeUuid.add(stores.get(i).getUuid());
            }
        }
        return storeUuid;
    }

    /**
     * 某业务的权限对象是否启用 (按权限代码匹配)
     */
    public boolean isPermObjectPermEnabled(PermObject.PermObjectType type) {
        if (permObjects != null && type != null) {
            for (int i = 0; i < permObjects.size(); i++) {
                PermObject permObject = permObjects.get(i);
                if (permObject != null && type.getCode().equals(permObject.getId())) {
                    return permObject.isPermEnabled();
                }
            }
        }
        return false;
    }
}
