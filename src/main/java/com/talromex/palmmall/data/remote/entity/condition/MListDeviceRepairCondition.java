package com.talromex.palmmall.data.remote.entity.condition;

/**
 * 设备报修条件
 */
public class MListDeviceRepairCondition extends MListOrderCondition{

}
