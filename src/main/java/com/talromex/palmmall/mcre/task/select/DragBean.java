/*
 * Immutable row of SelectActivity's process list: either a group title or a process carrying its
 * definition key.
 */
package com.talromex.palmmall.mcre.task.select;

/**
 * 关注流程选择列表的一行: 分组标题 (已关注/未关注) 或一个流程
 */
public class DragBean {
    private String name;
    /** 流程的 definitionKey, 标题行为 null */
    private String definitionKey;
    /**
     * True only for the two group headers. SelectActivity never moves or saves such rows.
     */
    private boolean title;

    public DragBean(String name, String definitionKey, boolean title) {
        this.name = name;
        this.definitionKey = definitionKey;
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public String getDefinitionKey() {
        return definitionKey;
    }

    public boolean isTitle() {
        return title;
    }
}
