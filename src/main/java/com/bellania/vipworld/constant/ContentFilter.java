/*
 * String constants in two groups of three, sort keys and tab tags; the values differ, so each
 * group must be used where it belongs.
 */
package com.bellania.vipworld.constant;

/**
 * Sort keys of WhatsaleDatabaseHelper.getContentsByType and the tags of ContentFragment's tabs.
 */
public class ContentFilter {
    public static final String LATEST = "latest";
    public static final String HOT = "hot";
    public static final String NEAR = "near";

    public static final String TAB_NEW = "tab_new";
    public static final String TAB_HOT = "tab_hot";
    public static final String TAB_NEAR = "tab_near";
}
