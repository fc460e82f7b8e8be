/*
 * Wraps LocationManager for one context. The constructor calls getLocation at once, which
 * registers this object for network and GPS updates on the main looper and seeds location from the
 * providers' last known fixes. Later fixes arrive in onLocationChanged and overwrite location,
 * latitude and longitude, which the getters read. The geocoder helpers turn the stored latitude
 * and longitude into address parts. Updates continue until stopUsingGPS removes them, and every
 * getLocation call registers again.
 */
package com.bellania.vipworld.service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The device position from the GPS and network providers: the last known location at once, then
 * updates while the tracker listens. Latitude and longitude stay 0 until a position is known.
 * canGetLocation is true as soon as one of the two providers is enabled.
 */
public class GPSTracker implements LocationListener {

	private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // metres
	private static final long MIN_TIME_BW_UPDATES = 1000 * 60; // one minute

	private final Context context;
	protected LocationManager locationManager;

	boolean isGPSEnabled = false;
	boolean isNetworkEnabled = false;
	/**
	 * Set to true once any provider is enabled and never set back to false here, even if the
	 * providers are later turned off.
	 */
	boolean canGetLocation = false;

	/**
	 * Null until a fix is known; while it is null, the getters return the stored latitude and
	 * longitude.
	 */
	Location location;
	double latitude;
	double longitude;

	String logTag = "GPSTracker";

	public GPSTracker(Context context) {
		this.context = context;
		getLocation();
	}

	/**
	 * Asks both enabled providers for updates and takes their last known location; the GPS fix is
	 * preferred over the network one.
	 */
	public Location getLocation() {
		try {
			locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			if (isGPSEnabled || isNetworkEnabled) {
				canGetLocation = true;
				if (isNetworkEnabled) {
					// Updates are requested no more than about once a minute and after 10 m of
					// movement. They are delivered on the main looper, so onLocationChanged runs
					// on the UI thread.
					locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
							MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this, Looper.getMainLooper());
					// This may be null when the provider has no cached fix.
					location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				}
				if (isGPSEnabled) {
					locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
							MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this, Looper.getMainLooper());
					Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
					// A null GPS fix keeps the network one, so with GPS enabled but without a
					// cached fix, the network position is used.
					if (gpsLocation != null) {
						location = gpsLocation;
					}
				}
				// With no fix from either provider, latitude and longitude keep their earlier
				// values, which are 0 on the first call.
				if (location != null) {
					latitude = location.getLatitude();
					longitude = location.getLongitude();
				}
			}
		} catch (SecurityException e) {
			// Location permission not granted: canGetLocation stays as the providers said.
			Log.v(logTag, "getLocation : " + e.getMessage());
		}
		return location;
	}

	/**
	 * Stops the location updates this tracker asked for.
	 */
	public void stopUsingGPS() {
		if (locationManager != null) {
			locationManager.removeUpdates(GPSTracker.this);
		}
	}

	public double getLatitude() {
		if (location != null) {
			latitude = location.getLatitude();
		}
		return latitude;
	}

	public double getLongitude() {
		if (location != null) {
			longitude = location.getLongitude();
		}
		return longitude;
	}

	public boolean canGetLocation() {
		return this.canGetLocation;
	}

	/**
	 * Asks the user to turn location on; "Settings" opens the system's location settings.
	 */
	public void showSettingsAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("GPS settings");
		builder.setMessage("GPS is not enabled. Do you want to go to settings menu?");
		builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				context.startActivity(intent);
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.show();
	}

	/**
	 * The address of the current position, or null without a position or when the geocoder has
	 * none.
	 */
	private Address getGeocoderAddress(Context context) {
		if (location != null) {
			// Locale.ENGLISH requests English address text whatever the device language.
			Geocoder geocoder = new Geocoder(context, Locale.ENGLISH);
			try {
				// Uses the stored coordinates and asks for at most one result; each address helper
				// below repeats this lookup.
				List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
				if (addresses != null && addresses.size() > 0) {
					return addresses.get(0);
				}
			} catch (IOException e) {
				// An I/O failure, for example with no network, is only logged, and the method then
				// returns null.
				Log.v(logTag, "Geocoder : " + e.getMessage());
			}
		}
		return null;
	}

	public String getAddressLine(Context context) {
		Address address = getGeocoderAddress(context);
		return address != null ? address.getAddressLine(0) : null;
	}

	public String getLocality(Context context) {
		Address address = getGeocoderAddress(context);
		return address != null ? address.getLocality() : null;
	}

	public String getPostalCode(Context context) {
		Address address = getGeocoderAddress(context);
		return address != null ? address.getPostalCode() : null;
	}

	public String getCountryName(Context context) {
		Address address = getGeocoderAddress(context);
		return address != null ? address.getCountryName() : null;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Replaces the whole fix, so the latest fix from either provider wins, even a network fix
		// arriving after a GPS one.
		this.location = location;
		latitude = location.getLatitude();
		longitude = location.getLongitude();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
