/*
 * Stores category, type, content and slide rows passed in by callers in a local SQLite file, along
 * with the user's favorites and hearts, and reads them back as model lists. Seven of the eight
 * insert methods use CONFLICT_REPLACE, so a re-sent key overwrites its row, and
 * insertContentImages rewrites the whole url set of one ctid. The content and slide reads add a
 * distance in km from the device, computed by distanceKm whenever GPSTracker can locate. The
 * getLatest*Modified methods return the newest stored modified string for each table. Connections
 * come from getWritableDatabase, getReadableDatabase and openDatabase; openDatabase caches one
 * static SQLiteDatabase and reopens it once closed, and the overridden close only adjusts a
 * counter.
 */
package com.bellania.vipworld.manager;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bellania.vipworld.constant.ContentFilter;
import com.bellania.vipworld.model.TypeItem;
import com.bellania.vipworld.model.CategoryItem;
import com.bellania.vipworld.model.ContentItem;
import com.bellania.vipworld.model.SlideImageItem;
import com.bellania.vipworld.service.GPSTracker;
import com.bellania.vipworld.util.NetworkUtils;

import java.util.ArrayList;

/**
 * One helper per process is meant to come from getInstance, but the constructor is public. Every
 * instance shares the static mDatabase connection either way.
 */
public class WhatsaleDatabaseHelper extends SQLiteOpenHelper {

    /**
     * The singleton keeps the first Context passed to getInstance and ignores the contexts of
     * later calls. GPSTracker is built from it, and getSlideImages casts it to Activity, so that
     * method throws ClassCastException unless the helper was made with an Activity.
     */
    private final Context context;

    String tag = "DatabaseManager";
    /**
     * openDatabase raises this each time it fetches a new connection, and close() lowers it while
     * the connection is open; it is only logged. Being an instance field, separate helper objects
     * keep separate counts even though they share mDatabase.
     */
    int mOpenCounter = 0;

    /**
     * getInstance creates this lazily while holding the class lock.
     */
    private static WhatsaleDatabaseHelper instance;
    /**
     * This field is static, so every helper object in the process sees the same cached connection
     * that openDatabase hands out.
     */
    private static SQLiteDatabase mDatabase;

    public WhatsaleDatabaseHelper(Context context) {
        // The database file is VipWorld.db at schema version 1. SQLiteOpenHelper runs onCreate
        // only when the file has no schema yet, so the tables below come from that single call.
        super(context, "VipWorld.db", null, 1);
        this.context = context;
    }

