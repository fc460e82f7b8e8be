/*
 * Shows a static screen: onCreate only inflates card_layout, so the card image and the app name
 * come from that layout alone.
 */
package com.bellania.vipworld.activity;

import android.app.Activity;
import android.os.Bundle;

import com.bellania.vipworld.R;

/**
 * The card screen opened after a redeem: the card image with the app name under it.
 */
public class CardActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_layout);
	}
}
