package com.bellania.vipworld.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stored as the row's tag so recycled rows reuse the three looked-up views.
 */
class HorizontalRowHolder {
    ImageView image;
    TextView title;
    TextView subtitle;
    final HorizontalListAdapter adapter;

    HorizontalRowHolder(HorizontalListAdapter adapter) {
        this.adapter = adapter;
    }

}
