/*
 * Payment states with captions; for each constant, getState returns the same caption text as
 * getCaption.
 */
package com.talromex.palmmall.entity.meterpay;

public enum PayState {
    SUBMIT("已提交"), PAID("已支付"), FAILED("支付失败"), FINISH("已充值");

    private String caption;

    PayState(String caption) {
        this.caption = caption;
    }

    public String getCaption() {
        return caption;
    }

    public static String getState(PayState payState) {
        String State = "";
        // Every constant has a case, so the empty-string default is never returned; a null
        // argument throws NullPointerException at the switch.
        switch (payState) {
            case SUBMIT:
                State = "已提交";
                break;
            case PAID:
                State = "已支付";
                break;
            case FAILED:
                State = "支付失败";
                break;
            case FINISH:
                State = "已充值";
                break;
        }
        return State;
    }
}
