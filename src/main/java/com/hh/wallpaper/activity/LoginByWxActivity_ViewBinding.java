/*
 * Connects LoginByWxActivity to its inflated layout. The constructor looks up two fields on the
 * source view and attaches a debounced click listener to five views. All five listeners call the
 * activity's single clickView handler, so that handler must tell the views apart by the View it
 * receives. Each clickable view is kept in a field so unbind can later detach its listener. unbind
 * may run only once: it clears the target and the view references, and a second call throws.
 */
package com.hh.wallpaper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.wallpaper.b.R;

public class LoginByWxActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    public LoginByWxActivity target;
    public View imgAgreeView;
    public View imgCloseView;
    public View bt0View;
    public View bt1View;
    public View bt2View;

    @UiThread
    public LoginByWxActivity_ViewBinding(final LoginByWxActivity target, View source) {
        this.target = target;
        target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
        // img_agree is both a bound field and a click source, so it is fetched once as a plain
        // View and then cast, and the same instance gets the listener.
        View view = Utils.findRequiredView(source, R.id.img_agree, "field 'img_agree' and method 'clickView'");
        target.img_agree = Utils.castView(view, R.id.img_agree, "field 'img_agree'", ImageView.class);
        this.imgAgreeView = view;
        // DebouncingOnClickListener drops a second click that arrives before the first is handled,
        // so rapid taps call clickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickView(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_close, "method 'clickView'");
        this.imgCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickView(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_0, "method 'clickView'");
        this.bt0View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickView(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_1, "method 'clickView'");
        this.bt1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickView(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_2, "method 'clickView'");
        this.bt2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickView(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginByWxActivity target = this.target;
        // A null target means unbind already ran; throwing here stops the calls below from using
        // view references that are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tv_service = null;
        target.img_agree = null;
        // Each listener is removed before its reference is dropped, so the views no longer call
        // back into the activity after unbinding.
        this.imgAgreeView.setOnClickListener(null);
        this.imgAgreeView = null;
        this.imgCloseView.setOnClickListener(null);
        this.imgCloseView = null;
        this.bt0View.setOnClickListener(null);
        this.bt0View = null;
        this.bt1View.setOnClickListener(null);
        this.bt1View = null;
        this.bt2View.setOnClickListener(null);
        this.bt2View = null;
    }
}
