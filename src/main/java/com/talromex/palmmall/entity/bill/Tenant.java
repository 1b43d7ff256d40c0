package com.talromex.palmmall.entity.bill;

/**
 * 账单所属的商户, 与 com.talromex.palmmall.entity.tenant.Tenant 相同
 */
public class Tenant extends com.talromex.palmmall.entity.tenant.Tenant {
}
