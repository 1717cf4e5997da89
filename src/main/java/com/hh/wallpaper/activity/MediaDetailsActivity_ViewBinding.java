/*
 * Binds frameLayout for MediaDetailsActivity on top of the base activity binding. The base
 * constructor runs first; the base unbind runs last, after this class clears its own field.
 */
package com.hh.wallpaper.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.BaseActivity_ViewBinding;

public class MediaDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
    public MediaDetailsActivity mediaDetailsTarget;

    @UiThread
    public MediaDetailsActivity_ViewBinding(MediaDetailsActivity target, View source) {
        super(target, source);
        this.mediaDetailsTarget = target;
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MediaDetailsActivity target = this.mediaDetailsTarget;
        // This class keeps its own target reference, so a repeated unbind is caught here before
        // super.unbind runs.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.mediaDetailsTarget = null;
        target.frameLayout = null;
        super.unbind();
    }
}
