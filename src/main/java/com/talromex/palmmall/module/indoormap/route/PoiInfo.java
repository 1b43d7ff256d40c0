/*
 * A serializable record for a route destination. It holds a type code, the shop cell being
 * reached, its floor from the AMap indoor library, and a description string.
 */
package com.talromex.palmmall.module.indoormap.route;

import com.amap.api.im.util.IMFloorInfo;

import java.io.Serializable;

/**
 * 详细到户的数据类型
 * 
 */
public class PoiInfo implements Serializable {

	private static final long serialVersionUID = 8589268912354164692L;
	public int PoiInfoType;// 类型
	public PoiMapCell cell;// 到达的店铺实体信息
	public IMFloorInfo floor;// 楼层信息
	public String des;
}
