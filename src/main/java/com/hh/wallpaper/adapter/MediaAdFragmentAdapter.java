/*
 * Feeds a ViewPager2 with one MediaChildAdFragment per MediaDetailsInfo, and caches each fragment
 * it creates by position so that later calls can tell that page to play, restart, refresh or show
 * a feed. Item ids are the entries' hash codes, and every id handed out is recorded so that
 * containsItem can answer the pager's checks. setCurrentPosition runs on a page change: it plays
 * the page, shows a feed on every getAdCountDown-th page and counts page changes in AppPrefs.
 * flushMediaDetailsInfos empties the fragment cache before swapping data, while
 * setMediaDetailsInfos keeps it.
 */
package com.hh.wallpaper.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.fragment.MediaChildAdFragment;

import java.util.ArrayList;
import java.util.HashMap;

import app.login.AppPrefs;

public class MediaAdFragmentAdapter extends FragmentStateAdapter {
    /**
     * The constructor and both setters replace this reference with the caller's list when it is
     * non-null; a null argument keeps the current list.
     */
    public ArrayList<MediaDetailsInfo> mediaDetailsInfos = new ArrayList<>();
    /**
     * Keyed by adapter position; an entry stays under its position until clear or
     * flushMediaDetailsInfos empties the map.
     */
    public HashMap<Integer, MediaChildAdFragment> fragmentHashMap = new HashMap<>();
    /**
     * Last position given to setCurrentPosition, -1 before the first call; new fragments receive
     * it as currentPosition.
     */
    public int currentIndex = -1;
    public ArrayList<Long> ids = new ArrayList<>();
    public int type;
    public Context context;

    public MediaAdFragmentAdapter(Context context, @NonNull Fragment fragment, ArrayList<MediaDetailsInfo> mediaDetailsInfos, int type) {
        super(fragment);
        this.context = context;
        if (mediaDetailsInfos != null)
            this.mediaDetailsInfos = mediaDetailsInfos;
        this.type = type;
    }

    public void clear() {
        ids.clear();
        fragmentHashMap.clear();
    }

    public void setMediaDetailsInfos(ArrayList<MediaDetailsInfo> mediaDetailsInfos) {
        if (mediaDetailsInfos != null)
            this.mediaDetailsInfos = mediaDetailsInfos;
        notifyDataSetChanged();
    }

    @Override
    public boolean containsItem(long itemId) {
        // A linear search over every id getItemId has returned; ids only grows between calls to
        // clear and may hold duplicates, which contains tolerates.
        return ids != null && ids.size() > 0 && ids.contains(itemId);
    }

    public void flushMediaDetailsInfos(ArrayList<MediaDetailsInfo> mediaDetailsInfos) {
        fragmentHashMap.clear();
        if (mediaDetailsInfos != null)
            this.mediaDetailsInfos = mediaDetailsInfos;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Equal entries share an id because it is their hash code, and every call appends to ids
        // even when the id is already there.
        long itemId = mediaDetailsInfos.get(position).hashCode();
        ids.add(itemId);
        return itemId;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // A repeated request for a cached position returns that same fragment object instead of
        // building a new one.
        if (fragmentHashMap.containsKey(position) && fragmentHashMap.get(position) != null) {
            return fragmentHashMap.get(position);
        }
        MediaChildAdFragment mediaChildFragment = new MediaChildAdFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", mediaDetailsInfos.get(position));
        bundle.putInt("position", position);
        bundle.putInt("type", type);
        // The fragment gets the index that is current at build time, so it can compare its own
        // position with the page on screen.
        bundle.putInt("currentPosition", currentIndex);
        mediaChildFragment.setArguments(bundle);
        fragmentHashMap.put(position, mediaChildFragment);
        return mediaChildFragment;
    }

    @Override
    public int getItemCount() {
        return mediaDetailsInfos.size();
    }

    public void setCurrentPosition(int position) {
        if (fragmentHashMap.containsKey(position) && fragmentHashMap.get(position) != null) {
            System.out.println("play===========:");
            fragmentHashMap.get(position).play();
        }
        // With a countdown of 5, positions 4, 9 and 14 show a feed, because position + 1 is then a
        // multiple of 5.
        if ((position + 1) % AppPrefs.getAppConfig(context).getAdCountDown() == 0) {
            if (fragmentHashMap.containsKey(position) && fragmentHashMap.get(position) != null) {
                fragmentHashMap.get(position).showFeed();
            }
        }
        // Only a real change of page adds one to the feed-use count; calling again with the same
        // position leaves the count unchanged.
        if (currentIndex != position) {
            AppPrefs.saveFeedUse(context, AppPrefs.getFeedUse(context) + 1);
        }
        currentIndex = position;
    }

    public void reStart(int position) {
        if (fragmentHashMap.containsKey(position) && fragmentHashMap.get(position) != null) {
            fragmentHashMap.get(position).reStart();
        }
    }

    public void reFlush() {
        // Only the fragment cached at position 0 is refreshed.
        if (fragmentHashMap.containsKey(0) && fragmentHashMap.get(0) != null) {
            fragmentHashMap.get(0).flush();
        }
    }
}
