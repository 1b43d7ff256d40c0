package com.talromex.palmmall.module.view.pulldownscreen;

/**
 * Supplies a menu's type, its display labels and values indexed like the labels.
 */
public interface SortAndFilter {

    String getType();

    String[] getDataSet();

    String[] getValues();
}
