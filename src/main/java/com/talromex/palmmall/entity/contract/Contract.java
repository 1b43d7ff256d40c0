package com.talromex.palmmall.entity.contract;

import java.io.Serializable;

/**
 * 合同记录
 *
 */
public class Contract implements Serializable {
}
