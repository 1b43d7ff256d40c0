package com.talromex.palmmall.module.view.pulldownscreen;

/**
 * Callback that receives a selection string through getData.
 */
public interface ScreenDataInterface {
    void getData(String select);
}
