package com.talromex.palmmall.entity.contract;

/**
 * 合同审批 签约信息的一行, 与 BaseInformation 相同
 */
public class SignedInformation extends BaseInformation {
}
