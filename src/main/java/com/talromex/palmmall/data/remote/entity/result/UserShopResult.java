/*
 * Response carrying the user's shop as a UserShop payload on top of BaseResultBean. The payload is
 * null until it is set.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.entity.login.UserShop;

public class UserShopResult  extends BaseResultBean{

    private UserShop data;

    public UserShop getData() {
        return data;
    }

    public void setData(UserShop data) {
        this.data = data;
    }
}
