/*
 * String constants naming screens; every value is distinct, so one tag picks exactly one screen.
 */
package com.bellania.vipworld.constant;

/**
 * Tags of the screens that FragmentNavigator builds.
 */
public class ScreenTag {
    public static final String TYPE = "type";
    public static final String CONTENT = "content";
    public static final String DETAIL = "detail";
    public static final String DETAIL_WEBVIEW = "detail_webview";
    public static final String DETAIL_IMAGE = "detail_image";
    public static final String QR_SCANNER = "qr_scanner";
}
