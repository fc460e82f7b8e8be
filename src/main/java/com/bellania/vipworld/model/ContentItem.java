/*
 * Holds one content row together with its distance from the device. getCtid, getContentId and
 * getPostId all read ctid, and getDetailTh, getSubtitle and getCategory all read descTh.
 * getImageUrl reads logo, getMapId reads latitude, getMapRegion reads longtitude, getThumbnailUrl
 * reads igShare and getSortKey reads distance. view, status, publicDate, modified, locationId and
 * imageArray are only set and never read back through this class.
 */
package com.bellania.vipworld.model;

/**
 * One row of Whatsale_Content (or of the favourite and heart tables) as the database helper fills
 * it. Several getters read the same field under the name their callers use.
 */
public class ContentItem {

    /**
     * Defaults to 0 until set; every id-style getter returns this one field.
     */
    private int ctid;
    private int typeId;
    private String descTh;
    private String descEn;
    private String logo;
    /**
     * Stored as a single string; no getter splits or returns it.
     */
    private String imageArray;
    private String location;
    /**
     * latitude and longtitude are kept as strings exactly as set; nothing here parses or
     * range-checks them.
     */
    private String latitude;
    private String longtitude;
    private String opening;
    private String website;
    private String tel;
    private String lineId;
    private String startdate;
    private String enddate;
    private int view;
    /**
     * Read back through getLikeCount, so the setter and getter use different names for this field.
     */
    private int likePoint;
    private int status;
    private String publicDate;
    private String modified;
    private String title;
    private String locationId;
    /**
     * Read back through getStartTime, and durationEnd through getEndTime.
     */
    private String durationStart;
    private String durationEnd;
    private String igShare;
    /**
     * Defaults to 0.0 until setDistance is called; ContentDistanceComparator orders items by its
     * whole part through getSortKey.
     */
    private float distance;

    // ctid
    public int getCtid() {
        return ctid;
    }

    public void setCtid(int ctid) {
        this.ctid = ctid;
    }

    public int getContentId() {
        return ctid;
    }

    /**
     * Writes ctid, so this and setCtid overwrite each other and the last call wins.
     */
    public void setContentId(int contentId) {
        this.ctid = contentId;
    }

    // the post id in the shared link http://.../?p=ID is the content id
    public int getPostId() {
        return ctid;
    }

    // type_id
    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    // desc_th
    public void setDescTh(String descTh) {
        this.descTh = descTh;
    }

    public String getDetailTh() {
        return descTh;
    }

    public String getSubtitle() {
        return descTh;
    }

    public String getCategory() {
        return descTh;
    }

    /**
     * Writes descTh too, so a category replaces the Thai description and the reverse. getDetailTh,
     * getSubtitle and getCategory therefore always change together.
     */
    public void setCategory(String category) {
        this.descTh = category;
    }

    // desc_en
    public void setDescEn(String descEn) {
        this.descEn = descEn;
    }

    public String getDetailEn() {
        return descEn;
    }

    // logo
    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getImageUrl() {
        return logo;
    }

    /**
     * Writes logo, the same field that setLogo fills.
     */
    public void setImageUrl(String imageUrl) {
        this.logo = imageUrl;
    }

    // image_array
    public void setImageArray(String imageArray) {
        this.imageArray = imageArray;
    }

    // location
    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    // latitude, also the map key of the directions link
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getMapId() {
        return latitude;
    }

    // longtitude, also the map region of the directions link
    public String getLongitude() {
        return longtitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public String getMapRegion() {
        return longtitude;
    }

    // opening
    public String getOpening() {
        return opening;
    }

    public void setOpening(String opening) {
        this.opening = opening;
    }

    // website
    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    // tel
    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPhone() {
        return tel;
    }

    // line_id: a Facebook link or a Line id
    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getSocialUrl() {
        return lineId;
    }

    // startdate
    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getStartDate() {
        return startdate;
    }

    // enddate
    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getEndDate() {
        return enddate;
    }

    // view
    public void setView(int view) {
        this.view = view;
    }

    // like_point
    public void setLikePoint(int likePoint) {
        this.likePoint = likePoint;
    }

    public int getLikeCount() {
        return likePoint;
    }

    // status
    public void setStatus(int status) {
        this.status = status;
    }

    // public_date
    public void setPublicDate(String publicDate) {
        this.publicDate = publicDate;
    }

    // modified
    public void setModified(String modified) {
        this.modified = modified;
    }

    // title
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // location_id
    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    // duration_start
    public void setDurationStart(String durationStart) {
        this.durationStart = durationStart;
    }

    public String getStartTime() {
        return durationStart;
    }

    // duration_end
    public void setDurationEnd(String durationEnd) {
        this.durationEnd = durationEnd;
    }

    public String getEndTime() {
        return durationEnd;
    }

    // ig_share: the image shared to Instagram
    public void setIgShare(String igShare) {
        this.igShare = igShare;
    }

    /**
     * Returns igShare, not logo; getImageUrl is the getter that returns logo.
     */
    public String getThumbnailUrl() {
        return igShare;
    }

    // distance in km from the device, 0 without a location
    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    /**
     * Returns the same value as getDistance. For example, a distance of 3.7 sorts as 3 in
     * ContentDistanceComparator, level with 3.2.
     */
    public float getSortKey() {
        return distance;
    }
}
