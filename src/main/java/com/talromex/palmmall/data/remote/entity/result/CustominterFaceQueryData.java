package com.talromex.palmmall.data.remote.entity.result;

/**
 * 自定义接口查询数据
 */
public class CustominterFaceQueryData {
}
