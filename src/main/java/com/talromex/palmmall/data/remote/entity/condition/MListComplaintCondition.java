package com.talromex.palmmall.data.remote.entity.condition;

/**
 * 投诉条件
 */
public class MListComplaintCondition extends MListOrderCondition{
}
