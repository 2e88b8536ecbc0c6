/*
 * Pages through picture URLs, creating one PictureDisplayFragment per position from the URL and
 * its index. As a state pager adapter, it lets the FragmentManager drop and recreate off-screen
 * pages, calling getItem again as needed.
 */
package com.valneto.lanbufflite.videocut.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valneto.lanbufflite.videocut.PictureDisplayFragment;

import java.util.ArrayList;

public class PictureViewFragmentAdapter extends FragmentStatePagerAdapter {



    private ArrayList<Fragment> fragments;

    private ArrayList<String> urls;

    private int currentPage;

    public PictureViewFragmentAdapter(FragmentManager fm, ArrayList<String> urls, int currentPage) {
        super(fm);
        this.urls = urls;
        this.currentPage = currentPage;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside the list yield null instead of throwing.
        if (position >= 0 && position < urls.size()) {
            return PictureDisplayFragment.newInstance(urls.get(position), position);
        } else {
            return null;
        }

    }


    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }


}
