/*
 * Offers a choice between buying VIP and watching a video, and shows an interstitial ad when it
 * opens and when closed with the close button. The instance registers with EventBus after setup
 * and unregisters in the dismiss listener. While open, any EB_UpdateUserInfo event closes it. Each
 * choice calls its VipDialogListener method and then dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.bean.EB_UpdateUserInfo;

import ad.controller.AdController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipDialog {

    public VipDialogListener listener;

    public Dialog dialog;
    public View view;
    public LinearLayout vipLayout, videoLayout;
    public Context context;
    public boolean purchased;
    public AdController adHelper;


    public VipDialog(Context context, VipDialogListener listener){
        this.context = context;
        this.listener = listener;
        adHelper = new AdController(context);
        setup();
        // The dialog is already showing at this point. The unregister in the dismiss listener
        // balances this call, and onEventMainThread supplies the @Subscribe method EventBus
        // requires.
        EventBus.getDefault().register(this);
    }

    public final void setup(){
        dialog = new Dialog(context, R.style.dialog);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_buy_or_see, null);
        //设置dialog的宽度为屏幕宽度
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        vipLayout = view.findViewById(R.id.ll_vip);
        videoLayout = view.findViewById(R.id.ll_video);

        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the close button shows an interstitial on the way out; the two choices
                // dismiss without one.
                adHelper.showInterstitialAd("YOUR_INTERSTITIAL_AD_ID");
                dialog.dismiss();
            }
        });

        vipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchased = true;
                listener.onVipSelected();
                dialog.dismiss();
            }
        });

        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVideoSelected();
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 解注册
                EventBus.getDefault().unregister(VipDialog.this);
            }
        });

        adHelper.showInterstitialAd("YOUR_INTERSTITIAL_AD_ID");

        dialog.show();
        dialog.setContentView(view);
        dialog.setCancelable(false);
        // setCanceledOnTouchOutside(true) also makes the platform Dialog cancelable again, so the
        // back key and an outside touch both close it without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Dismissing also fires the dismiss listener, which unregisters this instance from EventBus.
     */
    public void dismiss(){
        if(dialog != null){
            dialog.dismiss();
        }
    }


    /**
     * Any user-info update, such as the one SignInDialog posts after a sign-in, closes this
     * dialog. ThreadMode.MAIN delivers it on the main thread, where dismiss must run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_UpdateUserInfo event) {
        if(dialog != null){
            dialog.dismiss();
        }
    }

    public interface VipDialogListener {
        void onVipSelected();
        void onVideoSelected();
    }
}
