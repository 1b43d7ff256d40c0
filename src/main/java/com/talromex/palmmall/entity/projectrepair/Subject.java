package com.talromex.palmmall.entity.projectrepair;

import com.talromex.palmmall.entity.UCN;

/**
 * 维修费用科目 (uuid/代码/名称)
 */
public class Subject extends UCN {
}
