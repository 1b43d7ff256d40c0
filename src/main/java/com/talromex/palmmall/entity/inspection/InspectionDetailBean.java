package com.talromex.palmmall.entity.inspection;

/**
 * 巡检计划详情
 */
public class InspectionDetailBean {
}
