/*
 * Opens a Google Maps directions URL from the device position to the first item's coordinates when
 * a network is available, and otherwise shows a toast. GPSTracker supplies the start point, which
 * is stored in the fragment's latitude and longitude fields.
 */
package com.bellania.vipworld.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.bellania.vipworld.service.GPSTracker;
import com.bellania.vipworld.util.NetworkUtils;

class MapDirectionsListener implements OnClickListener {
    @Override
    public void onClick(View v) {
    	if(NetworkUtils.isNetworkAvailable(fragment.getActivity())){
    		GPSTracker gps = new GPSTracker(fragment.getActivity());
    		if(gps.canGetLocation()){
    			fragment.latitude = String.valueOf(gps.getLatitude());
                fragment.longitude = String.valueOf(gps.getLongitude());
    		} else {
    			// Without a location the settings alert appears, but the intent still launches
    			// with whatever latitude and longitude the fragment already held.
    			gps.showSettingsAlert();
    		}
    		// mapKey gets the item's latitude and mapRegion gets its longitude.
    		fragment.mapKey = fragment.items.get(0).getLatitude();
    		fragment.mapRegion = fragment.items.get(0).getLongitude();
    		
    		// For example, a position of 13.7,100.5 and an item at 13.8,100.6 give
    		// saddr=13.7,100.5&daddr=13.8,100.6.
    		Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?saddr="+fragment.latitude+","+fragment.longitude+"&daddr="+fragment.mapKey+","+fragment.mapRegion);
    		Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
    		fragment.startActivity(mapIntent);
    	} else {
			Toast.makeText(fragment.getActivity(), "Connection Error.", Toast.LENGTH_SHORT).show();
		}
    }

    MapDirectionsListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    final DetailFragment fragment;
}
