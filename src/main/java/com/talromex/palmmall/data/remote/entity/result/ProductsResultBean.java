/*
 * Adds to BaseResultBean a nested Data object whose records list holds Products entries. Reading
 * products therefore takes two steps, getData then getRecords, and either step can return null.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.entity.furniture.Products;

import java.util.List;

/**
 * 查询商品响应
 */
public class ProductsResultBean extends BaseResultBean {

    /** 商品分页数据 */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * 商品分页数据
     */
    public static class Data {

        /** 商品 */
        private List<Products> records;

        /**
         * Null until setRecords is called, even when the enclosing Data exists.
         */
        public List<Products> getRecords() {
            return records;
        }

        public void setRecords(List<Products> records) {
            this.records = records;
        }
    }
}
