package com.talromex.palmmall.module.indoormap.route;

import java.io.Serializable;

/**
 * 到达的店铺实体信息 (PoiInfo.cell); 随 PoiInfo 一起序列化
 */
public class PoiMapCell implements Serializable {

	private static final long serialVersionUID = 1L;
}
