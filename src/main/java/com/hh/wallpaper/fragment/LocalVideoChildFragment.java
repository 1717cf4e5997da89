/*
 * Shows the locally known videos in a three-column grid, split by whether each file lies under the
 * app's external files directory. The "type" argument picks the half: "1" keeps files inside that
 * directory, any other value or no arguments keeps the rest. Tapping a cell opens
 * VideoDetailsActivity with the whole filtered list and the tapped position.
 */
package com.hh.wallpaper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hh.wallpaper.activity.VideoDetailsActivity;
import com.hh.wallpaper.adapter.LocalVideoListAdapter;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.bean.MediaDetailsInfo;

import java.util.ArrayList;

import app.login.AdPrefs;

/**
 * One tab of LocalVideosPageAdapter: type "0" the device's videos, "1" the downloaded ones.
 */
public class LocalVideoChildFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_video_child, container, false);
        final ArrayList<MediaDetailsInfo> videos = new ArrayList<>();
        // Path prefix that marks a video as downloaded by the app.
        String downloads = requireContext().getExternalFilesDir(null).getPath();
        boolean downloaded = getArguments() != null && "1".equals(getArguments().getString("type"));
        for (MediaDetailsInfo info : AdPrefs.getLocalVideos(requireContext())) {
            // Compares two booleans: on the "1" tab a path under the prefix gives true == true and
            // is kept, and on the other tab only paths outside it pass. Entries with a null path
            // appear on neither tab.
            if (info.getMovUrl() != null && info.getMovUrl().startsWith(downloads) == downloaded) {
                videos.add(info);
            }
        }
        LocalVideoListAdapter adapter = new LocalVideoListAdapter(videos);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);
        // The extra carries the same filtered list the adapter shows, so the clicked position
        // indexes it directly.
        adapter.setOnItemClickListener((a, v, position) -> startActivity(new Intent(getActivity(), VideoDetailsActivity.class)
                .putExtra("videos", videos).putExtra("position", position)));
        return view;
    }
}
