/*
 * The flag starts true, so a new instance reports failure without any setter call.
 */
package com.talromex.palmmall.entity.event;

public class EventPhotoUploadFailed {
    private boolean isFailed=true;


    public boolean isFailed() {
        return isFailed;
    }

    public void setFailed(boolean failed) {
        isFailed = failed;
    }
}
