package com.talromex.palmmall.data.remote.entity.condition;

/**
 * 获取商户详情条件: 门店和用户组
 */
public class GetTenantCondition extends MStoresAndGroupsCondition {
}
