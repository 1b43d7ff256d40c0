package com.talromex.palmmall.entity.login;

/**
 * 用户所属的用户组: key 为用户组 id, value 为用户组名称
 */
public class UserGroup {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
