package com.talromex.palmmall.entity.login;

/**
 * 登录用户, 与 UserShop 存于同一项登录信息
 */
public class User extends UserShop {
}
