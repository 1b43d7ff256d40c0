/*
 * Mutable request bean for a bill payment. The outer object holds the payment method, a date
 * string and a channel, plus a list of per-account Lines. Each line carries a date range, three
 * money amounts, a subject and a bank code. Object fields start null and the double amounts start
 * at 0.0, so callers fill in what the receiver needs through the setters. The amounts are stored
 * independently, and nothing here derives one from another.
 */
package com.talromex.palmmall.data.remote.entity.condition;

import com.talromex.palmmall.entity.bill.Subject;
import com.talromex.palmmall.entity.login.ChannelsBean;

import java.util.List;

/**
 * 账单缴款下单条件
 */
public class BillStatementPayCondition {

    /** 缴款明细 */
    private List<Lines> lines;

    /** 支付方式 */
    private String method;

    /** 缴款日期 */
    private String paymentDate;

    /** 支付渠道 */
    private ChannelsBean channel;

    public List<Lines> getLines() {
        return lines;
    }

    /**
     * Keeps the given list reference rather than a copy, so the caller's later edits to it change
     * this condition's lines.
     */
    public void setLines(List<Lines> lines) {
        this.lines = lines;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    /**
     * The date is kept as a raw string; no format is parsed or enforced here.
     */
    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public ChannelsBean getChannel() {
        return channel;
    }

    public void setChannel(ChannelsBean channel) {
        this.channel = channel;
    }

    /**
     * 缴款明细
     */
    public static class Lines {

        /** 账款ID */
        private String accId;

        /** 开始日期 */
        private String beginDate;

        /** 结束日期 */
        private String endDate;

        /** 应缴金额 */
        private double payTotal;

        /** 已缴金额 */
        private double payedTotal;

        /** 未缴金额(本次缴款) */
        private double unpayedTotal;

        /** 科目 */
        private Subject subject;

        /** 收款账户 */
        private String bankCode;

        public String getAccId() {
            return accId;
        }

        public void setAccId(String accId) {
            this.accId = accId;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public double getPayTotal() {
            return payTotal;
        }

        /**
         * Amounts are primitive doubles that default to 0.0, so an unset amount reads as zero
         * rather than null.
         */
        public void setPayTotal(double payTotal) {
            this.payTotal = payTotal;
        }

        public double getPayedTotal() {
            return payedTotal;
        }

        public void setPayedTotal(double payedTotal) {
            this.payedTotal = payedTotal;
        }

        public double getUnpayedTotal() {
            return unpayedTotal;
        }

        /**
         * Set on its own, apart from the due and paid totals; no relation such as due minus paid
         * is computed or checked here.
         */
        public void setUnpayedTotal(double unpayedTotal) {
            this.unpayedTotal = unpayedTotal;
        }

        public Subject getSubject() {
            return subject;
        }

        public void setSubject(Subject subject) {
            this.subject = subject;
        }

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }
    }
}
