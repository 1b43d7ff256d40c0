/*
 * Serializable record of one step in a contract's approval history: the node, the approver, the
 * time and the opinion. All four are plain strings, including the time, so any date formatting is
 * left to whoever fills or shows them.
 */
package com.talromex.palmmall.model;

import java.io.Serializable;

/**
 * 审批信息
 */
public class AContractApproveInfo implements Serializable {

    /** 审批节点 */
    private String approveNode;

    /** 审批人 */
    private String approveUser;

    /** 审批时间 */
    private String approveTime;

    /** 审批意见 */
    private String approveContent;

    public String getApproveNode() {
        return approveNode;
    }

    public void setApproveNode(String approveNode) {
        this.approveNode = approveNode;
    }

    public String getApproveUser() {
        return approveUser;
    }

    public void setApproveUser(String approveUser) {
        this.approveUser = approveUser;
    }

    public String getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(String approveTime) {
        this.approveTime = approveTime;
    }

    public String getApproveContent() {
        return approveContent;
    }

    public void setApproveContent(String approveContent) {
        this.approveContent = approveContent;
    }
}
