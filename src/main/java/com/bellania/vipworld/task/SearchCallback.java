/*
 * Receives a local search: its start, its list of results, or a failure when no list was produced.
 */
package com.bellania.vipworld.task;

import java.util.ArrayList;

import com.bellania.vipworld.model.SearchResultItem;

public interface SearchCallback {
    public void onResults(ArrayList<SearchResultItem> results);
    public void onSearchStart();
    public void onSearchFailed();
}
