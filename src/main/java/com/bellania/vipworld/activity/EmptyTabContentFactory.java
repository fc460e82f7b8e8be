/*
 * TabHost content factory: createTabContent ignores the tag and builds a new blank View from the
 * stored context on every call.
 */
package com.bellania.vipworld.activity;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Gives every tab an empty view; the tab's list is a fragment shown in realtabcontent instead.
 */
public class EmptyTabContentFactory implements TabHost.TabContentFactory {
    final Context context;

    public EmptyTabContentFactory(Context context) {
        this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
        return new View(this.context);
    }
}
