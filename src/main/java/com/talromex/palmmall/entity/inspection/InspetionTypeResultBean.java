package com.talromex.palmmall.entity.inspection;

import java.io.Serializable;

/**
 * 点检类型
 */
public class InspetionTypeResultBean implements Serializable {
}
