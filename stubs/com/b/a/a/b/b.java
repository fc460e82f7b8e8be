// Stand-in for the Facebook client library (com.b.a.a.*): the feed builder
// (a name, b link, c picture, d caption, e description, a() builds).
package com.b.a.a.b;

public class b {
    private final a_2 feed = new a_2();

    public b a(String name) {
        feed.name = name;
        return this;
    }

    public b b(String link) {
        feed.link = link;
        return this;
    }

    public b c(String picture) {
        feed.picture = picture;
        return this;
    }

    public b d(String caption) {
        feed.caption = caption;
        return this;
    }

    public b e(String description) {
        feed.description = description;
        return this;
    }

    public a_2 a() {
        return feed;
    }
}
