package com.bellania.vipworld.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.bellania.vipworld.R;

/**
 * The card screen opened after a redeem: the card image with the content title under it, or the
 * app name when the caller passes no "title".
 */
public class CardActivity extends Activity {

	TextView cardText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_layout);

		cardText = (TextView) findViewById(R.id.card_text);
		String title = getIntent().getStringExtra("title");
		cardText.setText(title != null ? title : getString(R.string.app_name));
	}
}
