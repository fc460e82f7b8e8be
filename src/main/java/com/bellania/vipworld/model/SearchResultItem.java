/*
 * Holds a title and a ctid, which are null and 0 until set. setContentId writes ctid, and getCtid
 * reads it back.
 */
package com.bellania.vipworld.model;

/**
 * One search result: the content's title and ctid.
 */
public class SearchResultItem {

    private String title;
    private int ctid;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // ctid
    public int getCtid() {
        return ctid;
    }

    public void setContentId(int contentId) {
        this.ctid = contentId;
    }
}
