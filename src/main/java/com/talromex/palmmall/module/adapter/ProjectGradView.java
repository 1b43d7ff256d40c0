package com.talromex.palmmall.module.adapter;

/**
 * Plain value holder for one project's grid row. Every figure is kept as a String; only projectId
 * is an int.
 */
public class ProjectGradView {
    public String projectClassification;
    public int projectId;
    public String projectName;
    public String foundingDate;
    public String salesAmount;
    public String passengerFlowVolume;
    public String perCustomerTransaction;
    /**
     * 构造方法
     * @param projectClassification 项目分类
     * @param projectId 项目ID
     * @param projectName  项目名字
     * @param foundingDate  开业日期
     * @param salesAmount  销售额
     * @param passengerFlowVolume  客流量
     * @param perCustomerTransaction  客单价
     */
    public ProjectGradView(String projectClassification, int projectId, String projectName, String foundingDate, String salesAmount, String passengerFlowVolume,String perCustomerTransaction){
        // Arguments are stored exactly as passed, with no null or format checks.
        this.projectClassification =projectClassification;
        this.projectId =projectId;
        this.projectName= projectName;
        this.foundingDate= foundingDate;
        this.salesAmount=salesAmount;
        this.passengerFlowVolume= passengerFlowVolume;
        this.perCustomerTransaction=perCustomerTransaction;
    }
}
