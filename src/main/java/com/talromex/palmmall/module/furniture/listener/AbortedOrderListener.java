/*
 * A callback interface with one method that hands a HistoryOrder to its implementer.
 */
package com.talromex.palmmall.module.furniture.listener;

import com.talromex.palmmall.entity.furniture.HistoryOrder;

public interface AbortedOrderListener {
    void AbortedOrder(HistoryOrder order);
}
