// Stand-in for the Facebook client library (com.b.a.a.*): the logger; b switches its logging on.
package com.b.a.a.d;

public class c {
    public static boolean b;
}
