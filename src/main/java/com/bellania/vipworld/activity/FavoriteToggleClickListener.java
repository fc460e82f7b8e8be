package com.bellania.vipworld.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class FavoriteToggleClickListener implements View.OnClickListener {

    final MainActivity activity;
    final String imageUrl;

    FavoriteToggleClickListener(final MainActivity activity, final String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        // Toggles the heart for the type id that getTypeIdByImage2 finds for imageUrl. If it is
        // hearted, the heart is deleted and the icon hidden. Otherwise it is inserted and the icon
        // shown.
        if(this.activity.favoriteStore.isHearted(this.activity.favoriteStore.getTypeIdByImage2(this.imageUrl))){
            // Both branches set heartsChanged and broadcast "update.heart.list", so any registered
            // list refreshes whichever way the toggle went.
            MainActivity.heartsChanged = true;
            this.activity.heartIcon.setVisibility(View.GONE);
            int tid = this.activity.favoriteStore.getTypeIdByImage2(this.imageUrl);
            this.activity.favoriteStore.deleteHeart(tid);
            Log.v("", "tid on actionbar = " + tid + " deleted");
            this.activity.sendBroadcast(new Intent("update.heart.list"));
        } else {
            MainActivity.heartsChanged = true;
            this.activity.heartIcon.setVisibility(View.VISIBLE);
            int tid = this.activity.favoriteStore.getTypeIdByImage2(this.imageUrl);
            this.activity.favoriteStore.insertHeart(tid);
            Log.v("", "tid on actionbar = " + tid);
            Intent heartReceiverIntent = new Intent("update.heart.list");
            this.activity.getApplicationContext().sendBroadcast(heartReceiverIntent);
        }
    }
}
