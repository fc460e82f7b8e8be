/*
 * Holds one type: its own id tid, the cat_id of its category, Thai and English names, two image
 * strings and a modified value.
 */
package com.bellania.vipworld.model;

/**
 * One row of Whatsale_Type, as getTypesByCategory fills it.
 */
public class TypeItem {

    private int tid;
    /**
     * Read back through getCategoryId rather than a getter named after the field, while getId
     * returns tid.
     */
    private int catId;
    private String nameTh;
    private String nameEn;
    private String image;
    private String image2;
    /**
     * Only set; there is no getter for it.
     */
    private String modified;

    // tid
    public int getId() {
        return tid;
    }

    /**
     * Named after the column, while the matching getter is getId; both use tid.
     */
    public void setTid(int tid) {
        this.tid = tid;
    }

    // cat_id
    public int getCategoryId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getNameTh() {
        return nameTh;
    }

    public void setNameTh(String nameTh) {
        this.nameTh = nameTh;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }
}
