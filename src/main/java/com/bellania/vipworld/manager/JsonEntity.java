package com.bellania.vipworld.manager;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

class JsonEntity extends StringEntity {

    public JsonEntity(final JSONObject jObject)
            throws UnsupportedEncodingException {
        // JSON goes out as UTF-8, so text such as Thai arrives intact.
        super(jObject.toString(), "UTF-8");
    }

    /**
     * Replaces the plain-text type that StringEntity would report, so the request goes out as
     * application/json with no charset parameter.
     */
    @Override
    public Header getContentType() {
        return new BasicHeader("Content-Type", "application/json");
    }

}
