/*
 * Holds a slide's url and distance, each readable under two getter names: getUrl or getImageUrl,
 * and getDistance or getSortOrder.
 */
package com.bellania.vipworld.model;

import java.io.Serializable;

/**
 * One slide as getSlideImages fills it: the image url and its distance from the device. It
 * travels in AdsFragment's argument bundle, so it is serializable.
 */
public class SlideImageItem implements Serializable {

    /**
     * Both fields are of serializable types, String and float, which storing the item in a bundle
     * as Serializable requires.
     */
    private String url;
    private float distance;

    // url
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return url;
    }

    // distance in km, 0 without a location
    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getSortOrder() {
        return distance;
    }
}