    /**
     * synchronized stops two threads from each building a helper on first use; without it one of
     * them could end up holding a second instance.
     */
    public static synchronized WhatsaleDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WhatsaleDatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Several tables declare INTEGER PRIMARY KEY, which in SQLite makes that column the rowid
        // alias. An insert into such a table therefore returns the key itself as its row ID.
        db.execSQL("CREATE TABLE Follow_Location(flid INTEGER PRIMARY KEY, location_id INTEGER);");
        db.execSQL("CREATE TABLE Follow_Type(fcid INTEGER PRIMARY KEY, tid INTEGER );");
        db.execSQL("CREATE TABLE Whatsale_Category(cat_id INTEGER PRIMARY KEY, name_th TEXT, name_en TEXT, image TEXT, image2 TEXT, modified TEXT);");
        // These column names, including longtitude, must match the keys in insertContent and the
        // getColumnIndex lookups in the content reads. A name that differs makes getColumnIndex
        // return -1, and the read then fails.
        db.execSQL("CREATE TABLE Whatsale_Content(ctid INTEGER PRIMARY KEY, type_id INTEGER, desc_th TEXT, desc_en TEXT, logo TEXT, image_array TEXT, location TEXT, latitude TEXT, longtitude TEXT, opening TEXT, website TEXT, tel TEXT, line_id TEXT, startdate TEXT, enddate TEXT, view INTEGER, like_point INTEGER, status INTEGER, public_date TEXT, modified TEXT, public_date_timestamp INTEGER, title TEXT, location_id TEXT, duration_start TEXT, duration_end TEXT, hot INTEGER, startdate_timestamp INTEGER, enddate_timestamp INTEGER, ig_share TEXT);");
        db.execSQL("CREATE TABLE Whatsale_Location(lid INTEGER PRIMARY KEY, name TEXT, modified TEXT, modified_timestamp INTEGER);");
        db.execSQL("CREATE TABLE Whatsale_Slide(sid INTEGER PRIMARY KEY, content_id INTEGER, status INTEGER, modified TEXT, priotiry INTEGER, duration_start TEXT, duration_end TEXT, latitude TEXT, longitude TEXT, type_time TEXT, startdate TEXT, enddate TEXT);");
        db.execSQL("CREATE TABLE Whatsale_Type(tid INTEGER PRIMARY KEY, cat_id INTEGER, name_th TEXT, name_en TEXT, image TEXT, image2 TEXT, modified TEXT, modified_timestamp INTEGER);");
        db.execSQL("CREATE TABLE Whatsale_Slide_Img(sid INTEGER PRIMARY KEY, url TEXT, priotiry INTEGER, width INTEGER, hight INTEGER);");
        // This table has no key, so one ctid can hold many url rows. insertContentImages deletes
        // them before adding the new set.
        db.execSQL("CREATE TABLE Whatsale_Content_Img(ctid INTEGER, url TEXT);");
        // There is no key or unique constraint here, so nothing prevents two rows with the same
        // fav_ctid.
        db.execSQL("CREATE TABLE Whatsale_detail_fav(fav_ctid INTEGER, title TEXT, desc_th TEXT, logo TEXT);");
        db.execSQL("CREATE TABLE Whatsale_detail_fav_by_location_id(fav_ctid INTEGER, title TEXT, desc_th TEXT, logo TEXT);");
        // type_id is the key, so each type can be hearted at most once, and a repeated insertHeart
        // fails.
        db.execSQL("CREATE TABLE Whatsale_detail_heart(type_id INTEGER PRIMARY KEY);");
        db.execSQL("CREATE TABLE Whatsale_like(ctid INTEGER PRIMARY KEY);");
    }


    /**
     * This method is empty, and with the version fixed at 1 it is not reached. If the version in
     * the constructor were raised, existing installs would keep their old tables as they are, so a
     * column added in onCreate would not appear there.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /***************************************
     * INSERT
     ****************************************/

    //Category
    public long insertCategory(int cat_id, String name_th, String name_en, String image, String image2, String modified) {
        // -99 is overwritten once the insert completes. -1 means an exception was caught, and it
        // is also SQLite's own failure result. On success the value is the rowid, which equals
        // cat_id because cat_id is INTEGER PRIMARY KEY, e.g. insertCategory(7, ...) returns 7.
        long rowID = -99;
        Log.v(tag, "insert cat insertCategory");
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("cat_id", cat_id);
            cv.put("name_th", name_th);
            cv.put("name_en", name_en);
            cv.put("image", image);
            cv.put("image2", image2);
            cv.put("modified", modified);
            // A re-synced cat_id replaces the stored row, so a changed category is applied.
            rowID = db.insertWithOnConflict("Whatsale_Category", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            // This only lowers mOpenCounter (see close()). The connection from getWritableDatabase
            // stays open for later calls.
            this.close();
            Log.v("DB", "insert cat complete : " + rowID);
        } catch (Exception ex) {
            rowID = -1;
            Log.v("DB", "insert cat CATCH : " + ex.getMessage());
            ex.getStackTrace();
        }
        return rowID;
    }


    //Type
    public long insertType(int tid, int cat_id, String name_th, String name_en, String image, String image2, String modified) {
        // Result codes are the same as in insertCategory, and on success the stored tid is
        // returned as the row ID. cat_id is written as given without checking that the category
        // exists, and getTypesByCategory finds the type by this value.
        long rowID = -99;
        Log.v("DB", "insert type successfully");
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("tid", tid);
            cv.put("cat_id", cat_id);
            cv.put("name_th", name_th);
            cv.put("name_en", name_en);
            cv.put("image", image);
            cv.put("image2", image2);
            cv.put("modified", modified);
            // A re-synced tid replaces the stored row, so a changed type is applied.
            rowID = db.insertWithOnConflict("Whatsale_Type", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            this.close();
            Log.v(tag, "insert type complete : " + rowID);
        } catch (Exception ex) {
            rowID = -1;
            Log.v(tag, "insert type CATCH : " + ex.getMessage());
            ex.getStackTrace();
        }
        return rowID;
    }


    //Content
    public long insertContent(int ctid, int type_id, String desc_th, String desc_en, String logo, String location, String latitude, String longtitude, String opening, String website, String tel, String line_id, String startdate, String enddate, int view, int like_point, int status, String public_date, String modified, String title, String location_id, String duration_start, String duration_end, int hot, String ig_share) {
        // REPLACE deletes the old ctid row before inserting, so every column not put below comes
        // back NULL: image_array, public_date_timestamp, startdate_timestamp and
        // enddate_timestamp. For rows written here, getContentsById therefore reads image_array as
        // null. On success the row ID equals ctid.
        long rowID = -99;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("ctid", ctid);
            cv.put("type_id", type_id);
            cv.put("desc_th", desc_th);
            cv.put("desc_en", desc_en);
            cv.put("logo", logo);
            cv.put("location", location);


            // Coordinates are stored as text. The content reads parse them with Float.parseFloat
            // when a location is known, so a null or non-numeric value here makes those reads
            // return null for the whole list.
            cv.put("latitude", latitude);
            cv.put("longtitude", longtitude);
            cv.put("opening", opening);
            cv.put("website", website);
            cv.put("tel", tel);
            cv.put("line_id", line_id);
            cv.put("startdate", startdate);
            cv.put("enddate", enddate);
            cv.put("view", view);
            cv.put("like_point", like_point);
            // getContentsByType lists a row only when its status is 1. getContentsById ignores
            // status.
            cv.put("status", status);
            cv.put("public_date", public_date);
            cv.put("modified", modified);
            cv.put("title", title);
            cv.put("location_id", location_id);
            cv.put("duration_start", duration_start);
            cv.put("duration_end", duration_end);
            // The HOT filter in getContentsByType matches rows with hot = 1.
            cv.put("hot", hot);
            cv.put("ig_share", ig_share);
            rowID = db.insertWithOnConflict("Whatsale_Content", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            this.close();
            Log.v(tag, "insert content complete : " + rowID);
        } catch (Exception ex) {
            rowID = -1;
            Log.v(tag, "insert content CATCH : " + ex.getMessage());
            ex.getStackTrace();
        }
        return rowID;
    }


    /**
     * Rewrites the whole image set of one ctid: existing rows are deleted, then one row per url is
     * added in list order. The result is the row ID of the last insert, -99 when urls is empty and
     * -1 on an exception; e.g. for three urls it is the rowid of the third row. If urls is null,
     * the old rows are already deleted when the loop throws, so the ctid ends with no images and
     * -1 is returned.
     */
    public long insertContentImages(int ctid, ArrayList<String> urls) {
        long rowID = -99;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String query = "SELECT * FROM Whatsale_Content_Img WHERE ctid = " + ctid;
            Cursor cursor = db.rawQuery(query, null);

            // The delete runs only when at least one row for this ctid exists.
            if (cursor != null && cursor.getCount() > 0) {
                db.delete("Whatsale_Content_Img", "ctid = " + ctid, null);
            }
            cursor.close();

            for (String url : urls) {
                ContentValues cv = new ContentValues();
                cv.put("ctid", ctid);
                cv.put("url", url);
                // The table has no key, so CONFLICT_REPLACE never replaces anything here, and a
                // url repeated in the list is stored twice. The insert goes through the cached
                // connection from openDatabase, not through db.
                rowID = openDatabase().insertWithOnConflict("Whatsale_Content_Img", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            }
            this.close();
            Log.v(tag, "insert content img complete : " + rowID);
        } catch (Exception ex) {
            rowID = -1;
            Log.v(tag, "insert content img CATCH : " + ex.getMessage());
            ex.getStackTrace();
        }
        return rowID;
    }


    //Slide
    public long insertSlide(int sid, int content_id, int status, String modified, int priotiry, String duration_start, String duration_end, String latitude, String longitude, String type_time, String startdate, String enddate) {
        // Result codes are the same as in insertCategory, and on success sid is the returned
        // rowid. getSlideImages filters on type_time and status and sorts by priotiry;
        // getContentIdBySlideId reads content_id.
        long rowID = -99;

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("sid", sid);
            cv.put("content_id", content_id);
            cv.put("status", status);
            cv.put("modified", modified);
            cv.put("priotiry", priotiry);
            cv.put("duration_start", duration_start);
            cv.put("duration_end", duration_end);
            cv.put("latitude", latitude);
            cv.put("longitude", longitude);
            cv.put("type_time", type_time);
            cv.put("startdate", startdate);
            cv.put("enddate", enddate);
            // Re-sending a known sid replaces the old slide row, e.g. with status 0 when withdrawn.
            rowID = db.insertWithOnConflict("Whatsale_Slide", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            this.close();
            Log.v(tag, "insert slide complete : " + rowID);
        } catch (Exception ex) {
            rowID = -1;
            Log.v(tag, "insert type CATCH : " + ex.getMessage());
            ex.getStackTrace();
        }
        return rowID;
    }


    //slide img
    public long insertSlideImg(int sid, String url, int width, int hight) {
        // getSlideIdByUrl looks slides up by url. On success the result is the sid, because sid is
        // the table's INTEGER PRIMARY KEY.
        long rowID = -99;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("sid", sid);
            cv.put("url", url);
            cv.put("width", width);
            cv.put("hight", hight);
            // sid is the primary key of Whatsale_Slide_Img, so each slide holds one image. A
            // second image for the same sid replaces the first.
            rowID = db.insertWithOnConflict("Whatsale_Slide_Img", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            this.close();
            Log.v(tag, "insert slide img complete : " + rowID);
        } catch (Exception ex) {
            rowID = -1;
            Log.v(tag, "insert slide img CATCH : " + ex.getMessage());
            ex.getStackTrace();
        }
        return rowID;
    }


    //Follow
    public long insertFavorite(int fav_ctid, String title, String logo, String desc_th) {
        // Whatsale_detail_fav has no key, so CONFLICT_REPLACE never applies and each call adds a
        // row; two calls with fav_ctid 12 leave two rows. The returned rowid is assigned by SQLite
        // and is not fav_ctid. isFavorite reports true once any row exists, and deleteFavorite
        // removes every row for the id.
        long rowID = -99;
        Log.v("DB", "insert follow successfully");
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("fav_ctid", fav_ctid);
            cv.put("title", title);
            cv.put("logo", logo);
            cv.put("desc_th", desc_th);
            // The favorite row is written through openDatabase's cached connection.
            rowID = openDatabase().insertWithOnConflict("Whatsale_detail_fav", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            this.close();
            Log.v(tag, "insert follow complete : " + rowID);
            Log.v(tag, "insert follow size : " + rowID);
        } catch (Exception ex) {
            rowID = -1;
            Log.v(tag, "insert follow CATCH : " + ex.getMessage());
            ex.getStackTrace();
        }
        return rowID;
    }


    //insert Heart
    public long insertHeart(int type_id) {
        // This uses plain insert, not REPLACE. type_id is the primary key, so hearting a type that
        // is already stored fails, and SQLiteDatabase.insert reports that as -1 instead of
        // throwing. A first heart for type 4 returns 4.
        long rowID = -99;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("type_id", type_id);
            rowID = db.insert("Whatsale_detail_heart", null, cv);
            this.close();
            Log.v(tag, "insert slide img complete : " + rowID);
        } catch (Exception ex) {
            rowID = -1;
            Log.v(tag, "insert slide img CATCH : " + ex.getMessage());
            ex.getStackTrace();
        }
        return rowID;
    }

    /*****************************************************************************
     * SELECT
     *****************************************************************************/

    //Category
    public ArrayList<CategoryItem> getAllCategories() {
        // An empty table gives an empty list and any thrown step gives null, so callers must
        // handle both. There is no ORDER BY, so callers cannot rely on the row order.
        ArrayList<CategoryItem> arrayList = new ArrayList<>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            String query = "SELECT * FROM Whatsale_Category";
            // The cursor comes from openDatabase's cached connection, while db is the helper's
            // readable one. openDatabase checks isOpen, so if the db.close() below closes the
            // shared connection, the next call opens it again.
            Cursor cursor = openDatabase().rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                arrayList = new ArrayList<>();
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    CategoryItem cItem = new CategoryItem();
                    // getColumnIndex is looked up again for every row. It returns -1 for an
                    // unknown name, which makes getInt throw, so the names must match onCreate or
                    // the method returns null.
                    cItem.setCatId(cursor.getInt(cursor.getColumnIndex("cat_id")));
                    cItem.setNameTh(cursor.getString(cursor.getColumnIndex("name_th")));
                    cItem.setNameEn(cursor.getString(cursor.getColumnIndex("name_en")));
                    cItem.setImage(cursor.getString(cursor.getColumnIndex("image")));
                    cItem.setImage2(cursor.getString(cursor.getColumnIndex("image2")));
                    cItem.setModified(cursor.getString(cursor.getColumnIndex("modified")));
                    arrayList.add(cItem);
                }
            }
            cursor.close();
            db.close();
        } catch (Exception ex) {
            arrayList = null;
            Log.e(tag, "Get cat : " + ex.getStackTrace());
        }
        return arrayList;
    }

    //Type
    public ArrayList<TypeItem> getTypesByCategory(int cat_id) {
        // Types are matched on the cat_id written by insertType. An unknown cat_id gives an empty
        // list and a failure gives null.
        ArrayList<TypeItem> arrayList = new ArrayList<>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            String query = "SELECT * FROM Whatsale_Type WHERE cat_id = " + cat_id;
            Cursor cursor = openDatabase().rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                arrayList = new ArrayList<>();
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    TypeItem aItem = new TypeItem();
                    aItem.setTid(cursor.getInt(cursor.getColumnIndex("tid")));
                    aItem.setCatId(cursor.getInt(cursor.getColumnIndex("cat_id")));
                    aItem.setNameTh(cursor.getString(cursor.getColumnIndex("name_th")));
                    aItem.setNameEn(cursor.getString(cursor.getColumnIndex("name_en")));
                    aItem.setImage(cursor.getString(cursor.getColumnIndex("image")));
                    aItem.setImage2(cursor.getString(cursor.getColumnIndex("image2")));
                    aItem.setModified(cursor.getString(cursor.getColumnIndex("modified")));
                    arrayList.add(aItem);
                }
            }
            cursor.close();
            db.close();
        } catch (Exception ex) {
            arrayList = null;
            Log.e(tag, "Get type : " + ex.getStackTrace());
        }
        return arrayList;
    }

    //Content
    public ArrayList<ContentItem> getContentsByType(int typeId, String sort) {
        // The position is read once, before the query, and used for every row; when GPSTracker
        // cannot locate, every distance is 0. GPSTracker is built outside the try, so a failure
        // there reaches the caller instead of producing null.
        Float currentLatitude = null, currentLongtitude = null;
        boolean isGps = false;

        GPSTracker tracker = new GPSTracker(context);
        if (tracker.canGetLocation()) {
            isGps = true;
            // The doubles from GPSTracker go through a String and back to Float, which narrows
            // them to float precision before distanceKm.
            String mLat = String.valueOf(tracker.getLatitude());
            currentLatitude = Float.parseFloat(mLat); //latitude
            Log.v("GET CURRENT POSITION", "current latitude = " + mLat);
            String mLng = String.valueOf(tracker.getLongitude());
            currentLongtitude = Float.parseFloat(mLng); //longitude
            Log.v("GET CURRENT POSITION", "current longtitude = " + mLng);
        }


        ArrayList<ContentItem> arrayList = new ArrayList<>();
        try {
            SQLiteDatabase db = getReadableDatabase();

            String query = "";
            // LATEST and any unrecognised sort build the same query; only HOT adds hot = 1. A null
            // sort throws inside the try, so the method returns null. modified is TEXT, so ORDER
            // BY modified DESC compares strings, and newest-first holds only when every value uses
            // one fixed-width format.
            if (sort.equalsIgnoreCase(ContentFilter.LATEST)) {
                query = "SELECT * FROM Whatsale_Content WHERE type_id = " + typeId + " AND status = 1 ORDER BY modified DESC";

            } else if (sort.equalsIgnoreCase(ContentFilter.HOT)) {
                query = "SELECT * FROM Whatsale_Content WHERE type_id = " + typeId + " AND status = 1 AND hot = 1 ORDER BY modified DESC";

            } else {
                //default
                query = "SELECT * FROM Whatsale_Content WHERE type_id = " + typeId + " AND status = 1 ORDER BY modified DESC";
            }

            Cursor cursor = openDatabase().rawQuery(query, null);
            // An empty result keeps the empty list created above. null is returned only when an
            // exception is thrown.
            if (cursor != null && cursor.getCount() > 0) {
                arrayList = new ArrayList<>();
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    // Only the fields a list shows are copied here. desc_en, image_array, opening,
                    // website, tel, line_id and ig_share stay unset; getContentsById reads them.
                    ContentItem cItem = new ContentItem();
                    cItem.setCtid(cursor.getInt(cursor.getColumnIndex("ctid")));
                    cItem.setTypeId(cursor.getInt(cursor.getColumnIndex("type_id")));
                    cItem.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
                    cItem.setLocation(cursor.getString(cursor.getColumnIndex("location")));
                    cItem.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                    cItem.setLongtitude(cursor.getString(cursor.getColumnIndex("longtitude")));
                    cItem.setStartdate(cursor.getString(cursor.getColumnIndex("startdate")));
                    cItem.setEnddate(cursor.getString(cursor.getColumnIndex("enddate")));
                    cItem.setView(cursor.getInt(cursor.getColumnIndex("view")));
                    cItem.setLikePoint(cursor.getInt(cursor.getColumnIndex("like_point")));
                    cItem.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    cItem.setPublicDate(cursor.getString(cursor.getColumnIndex("public_date")));
                    cItem.setModified(cursor.getString(cursor.getColumnIndex("modified")));
                    cItem.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    cItem.setLocationId(cursor.getString(cursor.getColumnIndex("location_id")));
                    cItem.setDurationStart(cursor.getString(cursor.getColumnIndex("duration_start")));
                    cItem.setDurationEnd(cursor.getString(cursor.getColumnIndex("duration_end")));
                    cItem.setDescTh(cursor.getString(cursor.getColumnIndex("desc_th")));

                    Log.v("", "mmmmmmmmmmm = " + cursor.getString(cursor.getColumnIndex("modified")));
                    // Float.parseFloat throws on a null or non-numeric latitude or longtitude.
                    // That aborts the loop, and the whole method returns null instead of skipping
                    // the row.
                    if (isGps) {
                        cItem.setDistance(distanceKm(currentLatitude, currentLongtitude, Float.parseFloat(cursor.getString(cursor.getColumnIndex("latitude"))), Float.parseFloat(cursor.getString(cursor.getColumnIndex("longtitude")))));
                    } else {
                        cItem.setDistance(0.0F);
                    }

                    arrayList.add(cItem);
                }
            }
            cursor.close();
            db.close();
        } catch (Exception ex) {
            arrayList = null;
            Log.e(tag, "Get content : " + ex.getMessage());
        }
        return arrayList;
    }

    /**
     * The url is bound as a parameter and the first matching sid is returned, or 0 when nothing
     * matches. String.valueOf turns a null url into the text null, which matches only a stored url
     * with that exact text. On a hit only the cursor is closed before returning; the db.close() at
     * the end runs only on the miss path.
     */
    public int getSlideIdByUrl(String url) {
        int slideId = 0;
        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT sid FROM Whatsale_Slide_Img WHERE url = ?";
        Cursor cursor = openDatabase().rawQuery(query, new String[]{String.valueOf(url)});
        if (cursor != null) {
            // moveToFirst does no harm on an empty cursor; the count check decides whether column
            // 0 is read.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                slideId = cursor.getInt(0);
                cursor.close();
                return slideId;
            }
        }
        cursor.close();
        db.close();
        return slideId;
    }

    /**
     * Returns the slide's content_id for the given sid, or 0 when the sid is unknown. Together
     * with getSlideIdByUrl and getTypeIdByContent, it maps a slide image url to its slide, then
     * its content, then that content's type.
     */
    public int getContentIdBySlideId(int sId) {
        int returnCtid = 0;
        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT content_id FROM Whatsale_Slide WHERE sid = " + sId;
        Cursor cursor = openDatabase().rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                returnCtid = cursor.getInt(0);
                cursor.close();
                return returnCtid;
            }
        }
        cursor.close();
        db.close();
        return returnCtid;
    }


    /**
     * Returns the type_id of content ctid, or 0 when there is no such content. ctid is the key, so
     * at most one row matches.
     */
    public int getTypeIdByContent(int ctid) {
        int returnTypeId = 0;
        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT type_id FROM Whatsale_Content WHERE ctid = " + ctid;
        Cursor cursor = openDatabase().rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                returnTypeId = cursor.getInt(0);
                cursor.close();
                return returnTypeId;
            }
        }
        cursor.close();
        db.close();
        return returnTypeId;
    }

    /**
     * This is the reverse of getImage2ByTypeId: it finds a type by its image2 string, with 0 on a
     * miss. If several types share one image2, any of their tids may be returned, because there is
     * no ORDER BY.
     */
    public int getTypeIdByImage2(String image2) {
        int returnTypeId = 0;
        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT tid FROM Whatsale_Type WHERE image2 = ?";
        Cursor cursor = openDatabase().rawQuery(query, new String[]{String.valueOf(image2)});
        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                returnTypeId = cursor.getInt(0);
                cursor.close();
                return returnTypeId;
            }
        }
        cursor.close();
        db.close();
        return returnTypeId;
    }

    public String getImage2ByTypeId(int tid) {
        String returnImg2 = null;
        SQLiteDatabase db = getReadableDatabase();
        // tid is quoted, so SQLite compares the INTEGER column with text such as '5'. The column's
        // integer affinity converts that text to 5, so the match still works. The method returns
        // null both for an unknown tid and for a type whose image2 is NULL.
        String query = "SELECT image2 FROM Whatsale_Type WHERE tid = '" + tid + "'";
        Cursor cursor = openDatabase().rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                returnImg2 = cursor.getString(0);
                cursor.close();
                return returnImg2;
            }
        }
        cursor.close();
        db.close();
        return returnImg2;
    }

    /**
     * Computes the haversine great-circle distance on a sphere of radius 6371 km, with inputs in
     * degrees. For (0, 0) to (0, 1), dLng is 0.017453 rad and a = sin²(0.0087266) ≈ 7.615e-5, so c
     * ≈ 0.017453 and the result is about 111.19 km. Equal points give 0, and the result is
     * narrowed to float.
     */
    public static float distanceKm(float Lat1, float Long1, float Lat2, float Long2) {
        double earthRadius = 6371.00; //Kilometers
        double dLat = Math.toRadians((Lat2 - Lat1));
        double dLng = Math.toRadians((Long2 - Long1));
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.cos(Math.toRadians(Lat1)) * Math.cos(Math.toRadians(Lat2)) *
                        Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        float dist = (float) (earthRadius * c);
        return dist;
    }

    /**
     * Returns up to five active slide images for one type_time value, highest priotiry first, each
     * with the slide's distance from the device. Unlike getAllCategories, it returns null rather
     * than an empty list when nothing matches.
     */
    public ArrayList<SlideImageItem> getSlideImages(String duration) {
        Float currentLatitude = null, currentLongtitude = null;
        boolean isGps = false;
        GPSTracker tracker = new GPSTracker(context);
        // The cast to Activity runs before the try, so a non-Activity context throws
        // ClassCastException to the caller here. Location is read only when NetworkUtils reports a
        // network; without one, every distance is 0.
        if (NetworkUtils.isNetworkAvailable((Activity) context)) {
            if (tracker.canGetLocation()) {
                isGps = true;
                String mLat = String.valueOf(tracker.getLatitude());
                currentLatitude = Float.parseFloat(mLat); //latitude
                Log.v("GET CURRENT POSITION", "current latitude = " + mLat);
                String mLng = String.valueOf(tracker.getLongitude());
                currentLongtitude = Float.parseFloat(mLng); //longitude
                Log.v("GET CURRENT POSITION", "current longtitude = " + mLng);

                // Country, locality, postal code and address line are fetched only for the logs;
                // none of them reaches the returned items.
                String mCountry = tracker.getCountryName(context);
                Log.v("GET CURRENT POSITION", "current country = " + mCountry);
                String mCity = tracker.getLocality(context);
                Log.v("GET CURRENT POSITION", "current city = " + mCity);
                String mPostalCode = tracker.getPostalCode(context);
                Log.v("GET CURRENT POSITION", "current postalcode = " + mPostalCode);
                String mAddr = tracker.getAddressLine(context);
                Log.v("GET CURRENT POSITION", "current addressLine = " + mAddr);
            }
        }
        ArrayList<SlideImageItem> arrayList = null;

        try {
            SQLiteDatabase db = getReadableDatabase();

            String query = "";
            // The join keeps only slide images whose sid also exists in Whatsale_Slide. duration
            // must equal type_time and status must be 1, and LIMIT 5 caps the list after sorting
            // by priotiry.
            String mainQuery = "SELECT url, latitude, longitude FROM Whatsale_Slide_Img TSI, Whatsale_Slide TS WHERE TSI.sid = TS.sid";
            String subQuery = " AND TS.type_time = ? AND TS.status = 1 ORDER BY TS.priotiry DESC LIMIT 5";
            query = mainQuery + subQuery;

            // String.valueOf leaves a non-null String unchanged and turns null into the text null.
            Cursor cursor = openDatabase().rawQuery(query, new String[]{String.valueOf(duration)});
            Log.e(tag, "Getslideimg : 3");
            if (cursor != null && cursor.getCount() > 0) {
                arrayList = new ArrayList<>();
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    SlideImageItem slideItem = new SlideImageItem();
                    slideItem.setUrl(cursor.getString(0));
                    if (isGps) {
                        // Columns 1 and 2 are the slide's latitude and longitude from
                        // Whatsale_Slide, in the order of the SELECT. A null or non-numeric value
                        // throws, and the method returns null.
                        slideItem.setDistance(distanceKm(currentLatitude, currentLongtitude, Float.parseFloat(cursor.getString(1)), Float.parseFloat(cursor.getString(2))));
                    } else {
                        slideItem.setDistance(0.0F);
                    }
                    arrayList.add(slideItem);
                    Log.e(tag, "Getslideimg : 4");
                }
            }
            cursor.close();
            db.close();
            Log.e(tag, "Getslideimg : 5");
        } catch (Exception ex) {
            arrayList = null;
            Log.e(tag, "Getslideimg : " + ex.getMessage());
        }
        return arrayList;
    }

    /**
     * Returns the urls stored by insertContentImages for ctid, or null when there are none or a
     * read fails, so it never returns an empty list. No ORDER BY is given.
     */
    public ArrayList<String> getContentImages(int ctid) {
        ArrayList<String> arrayList;

        try {
            SQLiteDatabase db = getReadableDatabase();

            String query = "SELECT url FROM Whatsale_Content_Img WHERE ctid = " + ctid;

            Cursor cursor = openDatabase().rawQuery(query, null);
            Log.e(tag, "GetContentimg : 3");
            if (cursor != null && cursor.getCount() > 0) {
                arrayList = new ArrayList<>();
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    arrayList.add(cursor.getString(cursor.getColumnIndex("url")));
                    Log.e(tag, "GetContentimg : 4");
                }
            } else {
                arrayList = null;
            }
            cursor.close();
            db.close();
            Log.e(tag, "GetContentimg : 5");
        } catch (Exception ex) {
            arrayList = null;
            Log.e(tag, "GetContentimg : " + ex.getMessage());
        }
        return arrayList;
    }

    /**
     * Returns the hearted type_ids, or null when none are stored or a read fails. getHearts reads
     * the same table but wraps each id in a ContentItem.
     */
    public ArrayList<Integer> getHeartTypeIds() {
        ArrayList<Integer> arrayList;

        try {
            SQLiteDatabase db = getReadableDatabase();

            String query = "SELECT type_id FROM Whatsale_detail_heart";

            Cursor cursor = openDatabase().rawQuery(query, null);
            Log.e(tag, "GetContentimg : 3");
            if (cursor != null && cursor.getCount() > 0) {
                arrayList = new ArrayList<>();
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    arrayList.add(cursor.getInt(cursor.getColumnIndex("type_id")));
                    Log.e(tag, "GetContentimg : 4");
                }
            } else {
                arrayList = null;
            }
            cursor.close();
            db.close();
            Log.e(tag, "GetContentimg : 5");
        } catch (Exception ex) {
            arrayList = null;
            Log.e(tag, "GetContentimg : " + ex.getMessage());
        }
        return arrayList;
    }

    /**
     * Returns the highest modified string in Whatsale_Category by text order, or null when the
     * table is empty. Unlike getLatestTypeModified, it has no try, so a database error reaches the
     * caller. Text order equals time order only for one fixed-width format; for example, a month
     * written as 9 sorts above one written as 10.
     */
    public String getLatestCategoryModified() {
        String returnDate = null;
        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT modified FROM Whatsale_Category ORDER BY modified DESC LIMIT 1";
        Cursor cursor = openDatabase().rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                returnDate = cursor.getString(0);
                cursor.close();
                return returnDate;
            }
        }
        cursor.close();
        db.close();
        return returnDate;
    }

    /**
     * Works like getLatestCategoryModified for Whatsale_Type, but any exception is swallowed and
     * null is returned. A failure therefore looks the same as an empty table.
     */
    public String getLatestTypeModified() {
        String returnDate = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            String query = "SELECT modified FROM Whatsale_Type ORDER BY modified DESC LIMIT 1";
            Cursor cursor = openDatabase().rawQuery(query, null);
            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    returnDate = cursor.getString(0);
                    cursor.close();
                    return returnDate;
                }
            }
            cursor.close();
            db.close();
        } catch (Exception ex) {
        }
        return returnDate;
    }

    /**
     * Returns the highest modified text in Whatsale_Content, or null when the table is empty.
     * Errors propagate, since there is no try.
     */
    public String getLatestContentModified() {
        String returnDate = null;
        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT modified FROM Whatsale_Content ORDER BY modified DESC LIMIT 1";
        Cursor cursor = openDatabase().rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                returnDate = cursor.getString(0);
                cursor.close();
                return returnDate;
            }
        }
        cursor.close();
        db.close();
        return returnDate;
    }

    /**
     * Returns the highest modified text in Whatsale_Slide, or null when the table is empty. Errors
     * propagate, since there is no try.
     */
    public String getLatestSlideModified() {
        String returnDate = null;
        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT modified FROM Whatsale_Slide ORDER BY modified DESC LIMIT 1";
        Cursor cursor = openDatabase().rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                returnDate = cursor.getString(0);
                cursor.close();
                return returnDate;
            }
        }
        cursor.close();
        db.close();
        return returnDate;
    }

    //Follow
    public ArrayList<ContentItem> getFavorites() {
        // Each item holds only ctid (from fav_ctid), title, desc_th and logo, the copy saved by
        // insertFavorite; all other fields stay unset. On an exception it returns null and logs
        // nothing.
        ArrayList<ContentItem> arrayList = new ArrayList<>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            String query = "SELECT * FROM Whatsale_detail_fav";
            Cursor cursor = openDatabase().rawQuery(query, null);
            // Returns an empty list when there are no favorites. Duplicate rows for one fav_ctid
            // appear here as separate items.
            if (cursor != null && cursor.getCount() > 0) {
                arrayList = new ArrayList<>();
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    ContentItem item = new ContentItem();
                    item.setCtid(cursor.getInt(cursor.getColumnIndex("fav_ctid")));
                    item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    item.setDescTh(cursor.getString(cursor.getColumnIndex("desc_th")));
                    item.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
                    arrayList.add(item);
                }
            }
            cursor.close();
            db.close();
        } catch (Exception ex) {
            arrayList = null;
        }
        return arrayList;
    }


    /**
     * Reads every mapped column of one content row, including the fields getContentsByType skips,
     * and adds a distance from the device. ctid is the key, so the list holds at most one item; an
     * unknown ctid gives an empty list and a failure gives null. status is not checked, so content
     * with any status is returned.
     */
    public ArrayList<ContentItem> getContentsById(int ctid) {
        Float currentLatitude = null, currentLongtitude = null;
        boolean isGps = false;

        GPSTracker tracker = new GPSTracker(context);
        if (tracker.canGetLocation()) {
            isGps = true;
            String mLat = String.valueOf(tracker.getLatitude());
            currentLatitude = Float.parseFloat(mLat); //latitude
            Log.v("GET CURRENT POSITION", "current latitude = " + mLat);
            String mLng = String.valueOf(tracker.getLongitude());
            currentLongtitude = Float.parseFloat(mLng); //longitude
            Log.v("GET CURRENT POSITION", "current longtitude = " + mLng);
        }

        ArrayList<ContentItem> arrayList = new ArrayList<>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            String query = "SELECT * FROM Whatsale_Content WHERE ctid = " + ctid;

            Cursor cursor = openDatabase().rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                arrayList = new ArrayList<>();
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    ContentItem cItem = new ContentItem();
                    cItem.setCtid(cursor.getInt(cursor.getColumnIndex("ctid")));
                    cItem.setTypeId(cursor.getInt(cursor.getColumnIndex("type_id")));
                    cItem.setDescTh(cursor.getString(cursor.getColumnIndex("desc_th")));
                    cItem.setDescEn(cursor.getString(cursor.getColumnIndex("desc_en")));
                    cItem.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
                    cItem.setImageArray(cursor.getString(cursor.getColumnIndex("image_array")));
                    cItem.setLocation(cursor.getString(cursor.getColumnIndex("location")));
                    cItem.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                    cItem.setLongtitude(cursor.getString(cursor.getColumnIndex("longtitude")));
                    cItem.setOpening(cursor.getString(cursor.getColumnIndex("opening")));
                    cItem.setWebsite(cursor.getString(cursor.getColumnIndex("website")));
                    cItem.setTel(cursor.getString(cursor.getColumnIndex("tel")));
                    cItem.setLineId(cursor.getString(cursor.getColumnIndex("line_id")));
                    cItem.setStartdate(cursor.getString(cursor.getColumnIndex("startdate")));
                    cItem.setEnddate(cursor.getString(cursor.getColumnIndex("enddate")));
                    cItem.setView(cursor.getInt(cursor.getColumnIndex("view")));
                    cItem.setLikePoint(cursor.getInt(cursor.getColumnIndex("like_point")));
                    cItem.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    cItem.setPublicDate(cursor.getString(cursor.getColumnIndex("public_date")));
                    cItem.setModified(cursor.getString(cursor.getColumnIndex("modified")));
                    cItem.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    cItem.setLocationId(cursor.getString(cursor.getColumnIndex("location_id")));
                    cItem.setDurationStart(cursor.getString(cursor.getColumnIndex("duration_start")));
                    cItem.setDurationEnd(cursor.getString(cursor.getColumnIndex("duration_end")));
                    cItem.setIgShare(cursor.getString(cursor.getColumnIndex("ig_share")));
                    // The item is added to the list before its distance is set. The list holds the
                    // same object, so the distance still shows; if the parse below throws, the
                    // method returns null anyway.
                    arrayList.add(cItem);

                    if (isGps) {
                        cItem.setDistance(distanceKm(currentLatitude, currentLongtitude, Float.parseFloat(cursor.getString(cursor.getColumnIndex("latitude"))), Float.parseFloat(cursor.getString(cursor.getColumnIndex("longtitude")))));
                    } else {
                        cItem.setDistance(0.0F);
                    }
                }
            }
            cursor.close();
            db.close();
        } catch (Exception ex) {
            arrayList = null;
            Log.e(tag, "Get detail : " + ex.getMessage());
        }
        return arrayList;
    }

    /*************************************
     * DELETE
     ****************************/

    //Delete fav
    public void deleteFavorite(int fav_ctid) {
        // Deletes every row for fav_ctid, which also clears the duplicate rows insertFavorite can
        // leave. Errors are caught without any report, and close() afterwards only lowers the
        // counter.
        try {
            openDatabase().delete("Whatsale_detail_fav", "fav_ctid=" + fav_ctid, null);
            Log.v("", "deleted fav");
        } catch (Exception ex) {
            ex.getStackTrace();
        }
        this.close();
    }


    //Heart
    public ArrayList<ContentItem> getHearts() {
        // This starts as null and stays null when the table is empty, unlike getFavorites, which
        // returns an empty list.
        ArrayList<ContentItem> arrayList = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            String query = "SELECT * FROM Whatsale_detail_heart";
            Cursor cursor = openDatabase().rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                arrayList = new ArrayList<>();
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    ContentItem item = new ContentItem();
                    // The heart table holds only type_id, the one column read here.
                    item.setTypeId(cursor.getInt(cursor.getColumnIndex("type_id")));
                    arrayList.add(item);
                }
            }
            cursor.close();
            db.close();
        } catch (Exception ex) {
            arrayList = null;
        }
        return arrayList;
    }

    /**
     * Removes the heart for type_id; type_id is the key, so at most one row matches. Deleting a
     * type that is not hearted changes nothing, and errors are caught without any report.
     */
    public void deleteHeart(int type_id) {
        try {
            openDatabase().delete("Whatsale_detail_heart", "type_id=" + type_id, null);
            Log.v("", "deleted heart");
        } catch (Exception ex) {
            ex.getStackTrace();
        }
        this.close();
    }

    /***************************************
     * CHECK
     ****************************************/

    //check fav

    public Boolean isFavorite(int ctid) {

        // Returns true when one or more favorite rows exist for ctid. There is no try, so a
        // database error reaches the caller, whereas isHearted returns false instead.
        SQLiteDatabase db = openDatabase();
        Cursor c = db.query("Whatsale_detail_fav", null, "fav_ctid = " + ctid, null, null, null, null, null);
        boolean exist = (c != null && c.getCount() > 0);
        c.close();
        this.close();
        return exist;
    }

    public Boolean isHearted(int typeId) {
        // exist stays false if the query throws, so an error reads as not hearted.
        boolean exist = false;
        try {
            SQLiteDatabase db = openDatabase();
            Cursor c = db.query("Whatsale_detail_heart", null, "type_id = " + typeId, null, null, null, null, null);
            exist = (c != null && c.getCount() > 0);
            c.close();
            this.close();
        } catch (Exception ex) {
        }
        return exist;
    }


    /**
     * Hands out the shared static connection, fetching a writable one when none is cached or the
     * cached one is closed, and counting each fetch in mOpenCounter. Most reads here run their
     * query on this connection even after they also call getReadableDatabase.
     */
    public SQLiteDatabase openDatabase() {
        if (mDatabase == null || !mDatabase.isOpen()) {
            mOpenCounter++;
            Log.v("", "mOpenCounter : new : " + mOpenCounter);
            mDatabase = this.getWritableDatabase();
        }
        return mDatabase;
    }

    // Only counts down; the shared connection itself stays open
    @Override
    public void close() {
        // The isOpen check leaves the count unchanged for calls made after the shared connection
        // has already closed.
        if (mDatabase != null && mDatabase.isOpen()) {
            mOpenCounter--;
            Log.v("", "mOpenCounter : close : " + mOpenCounter);
        }
    }
}
