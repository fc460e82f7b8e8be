/*
 * Passes the argument of a(Object) to onStringResult as a String; that method is empty, so a
 * result has no effect beyond the cast.
 */
package com.bellania.vipworld.fragment;

import com.b.a.a.c.e;

/**
 * The result object is cast to String, so any other type throws ClassCastException.
 */
class PublishCallback extends e {
	final DetailFragment fragment;

	PublishCallback(DetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(Object result) {
		onStringResult((String) result);
	}

	public void onStringResult(String result) {
	}
}
