// Stand-in for the Facebook client library (com.b.a.a.*): the client. Sign-in succeeds at once;
// publishing hands the listener a post id and keeps the feed, readable through getPublishedFeeds().
package com.b.a.a;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class e {
    private static f configuration;
    private static e instance;
    private static final List<com.b.a.a.b.a_2> published = new ArrayList<com.b.a.a.b.a_2>();

    private e() {
    }

    /** Sets the configuration used by every later instance. */
    public static void a(f config) {
        configuration = config;
    }

    /** The one client; the activity is not needed by the stand-in. */
    public static synchronized e a(Activity activity) {
        if (instance == null) {
            instance = new e();
        }
        return instance;
    }

    /** Signs in: the listener's success callback runs at once. */
    public void a(com.b.a.a.c.c listener) {
        if (listener != null) {
            listener.b();
        }
    }

    /** Publishes the feed: it is kept in the published list and the listener gets its post id. */
    public void a(com.b.a.a.b.a_2 feed, boolean withDialog, com.b.a.a.c.e listener) {
        String postId;
        synchronized (published) {
            published.add(feed);
            postId = (configuration != null ? configuration.appId : "0") + "_" + published.size();
        }
        if (listener != null) {
            listener.a(postId);
        }
    }

    /** The feeds published so far, oldest first. */
    public static List<com.b.a.a.b.a_2> getPublishedFeeds() {
        return published;
    }
}
