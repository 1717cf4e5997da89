package app.login;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    public static Toast currentToast;

    /**
     * 显示吐司，复用同一个Toast实例
     *
     * @param context 上下文
     * @param message 消息内容
     */
    public static void showToast(Context context, String message) {
        // A null context or empty message shows nothing.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }

        // 根据消息长度决定显示时长
        int duration = message.length() > 10 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;

        // The first call creates the shared Toast on the application context, so it holds no
        // activity. Later calls only swap its text and duration, so a new message replaces the one
        // showing.
        if (currentToast == null) {
            currentToast = Toast.makeText(context.getApplicationContext(), message, duration);
        } else {
            currentToast.setText(message);
            currentToast.setDuration(duration);
        }

        currentToast.show();
    }


}
