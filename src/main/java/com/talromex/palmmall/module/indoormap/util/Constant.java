package com.talromex.palmmall.module.indoormap.util;

/**
 * 常量
 */


public class Constant {
    /** 地点搜索-路径规划 */
    public static final int TYPE_ROUTE_PLANNING_LOCATION = 1001;
    /** POI搜索-路径规划 */
    public static final int TYPE_ROUTE_PLANNING_POI = 1002;
}
