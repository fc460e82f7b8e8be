/*
 * Keeps one shared instance that finds a device identifier and sends JSON requests through
 * HttpConnector. request looks up the id on every call and also stores the last response string in
 * a field.
 */
package com.bellania.vipworld.manager;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.IOException;

import org.json.JSONObject;

public class JsonManager {
    public static String TAG = "JsonManager";
    private String response;
    private static JsonManager instance = null;
    ContentResolver contentResolver;
    private TelephonyManager telephonyManager;

    private JsonManager(final Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        contentResolver = context.getContentResolver();

    }

    /**
     * The context from the first call is kept; contexts passed later are ignored.
     */
    public static JsonManager getInstance(final Context context) {
    	if(instance == null) {
    		instance = new JsonManager(context);
    	}
    	return instance;
    }

    /**
     * Uses the telephony device id and falls back to Settings.Secure.ANDROID_ID when that id is
     * null. Reading the telephony id needs the READ_PHONE_STATE permission.
     */
    private String getDeviceId(){
        String uniqueIdentifier = telephonyManager.getDeviceId();

        if(uniqueIdentifier == null)
            uniqueIdentifier = Settings.Secure.getString(contentResolver,
                    Settings.Secure.ANDROID_ID);

        return uniqueIdentifier;
    }

    public String request(String url, JSONObject jsonData) throws IOException {
        String deviceId = getDeviceId();
        Log.v(TAG, "device ID : "+deviceId);
        // Allows 10 s to connect and 30 s for each read; an IOException passes straight to the
        // caller.
        response = HttpConnector.post(url, deviceId, jsonData, 10000, 30000);
        return response;
    }
}
