/*
 * Shows a full-width ad popup as soon as the object is built, and reports how it ended to its
 * listener. A tap on the image sets the clicked flag, calls onAdClick and then dismisses. The
 * dismiss listener runs after that, sees the flag and skips onAdDismissed. Any other dismissal is
 * reported through onAdDismissed.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.hh.wallpaper.b.R;

public class AdPopupDialog {

    public AdPopupListener listener;

    public Dialog dialog;

    public View view;
    public Context context;
    /**
     * Set before dismiss() in the click handler so that the dismiss listener, which runs after it,
     * can tell a click-driven close from any other. Nothing resets it.
     */
    public boolean clicked = false;

    public AdPopupDialog(Context context, AdPopupListener listener){
        setListener(listener);
        this.context = context;
        setup();
    }

    public final void setup(){
        dialog = new Dialog(context, R.style.dialog);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_app_start_ad_pop, null);
        //设置dialog的宽度为屏幕宽度
        Window window = dialog.getWindow();
        // Clearing the decor padding is paired with the MATCH_PARENT width below so the popup
        // really spans the screen edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        //广告图片点击事件
        ImageView imageView = view.findViewById(R.id.imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters here: the flag must be true before dismiss() fires the dismiss
                // listener, or onAdDismissed would also be called.
                clicked = true;
                if(listener != null){
                    listener.onAdClick();
                }
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if(!clicked) {
                    if (listener != null) {
                        listener.onAdDismissed();
                    }
                }
            }
        });

        // The content view is set after show(). Because the dialog is not cancelable and ignores
        // outside touches, it closes only through the image tap or a dismiss() on the public
        // dialog field.
        dialog.show();
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void setListener(AdPopupListener listener){
        this.listener = listener;
    }

    public interface AdPopupListener {

        void onAdClick();
        void onAdDismissed();
    }
}
