package com.talromex.palmmall.entity.projectrepair;

/**
 * 与 com.talromex.palmmall.entity.CreateInfo 相同
 */
public class CreateInfo extends com.talromex.palmmall.entity.CreateInfo {
}
