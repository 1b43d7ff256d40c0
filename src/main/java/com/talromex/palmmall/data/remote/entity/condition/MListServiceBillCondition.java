package com.talromex.palmmall.data.remote.entity.condition;

/**
 * 服务单条件
 */
public class MListServiceBillCondition extends MListOrderCondition{
}
