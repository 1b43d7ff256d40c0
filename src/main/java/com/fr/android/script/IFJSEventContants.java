package com.fr.android.script;

/**
 * Names script events as lower-case string constants, grouped under form, report and dom headings,
 * with widget events such as click, change and statechange. FORM_AFTER_INIT and
 * EVENT_NAME_AFTER_INIT hold the same value "afterinit", so comparing an event name against either
 * constant matches the same event, and code cannot tell the two apart by value.
 */
public class IFJSEventContants {

    /**
     *  表单事件
     */
    public static final String FORM_AFTER_INIT = "afterinit";

    public static final String EVENT_NAME_CLICK = "click";
    public static final String EVENT_NAME_CHANGE = "change";
    public static final String EVENT_NAME_STATECHANGE = "statechange";
    public static final String EVENT_NAME_AFTER_INIT = "afterinit";
    public static final String EVENT_NAME_CALLBACK = "callback";

    /**
     *  报表事件
     */
    public static final String REPROT_NAME_AFTER_LOAD = "afterload";
    public static final String REPORT_NAME_START_LOAD = "startload";
    public static final String REPORT_NAME_BEFORE_WRITE = "beforewrite";
    public static final String REPORT_NAME_AFTER_WRITE = "afterwrite";
    public static final String REPORT_NAME_WRITE_SUCCESS = "writesuccess";
    public static final String REPORT_NAME_WRITE_FAILURE = "writefailure";

    /**
     *  dom 事件
     */
    public static final String EVENT_NAME_BEFORE_EDIT = "beforeedit";
    public static final String EVENT_NAME_AFTER_EDIT = "afteredit";
    public static final String EVENT_NAME_STOP_EDIT = "stopedit";
    public static final String EVENT_NAME_NODE_ADD = "nodeadd";
    public static final String EVENT_NAME_ITEM_CLICK = "itemclick";
}
