package com.talromex.palmmall.entity.projectrepair;

import java.io.Serializable;

/**
 * 维修单的来源单据
 */
public class SourceBill implements Serializable {
}
