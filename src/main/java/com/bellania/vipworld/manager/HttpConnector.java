/*
 * Sends one JSON POST with Apache HttpClient and returns the whole response body as a string. The
 * request body comes from JsonEntity, so it is UTF-8 text labelled application/json.
 */
package com.bellania.vipworld.manager;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class HttpConnector {
    public static String TAG = "HTTPConnectionManager";
    private static InputStream is = null;
    private static String deviceOsKey = "device_os";
    private static String deviceIdKey = "device_id";
    private static String secretKeyName = "secret_key";
    private static String jsonContentType = "application/json";
    private static String htmlContentType = "text/html";

    public static String post(String url, String deviceId, JSONObject jsonObject, int connectTimeout, int readTimeout)
            throws IOException {
        DefaultHttpClient client;
        HttpResponse response;
        HttpEntity httpEntity;
        String line = null;
        Log.d(TAG, url);
        client = new DefaultHttpClient();
        // Both timeouts are in milliseconds: the first bounds opening the connection, the second
        // each wait for data. A timeout reaches the caller as an IOException.
        org.apache.http.params.HttpConnectionParams.setConnectionTimeout(client.getParams(), connectTimeout);
        org.apache.http.params.HttpConnectionParams.setSoTimeout(client.getParams(), readTimeout);
        HttpPost httpPost = new HttpPost(url);

        StringEntity entity;
        try {
            entity = new JsonEntity(jsonObject);
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is rethrown unchecked as AppException, so only IOException
            // appears in the signature.
            throw new app.base.error.AppException("Unsupported encoding", e);
        }
        httpPost.setEntity(entity);
        response = client.execute(httpPost);
        httpEntity = response.getEntity();
        is = httpEntity.getContent();

        // The body is decoded as UTF-8 whatever charset the server declares. The status code is
        // not checked, so an error body is returned like any other.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
        StringBuilder sb = new StringBuilder();
        // readLine strips line breaks, so a body of the two lines "a" and "b" comes back as "ab".
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        reader.close();
        line = sb.toString();
        Log.v("HTTPConnectionManager", "httpResult"+line);

        return line;
    }
}
