package com.talromex.palmmall.entity.bill;

import com.talromex.palmmall.entity.UCN;

/**
 * 账单所属的合同 (uuid/代码/名称)
 */
public class Contract extends UCN {
}
