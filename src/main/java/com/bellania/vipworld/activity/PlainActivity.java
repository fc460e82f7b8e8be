/*
 * An Activity subclass that adds no behaviour of its own.
 */
package com.bellania.vipworld.activity;

import android.app.Activity;

class PlainActivity extends Activity {
}
