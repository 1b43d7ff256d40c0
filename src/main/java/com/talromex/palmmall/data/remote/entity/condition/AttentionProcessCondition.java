/*
 * Mutable bean holding one user ID and a list of process definition keys; both fields start null
 * and change only through their setters.
 */
package com.talromex.palmmall.data.remote.entity.condition;

import java.util.List;

/**
 * 关注流程(加星或取消加星)条件
 */
public class AttentionProcessCondition {

    /** 用户 */
    private String userId;

    /** 关注的流程(TaskProcesses.definitionKey) */
    private List<String> definitionKeys;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<String> getDefinitionKeys() {
        return definitionKeys;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later edits to that list show through
     * here.
     */
    public void setDefinitionKeys(List<String> definitionKeys) {
        this.definitionKeys = definitionKeys;
    }
}
