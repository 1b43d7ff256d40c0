package com.talromex.palmmall.entity.contract;

/**
 * 合同审批 其他账款信息的一行, 与 AccountInformation 相同
 */
public class OtherAccountInformation extends AccountInformation {
}
