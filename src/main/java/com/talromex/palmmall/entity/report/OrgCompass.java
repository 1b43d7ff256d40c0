/*
 * Models one organisation node in a sales compass tree. Each node carries audit fields, its own
 * code and its parent's code, sales totals with day-on-day and year-on-year comparisons, and a
 * sonList of child nodes of the same class. The view toggles a node through changeExpend.
 * Collapsing a node drops its loaded children, so they must be set again with setSonList after
 * each expand. Amounts are held as display strings, and only the two comparison rates are numeric.
 */
package com.talromex.palmmall.entity.report;

import java.io.Serializable;
import java.util.List;

/**
 * The child list holds instances of this same class, so nodes can nest to any depth, with level
 * and upperOrgCode recording where a node sits.
 */
public class OrgCompass implements Serializable{

    /**
     * uuid and the create_ and lastModify_ fields below are plain strings, times included, so this
     * class does no date parsing.
     */
    private String uuid;

    private String create_time;

    private String create_id;

    private String create_operName;

    private String lastModify_time;

    private String lastModify_id;

    private String lastModify_operName;

    /**
     *租户
     */
    private String enterprise;

    /**
     * 机构(商场)编码
     */
    private String orgCode;

    /**
     * 机构(商场)名字
     */
    private String orgName;

    /**
     * 上级机构编码
     */
    private String upperOrgCode;

    /**
     * 是不是子节点 true:是 false:不是
     */
    private Boolean isLeaf;

    /**
     * 日期范围
     */
    private String dateScopeType;

    /**
     * 时间区间
     */
    private String dataScope;

    /**
     * 销售额
     */
    private String sales;

    /**
     * 较上日销售额
     */
    private String salesChain;

    /**
     * 较上日销售额^表示上升V表示下降
     */
    private String salesChainSign;

    /**
     * 较上日销售额比例
     */
    private Double salesChainRate;

    /**
     * 较上年销售额^表示上升V表示下降
     */
    private String salesYoYSign;

    /**
     * 较上年销售额
     */
    private String salesYoY;

    /**
     * 较上年销售额比例
     */
    private Double salesYoYRate;

    /**
     * 日均坪效
     */
    private String groundEffect;

    /**
     * 门店日均销售额
     */
    private String dailysalesPerStore;

    /**
     * 组织层级
     */
    private Integer level;

    /**
     * 子组织list
     */
    private List<OrgCompass> sonList;

    /**
     * 是否展开,true为展开false为关闭
     */
    private Boolean isExpend = false;

    /**
     * Flips isExpend. Collapsing (true to false) also sets sonList to null, so getSonList returns
     * null until children are set again. Expanding (false to true) only sets the flag and loads
     * nothing. Example: a new node starts false; the first call makes it true, and the second
     * makes it false and clears its children. The if unboxes isExpend, so this call throws
     * NullPointerException after setIsExpend(null).
     */
    public void changeExpend(){
        if(isExpend){
            sonList = null;
            isExpend =false;
        }else {
            isExpend = true;
        }
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_id() {
        return create_id;
    }

    public void setCreate_id(String create_id) {
        this.create_id = create_id;
    }

    public String getCreate_operName() {
        return create_operName;
    }

    public void setCreate_operName(String create_operName) {
        this.create_operName = create_operName;
    }

    public String getLastModify_time() {
        return lastModify_time;
    }

    public void setLastModify_time(String lastModify_time) {
        this.lastModify_time = lastModify_time;
    }

    public String getLastModify_id() {
        return lastModify_id;
    }

    public void setLastModify_id(String lastModify_id) {
        this.lastModify_id = lastModify_id;
    }

    public String getLastModify_operName() {
        return lastModify_operName;
    }

    public void setLastModify_operName(String lastModify_operName) {
        this.lastModify_operName = lastModify_operName;
    }

    public String getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getUpperOrgCode() {
        return upperOrgCode;
    }

    public void setUpperOrgCode(String upperOrgCode) {
        this.upperOrgCode = upperOrgCode;
    }

    /**
     * isLeaf is a Boolean with no default, so it is null until set, and a caller must check for
     * null before unboxing it.
     */
    public Boolean getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(Boolean isLeaf) {
        this.isLeaf = isLeaf;
    }

    public String getDateScopeType() {
        return dateScopeType;
    }

    public void setDateScopeType(String dateScopeType) {
        this.dateScopeType = dateScopeType;
    }

    public String getDataScope() {
        return dataScope;
    }

    public void setDataScope(String dataScope) {
        this.dataScope = dataScope;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getSalesChain() {
        return salesChain;
    }

    public void setSalesChain(String salesChain) {
        this.salesChain = salesChain;
    }

    public String getSalesChainSign() {
        return salesChainSign;
    }

    public void setSalesChainSign(String salesChainSign) {
        this.salesChainSign = salesChainSign;
    }

    /**
     * Both rate fields are Double, so they may be null when no comparison was set, unlike the
     * string amounts around them.
     */
    public Double getSalesChainRate() {
        return salesChainRate;
    }

    public void setSalesChainRate(Double salesChainRate) {
        this.salesChainRate = salesChainRate;
    }

    public String getSalesYoYSign() {
        return salesYoYSign;
    }

    public void setSalesYoYSign(String salesYoYSign) {
        this.salesYoYSign = salesYoYSign;
    }

    public String getSalesYoY() {
        return salesYoY;
    }

    public void setSalesYoY(String salesYoY) {
        this.salesYoY = salesYoY;
    }

    public Double getSalesYoYRate() {
        return salesYoYRate;
    }

    public void setSalesYoYRate(Double salesYoYRate) {
        this.salesYoYRate = salesYoYRate;
    }

    public String getGroundEffect() {
        return groundEffect;
    }

    public void setGroundEffect(String groundEffect) {
        this.groundEffect = groundEffect;
    }

    public String getDailysalesPerStore() {
        return dailysalesPerStore;
    }

    public void setDailysalesPerStore(String dailysalesPerStore) {
        this.dailysalesPerStore = dailysalesPerStore;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    /**
     * Returns the list itself, not a copy, so a caller's edits change this node's children. It is
     * null before any set and after a collapse.
     */
    public List<OrgCompass> getSonList() {
        return sonList;
    }

    public void setSonList(List<OrgCompass> sonList) {
        this.sonList = sonList;
    }

    /**
     * The getter and setter use the isExpend spelling, so bean tools see a property named
     * isExpend. The field starts at false here, while ReportBase starts at true.
     */
    public Boolean getIsExpend() {
        return isExpend;
    }

    public void setIsExpend(Boolean expend) {
        isExpend = expend;
    }
}
