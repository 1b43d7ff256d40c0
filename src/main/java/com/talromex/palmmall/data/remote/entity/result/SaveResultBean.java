package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;

/**
 * 保存订单响应
 */
public class SaveResultBean extends BaseResultBean {
}
