package com.talromex.palmmall.data.remote.entity.condition;

/**
 * 抄表条件
 */
public class MListMeterCondition extends MListOrderCondition{
}
