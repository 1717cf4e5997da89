/*
 * Hosts a MediaFragment in frameLayout and forwards to it the media list and position it was
 * started with. The paged launch overload also puts page and categoryId; the local overload puts
 * isLocal. initViews reads these extras back with defaults and builds the fragment's argument
 * bundle, sending either the page data or the isLocal flag. It then adds the fragment under its
 * class name as tag.
 */
package com.hh.wallpaper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.BaseActivity;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.fragment.MediaFragment;

import java.util.ArrayList;

public class MediaDetailsActivity extends BaseActivity {
    public int categoryId;
    public int currentPosition;
    @BindView(R.id.frameLayout)
    public FrameLayout frameLayout;
    public MediaFragment mediaFragment;
    public int type;
    private ArrayList<MediaDetailsInfo> urlList = new ArrayList<>();
    /**
     * -1 means no page was supplied; the extras lookup below falls back to the same value.
     */
    public int page = -1;
    public boolean isLocal = false;

    public static void launch(Context context, int type, ArrayList<MediaDetailsInfo> list, int currentPosition, int page, int categoryId) {
        context.startActivity(new Intent(context, MediaDetailsActivity.class).putExtra("type", type).putExtra("list", list).putExtra("position", currentPosition).putExtra("page", page).putExtra("categoryId", categoryId));
    }

    /**
     * A local launch leaves page and categoryId unset, so initViews reads them as -1 and 0.
     */
    public static void launch(Context context, int type, ArrayList<MediaDetailsInfo> list, int currentPosition, boolean isLocal) {
        context.startActivity(new Intent(context, MediaDetailsActivity.class).putExtra("type", type).putExtra("list", list).putExtra("position", currentPosition).putExtra("isLocal", isLocal));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_media_details;
    }

    @Override
    public void initViews() {
        if (getIntent().getExtras() != null) {
            // type and position are unboxed with casts, so both must be present whenever extras
            // exist; each launch overload supplies them.
            this.type = (int) getIntent().getExtras().get("type");
            this.urlList = (ArrayList) getIntent().getExtras().get("list");
            this.currentPosition = (int) getIntent().getExtras().get("position");
            this.page = getIntent().getExtras().getInt("page", -1);
            this.categoryId = getIntent().getExtras().getInt("categoryId", 0);
            this.isLocal = getIntent().getExtras().getBoolean("isLocal", false);
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        this.mediaFragment = new MediaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", this.type);
        bundle.putSerializable("list", this.urlList);
        bundle.putInt("position", this.currentPosition);
        // Exactly one branch is forwarded. A paged launch with page 2 and category 5 sends page=2
        // and categoryId=5, while a local launch sends only isLocal=true.
        if (!this.isLocal) {
            bundle.putInt("page", this.page);
            bundle.putInt("categoryId", this.categoryId);
        } else {
            bundle.putBoolean("isLocal", this.isLocal);
        }
        this.mediaFragment.setArguments(bundle);
        // The fragment is added rather than replaced, tagged with the simple class name
        // MediaFragment.
        transaction.add(R.id.frameLayout, this.mediaFragment, this.mediaFragment.getClass().getSimpleName()).commit();
    }
}
