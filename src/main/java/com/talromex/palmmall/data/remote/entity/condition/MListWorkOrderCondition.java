package com.talromex.palmmall.data.remote.entity.condition;

/**
 * 工单条件
 */
public class MListWorkOrderCondition extends MListOrderCondition{

}
