/*
 * Response for a paged list of people. Its data is a nested Data object that pairs a Pagging with
 * a list of UCN records, added to BaseResultBean.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.entity.Pagging;
import com.talromex.palmmall.entity.UCN;

import java.util.List;

/**
 * 人员列表响应实体
 */
public class PeoplesResult extends BaseResultBean {

    /**
     * 人员分页对象
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is a static nested class, so it can be created without a PeoplesResult instance. Its
     * records and pagging are set independently, and nothing keeps the two in step.
     */
    public static class Data {
        private Pagging pagging;
        private List<UCN> records;

        public Pagging getPagging() {
            return pagging;
        }

        public void setPagging(Pagging pagging) {
            this.pagging = pagging;
        }

        public List<UCN> getRecords() {
            return records;
        }

        public void setRecords(List<UCN> records) {
            this.records = records;
        }
    }
}
