/*
 * Asks InfoFragment to show its phone dialog for the number in the info_tel string resource.
 */
package com.bellania.vipworld.fragment;

import android.view.View;

import com.bellania.vipworld.R;

class PhoneClickListener implements View.OnClickListener {
	final InfoFragment fragment;

	PhoneClickListener(InfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.showPhoneDialog(fragment.getResources().getString(
				R.string.info_tel));
	}
}
