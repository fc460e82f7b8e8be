/*
 * Single activity for navigation: screens are fragments swapped in R.id.container, and the back
 * stack listener tells a revealed BaseFragment to resume. The action bar's custom view is inflated
 * once in onCreate, and fragments then update it through showActionBarContent and the visibility
 * setters. Search starts a SearchTask on each text change or submit; onResults fills searchList
 * and onSearchFailed hides it. A back press or refreshOptionsMenu closes an open results list
 * before anything else. searchVisible is read only in onPrepareOptionsMenu, so
 * setSearchItemVisible must invalidate the menu for it to take effect.
 */
package com.bellania.vipworld.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;

import com.bellania.vipworld.R;
import com.bellania.vipworld.fragment.BaseFragment;
import com.bellania.vipworld.fragment.FacebookFragment;
import com.bellania.vipworld.fragment.MainFragment;
import com.bellania.vipworld.manager.WhatsaleDatabaseHelper;
import com.bellania.vipworld.model.SearchResultItem;
import com.bellania.vipworld.task.SearchCallback;
import com.bellania.vipworld.task.SearchTask;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.ArrayList;

/**
 * The launcher. Holds every screen in R.id.container, starting with MainFragment, and owns the
 * action bar: the centre image of the current type or category with its heart, the info icon
 * (home) and the search item whose results list lies over the screens.
 */
