package com.talromex.palmmall.entity;

/**
 * 请求列表数据时，分页等跟页数有关的结果定义
 */
public class Pagging {

    /**
     * 请求的数据总条数
     */
    public int recordCount;
    /**
     * 共有多页
     */
    public int pageCount;
    /**
     * 每页个数
     */
    public int pageSize;
    /**
     * 当前在第page页
     */
    public int page;
}
