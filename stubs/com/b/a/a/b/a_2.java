// Stand-in for the Facebook client library (com.b.a.a.*): a feed to publish, made by its builder b.
package com.b.a.a.b;

public class a_2 {
    String name;
    String link;
    String picture;
    String caption;
    String description;

    a_2() {
    }

    public String getLink() {
        return link;
    }
}
