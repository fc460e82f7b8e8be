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

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getPicture() {
        return picture;
    }

    public String getCaption() {
        return caption;
    }

    public String getDescription() {
        return description;
    }
}