public class MainActivity extends FragmentActivity implements SearchCallback, SearchView.OnQueryTextListener,
        FragmentManager.OnBackStackChangedListener {

    /** Set when a heart changes, so the home page reloads its hearted row. */
    public static boolean heartsChanged = false;

    /**
     * Looked up once in onCreate; it maps an image2 URL to its type id and tells whether that type
     * is hearted.
     */
    WhatsaleDatabaseHelper favoriteStore;
    /**
     * Both live inside actionBarContent and are found there in onCreate, not in the activity
     * layout.
     */
    ImageView centerImage, heartIcon;
    View actionBarContent;
    ListView searchList;
    MenuItem searchItem;
    /**
     * Starts true, so the search item shows until a screen hides it.
     */
    boolean searchVisible = true;

    /** True while the centre image is still loading; its listener then shows the bar again. */
    boolean centerImageLoading;
    /**
     * Last arguments given to showActionBarContent.
     */
    String currentImageUrl;
    int selectType;
    /**
     * Back stack size at the previous change; comparing the new size with it tells a pop from a
     * push.
     */
    int backStackCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        favoriteStore = WhatsaleDatabaseHelper.getInstance(this);
        searchList = (ListView) findViewById(R.id.search_list);

        // Inflated with no parent because setCustomView makes the action bar its parent.
        actionBarContent = LayoutInflater.from(this).inflate(R.layout.actionbar_content, null);
        centerImage = (ImageView) actionBarContent.findViewById(R.id.actionbar_image);
        heartIcon = (ImageView) actionBarContent.findViewById(R.id.actionbar_heart);
        ActionBar actionBar = getActionBar();
        actionBar.setIcon(R.drawable.vip_featured_nav_bar_icon_info);
        // Enabling the home button makes taps on the info icon reach onOptionsItemSelected as
        // android.R.id.home.
        actionBar.setHomeButtonEnabled(true);
        actionBar.setCustomView(actionBarContent);

        // Registered in onCreate, so every later back stack change reaches onBackStackChanged.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        // Only on first creation; after a restore the fragment manager brings the screens back
        // itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, MainFragment.newInstance()).commit();
        }
    }

    /**
     * Shows imageUrl (a type's or category's image2) in the middle of the action bar; type 1 also
     * shows the heart of that type and lets a tap on the image heart or un-heart it. An empty
     * imageUrl shows the plain title instead.
     */
    public void showActionBarContent(String imageUrl, int type) {
        currentImageUrl = imageUrl;
        selectType = type;
        ActionBar actionBar = getActionBar();
        if (TextUtils.isEmpty(imageUrl)) {
            // No image will load, so nothing is waiting to show the bar again.
            centerImageLoading = false;
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
            return;
        }
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        // True when the image loader's memory cache holds no bitmap for this URL, so the image
        // must still load; a URL that was shown before and is still cached gives false.
        centerImageLoading = MemoryCacheUtils.findCachedBitmapsForImageUri(imageUrl,
                ImageLoader.getInstance().getMemoryCache()).isEmpty();
        if (type == 1) {
            // The heart is looked up through the type id of this image on every call, so it always
            // matches the stored favourite.
            heartIcon.setVisibility(favoriteStore.isHearted(favoriteStore.getTypeIdByImage2(imageUrl))
                    ? View.VISIBLE : View.GONE);
            centerImage.setOnClickListener(new FavoriteToggleClickListener(this, imageUrl));
            ImageLoader.getInstance().displayImage(imageUrl, centerImage, new SecondCenterImageLoadListener(this));
        } else {
            heartIcon.setVisibility(View.GONE);
            // Clears a toggle listener left over from a type-1 image, so taps on other images do
            // nothing.
            centerImage.setOnClickListener(null);
            ImageLoader.getInstance().displayImage(imageUrl, centerImage, new CenterImageLoadListener(this));
        }
    }

    public void updateActionBarTitle(String title) {
        getActionBar().setTitle(title);
    }

    public void setHomeIconVisible(boolean visible) {
        getActionBar().setDisplayShowHomeEnabled(visible);
    }

    public void setSearchItemVisible(boolean visible) {
        searchVisible = visible;
        // invalidateOptionsMenu leads to onPrepareOptionsMenu, which is where searchVisible is
        // applied.
        invalidateOptionsMenu();
    }

    public void setActionBarVisible(boolean visible) {
        if (visible) {
            showActionBar();
        } else {
            hideActionBar();
        }
    }

    public void showActionBar() {
        getActionBar().show();
    }

    public void hideActionBar() {
        getActionBar().hide();
    }

    /** Closes the search and its results, then rebuilds the menu. */
    public void refreshOptionsMenu() {
        // searchItem stays null until onCreateOptionsMenu has run.
        if (searchItem != null) {
            searchItem.collapseActionView();
        }
        searchList.setVisibility(View.GONE);
        invalidateOptionsMenu();
    }

    /** Back: the screen under the top one comes back; from the first screen the app closes. */
    public MainActivity getContentController() {
        return this;
    }

    /**
     * Pops one transaction from the support back stack; a count of 0 means only the initial
     * MainFragment remains, so the activity finishes.
     */
    public void goBack() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    /** When the top screen went, the one under it comes back and resumes its content. */
    @Override
    public void onBackStackChanged() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        // A smaller count means a pop. For example, 2 then 1 resumes the revealed screen, while 1
        // then 2 (a push) does nothing.
        boolean popped = count < backStackCount;
        backStackCount = count;
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.container);
        // Only a visible BaseFragment in the container is resumed; another kind of fragment, or
        // none, is left alone.
        if (popped && top instanceof BaseFragment && top.isVisible()) {
            ((BaseFragment) top).resumeContent();
        }
    }

    @Override
    public void onBackPressed() {
        // An open results list takes the first back press: the search and its results close, and
        // nothing else happens.
        if (searchList.getVisibility() == View.VISIBLE) {
            refreshOptionsMenu();
            return;
        }
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.container);
        if (top instanceof MainFragment && MainFragment.selectedTab == 2) {
            // On the Facebook page, back goes to its web view.
            for (Fragment page : getSupportFragmentManager().getFragments()) {
                if (page instanceof FacebookFragment) {
                    top = page;
                }
            }
        }
        // BaseFragments handle back themselves; only other content falls through to the default
        // finish.
        if (top instanceof BaseFragment) {
            ((BaseFragment) top).goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Kept so refreshOptionsMenu can collapse the search later.
        searchItem = menu.findItem(R.id.action_search);
        searchItem.setOnActionExpandListener(new SearchExpandListener(this));
        ((SearchView) searchItem.getActionView()).setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_search).setVisible(searchVisible);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home slot holds the info icon, so it opens InfoActivity instead of navigating up.
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(this, InfoActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Each call starts a new task, with this activity as both context and callback, so its
        // results arrive in onResults.
        new SearchTask(this, this, query).execute(new String[]{query});
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Clearing the text hides the results without searching; any other change searches at
        // once, so every keystroke starts a task.
        if (TextUtils.isEmpty(newText)) {
            searchList.setVisibility(View.GONE);
            return true;
        }
        return onQueryTextSubmit(newText);
    }

    @Override
    public void onResults(ArrayList<SearchResultItem> results) {
        ArrayList<String> titles = new ArrayList<String>();
        // Titles keep the order of results, so a clicked row's position matches the result that
        // ContentItemClickListener receives.
        for (SearchResultItem item : results) {
            titles.add(item.getTitle());
        }
        searchList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        searchList.setOnItemClickListener(new ContentItemClickListener(this, results));
        searchList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSearchStart() {
    }

    @Override
    public void onSearchFailed() {
        // A failed search hides the list rather than showing old results.
        searchList.setVisibility(View.GONE);
    }
}
