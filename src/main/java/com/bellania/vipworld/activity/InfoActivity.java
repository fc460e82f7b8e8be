/*
 * Builds its layout in code: a FrameLayout given the id R.id.container becomes the content view,
 * and InfoFragment is added into it on first creation.
 */
package com.bellania.vipworld.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.bellania.vipworld.R;
import com.bellania.vipworld.fragment.InfoFragment;

/**
 * Hosts InfoFragment, opened from the main screen's info icon.
 */
public class InfoActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);
        // On re-creation the fragment manager restores InfoFragment itself, and adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, InfoFragment.newInstance()).commit();
        }
    }
}
