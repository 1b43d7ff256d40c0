/*
 * A callback interface with one method that hands a Products entry to its implementer.
 */
package com.talromex.palmmall.module.furniture.listener;

import com.talromex.palmmall.entity.furniture.Products;

public interface OrderProductChangeListener {
    void OrderProductChange(Products products);
}
