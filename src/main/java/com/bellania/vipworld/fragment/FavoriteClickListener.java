/*
 * Toggles the current content's favorite state in the fragment's database, then refreshes the icon
 * and notifies other screens.
 */
package com.bellania.vipworld.fragment;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

class FavoriteClickListener implements OnClickListener {
    @Override
    public void onClick(View view) {
    	
    	if(!fragment.database.isFavorite(fragment.contentId)){
    		// The title, image and subtitle come from items.get(0), so items must hold at least
    		// one entry before a tap that adds a favorite.
    		long favStatus = fragment.database.insertFavorite(fragment.contentId, fragment.items.get(0).getTitle(), fragment.items.get(0).getImageUrl(), fragment.items.get(0).getSubtitle());
    		Log.v(fragment.logTag, "insert favorite status : "+favStatus);
    	} else {
    		fragment.database.deleteFavorite(fragment.contentId);
    	}
    	// The icon and broadcasts follow the database change, so both reflect the new state.
    	fragment.updateFavIcon();
    	fragment.sendUpdateBroadcasts();
    }

    FavoriteClickListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    final DetailFragment fragment;
}
