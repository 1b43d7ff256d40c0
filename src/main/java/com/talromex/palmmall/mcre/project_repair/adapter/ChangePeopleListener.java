/*
 * Callback through which people-list adapters report a tapped row position.
 */
package com.talromex.palmmall.mcre.project_repair.adapter;

public interface ChangePeopleListener {
    public void addPeople(int position);
    public void deletePeople(int position);
}
