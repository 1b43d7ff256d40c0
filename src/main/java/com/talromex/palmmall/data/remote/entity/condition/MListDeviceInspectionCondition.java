package com.talromex.palmmall.data.remote.entity.condition;

/**
 * 设备巡检条件
 */
public class MListDeviceInspectionCondition extends MListOrderCondition{
}
