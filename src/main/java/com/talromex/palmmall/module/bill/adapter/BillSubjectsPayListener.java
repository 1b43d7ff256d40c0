/*
 * Callbacks that receive the company whose selected subjects should be paid or confirmed.
 */
package com.talromex.palmmall.module.bill.adapter;

import com.talromex.palmmall.entity.login.Company;

public interface BillSubjectsPayListener {
    void billSubjectsPay(Company company);  //跳转缴款
    void billSubjectsConfirm(Company company);  //账单确认
}
