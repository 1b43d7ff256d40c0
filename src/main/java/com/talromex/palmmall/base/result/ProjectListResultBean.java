/*
 * Describes one project in a list result: its classification, id, name, founding date, sales
 * amount, passenger flow, per-customer transaction and a picture. Every value, dates and amounts
 * included, is a string, so this class does no parsing, rounding or unit handling. It is
 * Serializable with a fixed serialVersionUID of 1, so adding or removing fields leaves the version
 * number that Java serialization checks unchanged.
 */
package com.talromex.palmmall.base.result;

import java.io.Serializable;

public class ProjectListResultBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String projectClassification;
    private String projectId;
    private String projectName;
    /**
     * Held as text; no date format is enforced here.
     */
    private String foundingDate;
    private String salesAmount;
    private String passengerFlowVolume;
    /**
     * A stored string, not worked out here from sales amount and passenger flow.
     */
    private String perCustomerTransaction;
    /**
     * A plain string; nothing here checks whether it is a link or encoded data.
     */
    private String picture;

    public String getProjectClassification() {
        return projectClassification;
    }

    public void setProjectClassification(String projectClassification) {
        this.projectClassification = projectClassification;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getFoundingDate() {
        return foundingDate;
    }

    public void setFoundingDate(String foundingDate) {
        this.foundingDate = foundingDate;
    }

    public String getSalesAmount() {
        return salesAmount;
    }

    public void setSalesAmount(String salesAmount) {
        this.salesAmount = salesAmount;
    }

    public String getPassengerFlowVolume() {
        return passengerFlowVolume;
    }

    public void setPassengerFlowVolume(String passengerFlowVolume) {
        this.passengerFlowVolume = passengerFlowVolume;
    }

    public String getPerCustomerTransaction() {
        return perCustomerTransaction;
    }

    public void setPerCustomerTransaction(String perCustomerTransaction) {
        this.perCustomerTransaction = perCustomerTransaction;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
