/*
 * Serializable company record holding its name, type, account, channels and two subject lists. The
 * helper methods read only companySubjects, filter each entry by its isSelect flag, and either sum
 * getUnpayedTotal or check isConfirmed. Each call works from the current list with nothing cached,
 * so the results follow any select changes made since the last call. Every helper treats a null
 * companySubjects as empty.
 */
package com.talromex.palmmall.entity.login;

import com.talromex.palmmall.entity.bill.Subject;
import com.talromex.palmmall.entity.bill.Subjects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Company implements Serializable {

    private String name;
    private String companyType;
    private String account;
    private List<ChannelsBean> channels;
    private List<Subject> subjects;
    /**
     * The helper methods below read only this list; subjects and channels are stored and returned
     * as set.
     */
    private List<Subjects> companySubjects;
    private boolean isOther;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public List<ChannelsBean> getChannels() {
        return channels;
    }

    public void setChannels(List<ChannelsBean> channels) {
        this.channels = channels;
    }

    public List<Subject> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<Subject> subjects) {
        this.subjects = subjects;
    }


    public List<Subjects> getCompanySubjects() {
        return companySubjects;
    }

    public boolean isOther() {
        return isOther;
    }

    public void setOther(boolean other) {
        isOther = other;
    }

    public void setCompanySubjects(List<Subjects> companySubjects) {
        this.companySubjects = companySubjects;
    }

    //公司下的某些缴费主体
    public List<Subjects> getCompanySelectSubjects() {
        // A new list is built on each call, so removing entries from it leaves companySubjects
        // unchanged; a null list gives an empty list, not null.
        List<Subjects> selectSubjects = new ArrayList<>();
        if (companySubjects != null) {
            for (int i = 0; i < companySubjects.size(); i++) {
                if (companySubjects.get(i).isSelect()) {
                    selectSubjects.add(companySubjects.get(i));
                }
            }
        }
        return selectSubjects;
    }

    //具体缴费主体下的总待缴
    public double getCompanySelectSubjectsTotal() {
        double total = 0;
        if (companySubjects != null) {
            for (int i = 0; i < companySubjects.size(); i++) {
                // Only positive unpaid totals of selected subjects count: selected 30, -5 and 20
                // give 50, and an unselected 40 is skipped.
                if ((companySubjects.get(i).getUnpayedTotal() > 0) && companySubjects.get(i).isSelect()) {
                    total += companySubjects.get(i).getUnpayedTotal();
                }
            }
        }
        return total;
    }

    //公司下全部缴费主体下的总待缴
    public double getCompanyAllSubjectsTotal() {
        double total = 0;
        if (companySubjects != null) {
            for (int i = 0; i < companySubjects.size(); i++) {
                // This is the same positive-only sum without the select check, so it is never
                // below getCompanySelectSubjectsTotal; with the example above it gives 90.
                if (companySubjects.get(i).getUnpayedTotal() > 0) {
                    total += companySubjects.get(i).getUnpayedTotal();
                }
            }
        }
        return total;
    }

    //被选中的缴费主体是否全部未确认
    public boolean selectSubjectNoConfirmed() {
        if (companySubjects != null) {
            int i;
            // Returns true only when at least one subject is selected and none of them is
            // confirmed; no selection or a null list gives false.
            List<Subjects> selectSubjects = new ArrayList<>();
            for (i = 0; i < companySubjects.size(); i++) {
                if (companySubjects.get(i).isSelect()) {
                    selectSubjects.add(companySubjects.get(i));
                }
            }
            for (i = 0; i < selectSubjects.size(); i++) {
                if (selectSubjects.get(i).isConfirmed()) {
                    return false;
                } else if (i == selectSubjects.size() - 1) {
                    return true;
                }
            }

        }
        return false;
    }

    //被选中的缴费主体是否全部已确认
    public boolean selectSubjectConfirmed() {
        if (companySubjects != null) {
            int i;
            List<Subjects> selectSubjects = new ArrayList<>();
            for (i = 0; i < companySubjects.size(); i++) {
                if (companySubjects.get(i).isSelect()) {
                    selectSubjects.add(companySubjects.get(i));
                }
            }
            // Returns true only when at least one subject is selected and all of them are
            // confirmed. With none selected the loop never runs and the result is false, so this
            // method and selectSubjectNoConfirmed can both return false.
            for (i = 0; i < selectSubjects.size(); i++) {
                if (selectSubjects.get(i).isConfirmed()) {
                    if (i == selectSubjects.size() - 1) {
                        return true;
                    }
                } else {
                    return false;
                }
            }
        }
        return false;
    }
}
