/*
 * Serializable promotion activity carrying a promotion bill uuid, a name, a contract UCN and a
 * local selection flag that starts false.
 */
package com.talromex.palmmall.entity.furniture;

import com.talromex.palmmall.entity.UCN;

import java.io.Serializable;

/**
 * 商品促销活动信息 Bean
 */

public class PromotionActivityBean implements Serializable
{
    /**
     * The flag's accessors are isChecked and setChecked, so bean introspection sees a property
     * named checked.
     */
    private boolean isChecked;

    private String promBillUuid;
    private String activityName;
    private UCN contract;

    /**
     * Flips the flag in place, so two calls restore the original value: false becomes true, then
     * false again.
     */
    public void changeChecked()
    {
        isChecked = !isChecked;
    }

    public boolean isChecked()
    {
        return isChecked;
    }

    public void setChecked(boolean checked)
    {
        isChecked = checked;

    }

    public String getPromBillUuid()
    {
        return promBillUuid;
    }

    public void setPromBillUuid(String promBillUuid)
    {
        this.promBillUuid = promBillUuid;
    }

    public String getActivityName()
    {
        return activityName;
    }

    public void setActivityName(String activityName)
    {
        this.activityName = activityName;
    }

    public UCN getContract()
    {
        return contract;
    }

    public void setContract(UCN contract)
    {
        this.contract = contract;
    }
}
