// Stand-in for the Facebook client library (com.b.a.a.*): the configuration builder
// (a(String) app id, b(String) namespace, a(a_2[]) permissions, a() builds); the stand-in keeps
// only the app id, which the post ids carry.
package com.b.a.a;

public class g {
    private String appId;

    public g a(String appId) {
        this.appId = appId;
        return this;
    }

    public g b(String namespace) {
        return this;
    }

    public g a(a_2[] permissions) {
        return this;
    }

    public f a() {
        return new f(appId);
    }
}
