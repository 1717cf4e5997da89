/*
 * Shows a cancellable offer dialog with a ten-minute countdown that closes it when time runs out.
 * The timer is built in the constructor before setup(), because setup() starts it once the dialog
 * is showing. Each tick writes mm:ss into the countdown view. Every way of closing goes through
 * the dismiss listener. It reports onDismissed unless the commit button set confirmed, then
 * cancels the timer and drops it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hh.wallpaper.b.R;

public class CountdownDialog {

    public CountdownListener listener;

    public CountDownTimer timer;

    public Dialog dialog;

    public View view;
    public Context context;
    public TextView countdownView, commitView;
    public boolean confirmed = false;

    public CountdownDialog(Context context, CountdownListener listener){
        setListener(listener);
        this.context = context;

        // 60 * 10 * 1000 = 600000 ms, ticking every 1000 ms. onTick needs countdownView, which
        // setup() assigns before it calls timer.start().
        timer = new CountDownTimer(60 * 10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownView.setText(formatTime(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                if(dialog != null){
                    dialog.dismiss();
                }
            }
        };
        setup();
    }

    public void setListener(CountdownListener listener){
        this.listener = listener;
    }

    public final void setup(){
        dialog = new Dialog(context, R.style.dialog);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_cheap, null);
        countdownView = view.findViewById(R.id.tv_cheapContent);
        //设置dialog的宽度为屏幕宽度
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        commitView = view.findViewById(R.id.tv_commit);

        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss() so the dismiss listener skips onDismissed for a commit.
                confirmed = true;
                listener.onCommit();
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if(!confirmed){
                    listener.onDismissed();
                }
                // Cancelling stops ticks from writing to the view after the dialog is gone. The
                // field is null afterwards, so this instance cannot start the timer again.
                timer.cancel();
                timer = null;
            }
        });

        dialog.show();
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        timer.start();
    }

    /**
     * Drops the milliseconds, then splits whole seconds into minutes and seconds, each padded with
     * a zero below 10. Example: 599500 ms becomes 599 s, so mm=9 and ss=59, giving "09:59". 65000
     * ms gives "01:05".
     */
    public final String formatTime(long time) {
        time = time / 1000;//ms to s
        int ss = (int) (time % 60);
        int mm = (int) (time / 60);
        return (mm > 9 ? mm + "" : "0" + mm) + ":" + (ss > 9 ? ss + "" : "0" + ss);
    }

    public interface CountdownListener {
        void onDismissed();
        void onCommit();
    }
}
