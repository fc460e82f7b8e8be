package com.bellania.vipworld.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class FavoriteToggleClickListener implements View.OnClickListener {

    final MainActivity activity;
    final String contentId;

    FavoriteToggleClickListener(final MainActivity activity, final String contentId) {
        this.activity = activity;
        this.contentId = contentId;
    }

    @Override
    public void onClick(View v) {
        // Toggles the heart for the type id that getTypeIdByImage2 finds for contentId. If it is
        // hearted, the heart is deleted and the icon hidden. Otherwise it is inserted and the icon
        // shown.
        if(this.activity.favoriteStore.isHearted(this.activity.favoriteStore.getTypeIdByImage2(this.contentId))){
            // Both branches set isLaunched and broadcast "update.heart.list", so any registered
            // list refreshes whichever way the toggle went.
            MainActivity.isLaunched = true;
            this.activity.heartIcon.setVisibility(View.GONE);
            int tid = this.activity.favoriteStore.getTypeIdByImage2(this.contentId);
            this.activity.favoriteStore.deleteHeart(tid);
            Log.v("", "tid on actionbar = " + tid + " deleted");
            this.activity.sendBroadcast(new Intent("update.heart.list"));
        } else {
            MainActivity.isLaunched = true;
            this.activity.heartIcon.setVisibility(View.VISIBLE);
            int tid = this.activity.favoriteStore.getTypeIdByImage2(this.contentId);
            this.activity.favoriteStore.insertHeart(tid);
            Log.v("", "tid on actionbar = " + tid);
            Intent heartReceiverIntent = new Intent("update.heart.list");
            this.activity.getApplicationContext().sendBroadcast(heartReceiverIntent);
        }
    }
}
