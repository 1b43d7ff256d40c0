/*
 * Serializable holder for a check item's type and name, both kept as Strings.
 */
package com.talromex.palmmall.entity.inspection;

import java.io.Serializable;

/**
 * 点检类型 - 检查项
 * 
 */
public class CheckItemResultBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;

	private String name;

}
