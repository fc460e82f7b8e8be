// Stand-in for the Facebook client library (com.b.a.a.*): the configuration built by g and handed
// to e.a(f).
package com.b.a.a;

public class f {
    final String appId;
    final String namespace;
    final a_2[] permissions;

    f(String appId, String namespace, a_2[] permissions) {
        this.appId = appId;
        this.namespace = namespace;
        this.permissions = permissions;
    }

    public String getAppId() {
        return appId;
    }

    public String getNamespace() {
        return namespace;
    }

    public a_2[] getPermissions() {
        return permissions;
    }
}
