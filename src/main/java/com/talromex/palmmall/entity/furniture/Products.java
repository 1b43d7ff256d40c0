/*
 * Holds a product: identity, list price, a discount price and discount rate, a count, nested
 * properties and category, and image file ids. discountPrice starts at -1 and discount at 100, so
 * a freshly constructed product carries those values until they are changed.
 */
package com.talromex.palmmall.entity.furniture;

import com.talromex.palmmall.entity.UCN;

import java.util.List;

/**
 * 商品: 价格, 折扣价 (负数表示未设置, 按折扣率计算), 折扣率 (百分比), 购物车中的数量, 规格属性, 类别, 图片文件 id
 */
public class Products {

    private String uuid;
    private String code;
    private String name;
    private double price;
    /**
     * Starts at -1, so a value never set reads negative; 0 is not negative, so a zero discount
     * price counts as a set value.
     */
    private double discountPrice = -1;
    /**
     * Starts at 100 as a double, so a product with no rate set holds 100.
     */
    private double discount = 100;
    /**
     * number starts at 0 and has no bounds check; each Products object keeps its own count, so two
     * objects for the same uuid hold separate counts.
     */
    private int number;
    private PropertiesBean properties;
    private CategoryBean category;
    /**
     * fileIds holds ids as Strings and stays null until set.
     */
    private List<String> fileIds;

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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public PropertiesBean getProperties() {
        return properties;
    }

    public void setProperties(PropertiesBean properties) {
        this.properties = properties;
    }

    public CategoryBean getCategory() {
        return category;
    }

    public void setCategory(CategoryBean category) {
        this.category = category;
    }

    public List<String> getFileIds() {
        return fileIds;
    }

    public void setFileIds(List<String> fileIds) {
        this.fileIds = fileIds;
    }

    /**
     * 商品属性
     */
    public static class PropertiesBean {

        /**
         * The same four attributes as specification, model, grade and unit in OrderLinesBean,
         * grouped here in a nested object.
         */
        private String specification;
        private String model;
        private String grade;
        private String unit;

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    /**
     * 商品类别 (uuid/代码/名称)
     */
    public static class CategoryBean extends UCN {
    }
}
