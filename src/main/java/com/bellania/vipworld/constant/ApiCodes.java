/*
 * Two distinct ints, so a callback can tell a content request from a type request.
 */
package com.bellania.vipworld.constant;

/**
 * Request codes that MainFragment hands to ApiRequestTask and reads back in its callback.
 */
public class ApiCodes {
    public static final int CONTENT = 1;
    public static final int TYPE = 2;
}
