/*
 * Callback with no arguments that MDeviceItemAdapter fires after a numeric or boolean item value
 * is edited.
 */
package com.talromex.palmmall.mcre.device.inspection.adapter;

/**
 * 巡检项目点击回调类
 */

public interface DeviceItemChangeListener {
    void itemChange();
}
