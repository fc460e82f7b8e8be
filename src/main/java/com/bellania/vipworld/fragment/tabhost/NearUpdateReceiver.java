/*
 * Calls TabNear.requestUpdate on every broadcast it gets, without reading the intent, so the
 * filter it is registered with alone decides when it fires.
 */
package com.bellania.vipworld.fragment.tabhost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Asks the service for the contents of TabNear when "update.like.list" arrives, so the like counts
 * follow.
 */
class NearUpdateReceiver extends BroadcastReceiver {
	final TabNear fragment;

	NearUpdateReceiver(TabNear fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.requestUpdate();
	}
}
