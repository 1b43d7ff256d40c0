/*
 * Carries the single event search keyword; the setter writes the capitalized KeyWord field that
 * the getter reads back.
 */
package com.talromex.palmmall.entity.event;

/**
 * 事件搜索实体类
 *
 */
public class EventSearch
{
    /**
     * KeyWord:事件名称和编号json：{“KeyWord”：“KeyWord”}
     */
    private String KeyWord;

    public String getKeyWord() {
        return KeyWord;
    }

    public void setKeyWord(String keyWord) {
        KeyWord = keyWord;
    }
}
