package com.talromex.palmmall.model;

import java.io.Serializable;

/**
 * 自定义字段
 */
public class FieldBean implements Serializable {
}
