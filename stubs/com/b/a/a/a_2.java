// Stand-in for the Facebook client library (com.b.a.a.*): the permissions asked for at sign-in.
package com.b.a.a;

public enum a_2 {
    PUBLIC_PROFILE,
    EMAIL,
    USER_FRIENDS
}
