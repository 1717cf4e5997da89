/*
 * Binds LoginMobileAfterActivity's layout. The constructor fills et_phone and tv_tip and attaches
 * debounced listeners that route img_close to clickClose and img_commit to clickCommit. Both
 * clickable views are stored so unbind can detach them. unbind may run only once and throws on a
 * second call.
 */
package com.hh.wallpaper.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.wallpaper.b.R;

public class LoginMobileAfterActivity_ViewBinding implements Unbinder {
    public LoginMobileAfterActivity target;
    public View imgCloseView;
    public View imgCommitView;

    @UiThread
    public LoginMobileAfterActivity_ViewBinding(final LoginMobileAfterActivity target, View source) {
        this.target = target;
        // A required lookup throws, naming the field, if the layout lacks the id, so after
        // construction both fields are non-null.
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.img_close, "method 'clickClose'");
        this.imgCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickClose(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_commit, "method 'clickCommit'");
        this.imgCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickCommit(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginMobileAfterActivity target = this.target;
        // A null target marks bindings already released; throwing here stops the calls below from
        // using nulled views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.et_phone = null;
        target.tv_tip = null;
        // Listeners are detached so a late click cannot reach an unbound activity.
        this.imgCloseView.setOnClickListener(null);
        this.imgCloseView = null;
        this.imgCommitView.setOnClickListener(null);
        this.imgCommitView = null;
    }
}
