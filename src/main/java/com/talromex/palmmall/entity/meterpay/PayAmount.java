/*
 * Selectable payment amount with a checked flag, plus two static factories that build preset
 * amount lists. Each factory call creates new objects, so checking an entry in one returned list
 * never affects another list or a later call.
 */
package com.talromex.palmmall.entity.meterpay;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PayAmount implements Serializable {

    private double payAmount;
    /**
     * Starts false; the factories also set it explicitly, so every preset entry begins unchecked.
     */
    private boolean isChecked = false;

    public static List<PayAmount> getPayAmountList() {
        // Builds six amounts in ascending order: 50, 100, 200, 300, 500 and 1000, returned in that
        // order.
        List<PayAmount> listData = new ArrayList<>();

        PayAmount payAmount1 = new PayAmount();
        payAmount1.setChecked(false);
        payAmount1.setPayAmount(50);
        listData.add(payAmount1);

        PayAmount payAmount2 = new PayAmount();
        payAmount2.setChecked(false);
        payAmount2.setPayAmount(100);
        listData.add(payAmount2);

        PayAmount payAmount3 = new PayAmount();
        payAmount3.setChecked(false);
        payAmount3.setPayAmount(200);
        listData.add(payAmount3);

        PayAmount payAmount4 = new PayAmount();
        payAmount4.setChecked(false);
        payAmount4.setPayAmount(300);
        listData.add(payAmount4);

        PayAmount payAmount5 = new PayAmount();
        payAmount5.setChecked(false);
        payAmount5.setPayAmount(500);
        listData.add(payAmount5);

        PayAmount payAmount6 = new PayAmount();
        payAmount6.setChecked(false);
        payAmount6.setPayAmount(1000);
        listData.add(payAmount6);
        return listData;
    }

    public static List<PayAmount> getBillPayAmountList() {
        // Builds three larger amounts in ascending order: 1000, 5000 and 10000. The value 1000
        // also appears in getPayAmountList.
        List<PayAmount> listData = new ArrayList<>();

        PayAmount payAmount1 = new PayAmount();
        payAmount1.setChecked(false);
        payAmount1.setPayAmount(1000);
        listData.add(payAmount1);

        PayAmount payAmount2 = new PayAmount();
        payAmount2.setChecked(false);
        payAmount2.setPayAmount(5000);
        listData.add(payAmount2);

        PayAmount payAmount3 = new PayAmount();
        payAmount3.setChecked(false);
        payAmount3.setPayAmount(10000);
        listData.add(payAmount3);

        return listData;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

}
