/*
 * Holds one brand record: its uuid, code and name; business type and company contact details;
 * price, turnover, area and rent figures; location and requirement texts; the owning store; and a
 * lifecycle state. Numeric fields use boxed Integer and Double, so an absent value stays null
 * rather than 0. getBrandUCN repackages the identity fields as a UCN for code that takes that
 * type.
 */
package com.talromex.palmmall.entity.brand;

import com.talromex.palmmall.entity.UCN;

import java.io.Serializable;

/**
 * 品牌
 */
public class BrandData implements Serializable {

    private String uuid;
    private String code;
    private String name;
    /**
     * bizType carries only the business type's uuid and name; bizTypePath is a separate String
     * that is neither derived from it nor kept in step with it.
     */
    private BizTypeBean bizType;
    private String bizTypePath;
    /**
     * brandGrade is free text rather than an enum, so any value is kept as given.
     */
    private String brandGrade;
    private String companyName;
    private String contactWay;
    private String companyAddress;
    /**
     * Null means no count was given; unboxing a null into an int throws NullPointerException, so
     * check for null before arithmetic.
     */
    private Integer shopCount;
    /**
     * Each bound is stored as given and independently, so callers keep low at or below high; the
     * same holds for the area and rent pairs below.
     */
    private Double priceLow;
    private Double priceHigh;
    private Double turnoverAvg;
    private String region;
    private String floor;
    /**
     * For example, areaLow 80.0 with areaHigh null is a state the class allows, so display code
     * must handle a one-sided range.
     */
    private Double areaLow;
    private Double areaHigh;
    private Double rentLow;
    private Double rentHigh;
    private String envRequirement;
    private String brandRequirement;
    private String propertyRequirement;
    private String remark;
    /**
     * The setter keeps the caller's UCN reference rather than a copy.
     */
    private UCN store;
    /**
     * Null until set, so a switch on getState() throws NullPointerException for a record that has
     * no state.
     */
    private State state;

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

    public BizTypeBean getBizType() {
        return bizType;
    }

    public void setBizType(BizTypeBean bizType) {
        this.bizType = bizType;
    }

    public String getBizTypePath() {
        return bizTypePath;
    }

    public void setBizTypePath(String bizTypePath) {
        this.bizTypePath = bizTypePath;
    }

    public String getBrandGrade() {
        return brandGrade;
    }

    public void setBrandGrade(String brandGrade) {
        this.brandGrade = brandGrade;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getContactWay() {
        return contactWay;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public Integer getShopCount() {
        return shopCount;
    }

    public void setShopCount(Integer shopCount) {
        this.shopCount = shopCount;
    }

    public Double getPriceLow() {
        return priceLow;
    }

    public void setPriceLow(Double priceLow) {
        this.priceLow = priceLow;
    }

    public Double getPriceHigh() {
        return priceHigh;
    }

    public void setPriceHigh(Double priceHigh) {
        this.priceHigh = priceHigh;
    }

    public Double getTurnoverAvg() {
        return turnoverAvg;
    }

    public void setTurnoverAvg(Double turnoverAvg) {
        this.turnoverAvg = turnoverAvg;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public Double getAreaLow() {
        return areaLow;
    }

    public void setAreaLow(Double areaLow) {
        this.areaLow = areaLow;
    }

    public Double getAreaHigh() {
        return areaHigh;
    }

    public void setAreaHigh(Double areaHigh) {
        this.areaHigh = areaHigh;
    }

    public Double getRentLow() {
        return rentLow;
    }

    public void setRentLow(Double rentLow) {
        this.rentLow = rentLow;
    }

    public Double getRentHigh() {
        return rentHigh;
    }

    public void setRentHigh(Double rentHigh) {
        this.rentHigh = rentHigh;
    }

    public String getEnvRequirement() {
        return envRequirement;
    }

    public void setEnvRequirement(String envRequirement) {
        this.envRequirement = envRequirement;
    }

    public String getBrandRequirement() {
        return brandRequirement;
    }

    public void setBrandRequirement(String brandRequirement) {
        this.brandRequirement = brandRequirement;
    }

    public String getPropertyRequirement() {
        return propertyRequirement;
    }

    public void setPropertyRequirement(String propertyRequirement) {
        this.propertyRequirement = propertyRequirement;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public UCN getStore() {
        return store;
    }

    public void setStore(UCN store) {
        this.store = store;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    /**
     * 品牌的 uuid/代码/名称
     */
    public UCN getBrandUCN() {
        // Builds a new UCN on each call from the current uuid, code and name; changing the result
        // does not change this brand, and later setter calls do not reach an earlier result.
        return new UCN(uuid, code, name);
    }

    /**
     * 品牌状态
     */
    public enum State {
        /**
         * valueOf and name() use these constants exactly as spelled, including case as in
         * uncommittedAndRequest, so renaming one changes how it converts to and from text.
         */
        uncommitted, uncommittedAndRequest, using, freezing, unfreezing, frozen, changing, changingAndRequest, transporting, deleted
    }

    /**
     * 业态
     */
    public static class BizTypeBean implements Serializable {

        /**
         * Implements Serializable, so BrandData, which holds it, can be serialized whole.
         */
        private String uuid;
        private String name;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
