// Stand-in for the Facebook client library (com.b.a.a.*): the publish listener; a(Object) gets the
// post id when the feed is published.
package com.b.a.a.c;

public abstract class e {
    public abstract void a(Object result);
}
