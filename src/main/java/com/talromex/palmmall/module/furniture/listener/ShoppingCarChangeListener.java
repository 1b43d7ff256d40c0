/*
 * A pair of shopping-car callbacks, one for an added Products entry and one for a reduced one. The
 * ImageView argument may be null, as SelectGoodsListAdapter passes it.
 */
package com.talromex.palmmall.module.furniture.listener;

import android.widget.ImageView;

import com.talromex.palmmall.entity.furniture.Products;

public interface ShoppingCarChangeListener {
    void addToShoppingCar(Products products, ImageView v);

    void minusShoppingCar(Products products);
}
