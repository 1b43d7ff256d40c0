package com.talromex.palmmall.data.remote.entity.condition;

/**
 * 项目报修条件
 */
public class MListProjectRepairCondition extends MListOrderCondition{
}
