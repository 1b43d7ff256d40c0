/*
 * Callback fired when the user checks or unchecks a subject.
 */
package com.talromex.palmmall.module.bill.adapter;

import com.talromex.palmmall.entity.bill.Subjects;

public interface SubjectSelectChangeListener {
    void subjectSelect(Subjects subjects , boolean ischecked);  //选中状态改变
}
