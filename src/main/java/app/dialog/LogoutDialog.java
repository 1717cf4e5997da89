/*
 * Shows a two-button confirmation dialog as soon as the object is built. The caller's message can
 * replace its body text. Confirm and cancel each call the matching LogoutListener method and then
 * dismiss, so the listener must be non-null by the time either is tapped.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.hh.wallpaper.b.R;

public class LogoutDialog {

    public String message;
    public LogoutListener listener;

    public Dialog dialog;
    public View view;

    public Button cancelButton, confirmButton;
    public Context context;

    /**
     * The message is stored before setup() because setup() reads it to fill the body.
     */
    public LogoutDialog(Context context, String message, LogoutListener listener){
        this.message = message;
        setListener(listener);
        this.context = context;
        setup();
    }

    public void setListener(LogoutListener listener){
        this.listener = listener;
    }

    public final void setup(){
        dialog = new Dialog(context, R.style.dialog);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_login_out, null);

        //标题
        TextView titleView = view.findViewById(R.id.tv_title);
        //设置dialog的宽度为屏幕宽度
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        //内容
        TextView contentView = view.findViewById(R.id.tv_content);
        //取消按钮
        cancelButton = view.findViewById(R.id.bt_cancel);
        //确定按钮
        confirmButton = view.findViewById(R.id.bt_sure);

        // A null or empty message keeps the layout's default body text.
        if(!TextUtils.isEmpty(message)){
            contentView.setText(message);
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.setContentView(view);
        dialog.setCancelable(false);
        // In the platform Dialog, setCanceledOnTouchOutside(true) also turns cancelable back on.
        // Called last, it lets the back key and an outside touch both close the dialog without
        // calling either listener method.
        dialog.setCanceledOnTouchOutside(true);
    }

    public interface LogoutListener {
        void onConfirm();
        void onCancel();
    }
}
