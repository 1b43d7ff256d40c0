/*
 * Holds one boolean flag that is given to the constructor, can be changed through setToHome and is
 * read through isToHome.
 */
package com.talromex.palmmall.entity.event;

import java.io.Serializable;

public class EventGoToHome implements Serializable {


    private boolean isToHome;

    public EventGoToHome(boolean isToHome) {
        this.isToHome = isToHome;
    }

    public boolean isToHome() {
        return isToHome;
    }

    public void setToHome(boolean toHome) {
        isToHome = toHome;
    }
}
