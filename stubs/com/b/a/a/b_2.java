// Stand-in for the Facebook client library (com.b.a.a.*): the kind of permissions a sign-in was
// refused, handed to the login listener.
package com.b.a.a;

public enum b_2 {
    READ,
    PUBLISH
}
