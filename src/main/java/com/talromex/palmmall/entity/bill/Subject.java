package com.talromex.palmmall.entity.bill;

import com.talromex.palmmall.entity.UCN;

/**
 * 账单科目 (uuid/代码/名称)
 */
public class Subject extends UCN {
}
