/*
 * Supplies three fixed fragments to a ViewPager through FragmentPagerAdapter, so the page count is
 * the list size, 3. Both destroyItem overloads are empty, so pages scrolled out of range are never
 * detached from the FragmentManager and keep their views.
 */
package com.bellania.vipworld.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.bellania.vipworld.fragment.FacebookFragment;
import com.bellania.vipworld.fragment.FavFragment;
import com.bellania.vipworld.fragment.MenuFragment;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<Fragment>();

    public MainFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);

        // The order is fixed: 0 is FavFragment, 1 is MenuFragment and 2 is FacebookFragment. Each
        // is created once here, and getItem(i) hands back those same instances.
        this.fragments.add(new FavFragment());
        this.fragments.add(new MenuFragment());
        this.fragments.add(new FacebookFragment());

    }

    @Override
    public int getItemPosition(Object object) {
        // The default returns POSITION_UNCHANGED, so notifyDataSetChanged never replaces these
        // pages.
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Valid only for positions 0 to 2. Any other index throws IndexOutOfBoundsException.
        return this.fragments.get(position);
    }
    @Override
    public void destroyItem(View container, int position, Object object) {

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
