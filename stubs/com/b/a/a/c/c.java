// Stand-in for the Facebook client library (com.b.a.a.*): the login listener
// (a() thinking, a(b_2) permissions refused, a(String) failure, a(Throwable) exception, b() logged in).
package com.b.a.a.c;

import com.b.a.a.b_2;

public interface c {
    void a();

    void a(b_2 type);

    void a(String reason);

    void a(Throwable throwable);

    void b();
}
