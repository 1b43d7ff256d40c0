/*
 * Serializable pair of an activity name and its promotion uuid, used as the element type of the
 * preActivities list in HistoryOrder.
 */
package com.talromex.palmmall.entity.furniture;

import java.io.Serializable;

/**
 * 活动信息
 *
 */
public class PreActivitiesBean implements Serializable {
    /**
     * activityName : 返现
     * promotionUuid : 40698063-8aae-4e2e-a73e-3a0640d7b7ed
     */

    private String activityName;
    /**
     * The uuid is held as a plain string, with no format check here.
     */
    private String promotionUuid;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getPromotionUuid() {
        return promotionUuid;
    }

    public void setPromotionUuid(String promotionUuid) {
        this.promotionUuid = promotionUuid;
    }
}
