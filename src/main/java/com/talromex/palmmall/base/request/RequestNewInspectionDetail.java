package com.talromex.palmmall.base.request;

import java.io.Serializable;

/**
 * 新建点检记录明细
 */
public class RequestNewInspectionDetail implements Serializable {
}
