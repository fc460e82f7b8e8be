/*
 * Callback for DetailFragment: four of its methods only write log lines under the fragment's log
 * tag, while b() marks the user logged in through prefs and passes a built content object to
 * facebookClient.a with publishListener.
 */
package com.bellania.vipworld.fragment;

import android.util.Log;

import com.b.a.a.b_2;
import com.b.a.a.c.c;

class LoginCallback implements c {
	final DetailFragment fragment;

	LoginCallback(DetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		Log.i(fragment.logTag, "Login Thinking");
	}

	@Override
	public void a(b_2 permission) {
		Log.v(fragment.logTag, String.format(
				"You didn't accept %s permissions",
				permission.name()));
	}

	@Override
	public void a(String message) {
		Log.v(fragment.logTag, "Login onFail : " + message);
	}

	@Override
	public void a(Throwable t) {
		Log.v(fragment.logTag, "Login onException : "
				+ t.getMessage());
	}

	@Override
	public void b() {
		// Login state is stored before the content is built and passed on.
		fragment.prefs.setLoggedIn(true);

		// The builder chain takes the title, the fixed "VIP WORLD" string, title and summary
		// joined by one space, the share image URL and the web link; e.g. title "X" and summary
		// "Y" give "X Y".
		com.b.a.a.b.a_2 content = new com.b.a.a.b.b()
				.a(fragment.contentTitle).d("VIP WORLD")
				.e(fragment.contentTitle + " " + fragment.summary)
				.c(fragment.shareImageUrl).b(fragment.webLink).a();
		if (fragment.clickMode == 0) {
			fragment.facebookClient.a(content, true,
					fragment.publishListener);
		} else {
			fragment.facebookClient.a(content, true,
					fragment.publishListener);
		}

		Log.v(fragment.logTag, "Logged in");
	}
}
