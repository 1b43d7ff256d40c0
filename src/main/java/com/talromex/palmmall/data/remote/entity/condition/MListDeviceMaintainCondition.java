package com.talromex.palmmall.data.remote.entity.condition;

/**
 * 设备保养条件
 */
public class MListDeviceMaintainCondition extends MListOrderCondition{

}
