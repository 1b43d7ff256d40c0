/*
 * Holds the old and new password strings as public, unchecked fields.
 */
package com.talromex.palmmall.base.request;

public class ChangePasswordRequestBean {
	
	/**
	 * 旧密码
	 */
	public String oldPassword;
	
	/**
	 * 新密码
	 */
	public String newPassword;

}
