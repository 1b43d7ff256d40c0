package com.talromex.palmmall.model;

import com.talromex.palmmall.entity.CreateInfo;

/**
 * 单据的创建/最后修改信息, 与 CreateInfo 相同
 */
public class DateInfo extends CreateInfo {
}
