/*
 * Extends the shared result base with a data part that holds paging info and a list of notice
 * records. NoticeData is a non-static inner class, so creating one requires an enclosing
 * NoticeListResultBean instance.
 */
package com.talromex.palmmall.base.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.entity.Pagging;
import com.talromex.palmmall.entity.notice.NoticeResultBean;

import java.util.List;

public class NoticeListResultBean extends BaseResultBean {
    private NoticeData data;

    public NoticeData getData() {
        return data;
    }

    public void setData(NoticeData data) {
        this.data = data;
    }

    public class NoticeData {
        private Pagging paging;
        private List<NoticeResultBean> records;

        public Pagging getPaging() {
            return paging;
        }

        public void setPaging(Pagging paging) {
            this.paging = paging;
        }

        /**
         * Returns the stored list as is, or null when the data carried no records.
         */
        public List<NoticeResultBean> getRecords() {
            return records;
        }

        public void setRecords(List<NoticeResultBean> records) {
            this.records = records;
        }
    }
}
