// Stand-in for the Facebook client library (com.b.a.a.*): the configuration built by g and handed
// to e.a(f).
package com.b.a.a;

public class f {
    final String appId;

    f(String appId) {
        this.appId = appId;
    }
}
