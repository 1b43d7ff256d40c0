package com.talromex.palmmall.model;

import com.talromex.palmmall.entity.projectrepair.Subject;

/**
 * 费用科目 (uuid/代码/名称), 与维修费用科目相同
 */
public class AccountSubject extends Subject {
}
