/*
 * Searches the local Whatsale_Content table off the main thread for text in title, desc_th,
 * desc_en or location. It hands up to 30 matches to a SearchCallback. onSearchStart fires first on
 * the main thread, queryDatabase runs in the background, and handleResults delivers the list back
 * on the main thread.
 */
package com.bellania.vipworld.task;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.bellania.vipworld.model.SearchResultItem;
import com.bellania.vipworld.manager.WhatsaleDatabaseHelper;

import java.util.ArrayList;

public class SearchTask extends AsyncTask {
    String TAG = "SearchQueryTask";
    SearchCallback callback;
    Activity activity;
    WhatsaleDatabaseHelper dbHelper;
    String query;
    int limit = 30;

    public SearchTask(Activity activity, SearchCallback callback, String query) {
        this.activity = activity;
        this.callback = callback;
        this.query = query;
        this.dbHelper = WhatsaleDatabaseHelper.getInstance(activity);
    }

    protected ArrayList<SearchResultItem> queryDatabase(String... values) {
        ArrayList<SearchResultItem> result = new ArrayList<SearchResultItem>();
        // The query text is wrapped in % for a substring match, so "spa" matches "Day Spa Deal".
        // SQLite LIKE ignores ASCII case, and any % or _ in the text also acts as a wildcard.
        String likeArg = "%" + query + "%";
        String selectArgs[] = {likeArg, likeArg, likeArg, likeArg};
        SQLiteDatabase db = dbHelper.openDatabase();

        // AND binds tighter than OR, so status = 1 limits only the title match, and rows found
        // through the other three columns may have any status. The limit of 30 applies before the
        // status filter below.
        String queryStatement = "SELECT * FROM Whatsale_Content WHERE status = 1 AND title LIKE ?"+
                " OR desc_th LIKE ?"+
                " OR desc_en LIKE ?"+
                " OR location LIKE ? ORDER BY title DESC LIMIT "+limit;
        Cursor cursor = db.rawQuery(queryStatement, selectArgs);

        // An empty cursor skips the loop and yields an empty list, which still reaches onResults.
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                SearchResultItem item = new SearchResultItem();
                item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                item.setContentId(cursor.getInt(cursor.getColumnIndex("ctid")));
                // This check drops rows of another status that matched on desc_th, desc_en or
                // location, so the list may hold fewer than 30 items.
                if(cursor.getInt(cursor.getColumnIndex("status")) == 1)
                    result.add(item);
                cursor.moveToNext();
            }
        }
        cursor.close();
        Log.v(TAG, "mfffffwq : "+result.size());

        return result;
    }

    /**
     * Only a null list calls onSearchFailed; an empty list is treated as a normal result.
     */
    protected void handleResults(ArrayList<SearchResultItem> results) {
        super.onPostExecute(results);
        if(results != null)
            callback.onResults(results);
        else
            callback.onSearchFailed();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return queryDatabase((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResults((ArrayList<SearchResultItem>) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // onSearchStart runs on the main thread before the background query begins.
        callback.onSearchStart();
    }
}
