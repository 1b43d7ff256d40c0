/*
 * Callback contract that hands back the BusinessOrderModule a user tapped.
 */
package com.talromex.palmmall.module.view.select;

import com.talromex.palmmall.entity.BusinessOrderModule;

public interface BusinessOrderListListener {


    void selectModule(BusinessOrderModule businessOrderModule);
}
