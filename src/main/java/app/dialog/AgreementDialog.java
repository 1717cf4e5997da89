/*
 * Shows the startup agreement prompt. It inflates the layout, puts the app name into the title,
 * wires the confirm and cancel buttons to the ActionCallback and shows the dialog. Last, it turns
 * the two bracketed agreement titles in the body into tappable links. Confirm calls onConfirm and
 * dismisses. Cancel finishes the hosting Activity, calls onCancel and dismisses. The agree row
 * toggles its icon but is hidden once the dialog is shown.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hh.wallpaper.activity.WebViewActivity;
import com.hh.wallpaper.b.R;

import app.callback.ActionCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AgreementDialog {

    public ActionCallback listener;

    public Dialog dialog;

    public View view;
    public Context context;
    public LinearLayout agreeLayout;
    public TextView cancelButton, confirmButton;
    public ImageView checkIcon;

    public AgreementDialog(Context context, ActionCallback listener){
        this.listener = listener;
        this.context = context;
        setup();
    }

    public final void setup(){
        dialog = new Dialog(context, R.style.dialog);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_app_start, null);
        //设置dialog的宽度为屏幕宽度
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        //标题
        TextView titleView = view.findViewById(R.id.tv_title);
        String title = titleView.getText().toString();
        // replaceAll takes a regex, but "app_name" has no metacharacters, so every literal
        // occurrence in the layout title is replaced with the app_name string resource.
        title = title.replaceAll("app_name", context.getResources().getString(com.qq.e.R.string.app_name));
        titleView.setText(title);
        //协议内容
        TextView contentView = view.findViewById(R.id.tv_content);

        agreeLayout = view.findViewById(R.id.ll_agree);
        checkIcon = view.findViewById(R.id.img_checked);

        agreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the icon's selected state, which is the only record of the
                // checkbox.
                checkIcon.setSelected(!checkIcon.isSelected());
            }
        });
        //取消按钮
        cancelButton = view.findViewById(R.id.bt_cancel);
        //确定按钮
        confirmButton = view.findViewById(R.id.bt_sure);


        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkIcon.isSelected();
                listener.onConfirm();
                dialog.dismiss();
            }
        });

        // The cast requires the context to be an Activity, or the tap throws ClassCastException.
        // finish() only requests the close, so onCancel and dismiss still run afterwards.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)context).finish();
                listener.onCancel();
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Hidden after show, so the user never sees the check row and cannot toggle it.
        agreeLayout.setVisibility(View.GONE);
        //协议链接设置放在最后
        contentView.setText(contentView.getText().toString() + "\n\n点击【同意】，即表示您已阅读并同意上述协议和政策。");
        // The closing sentence is appended before linking because linkifyAgreements reads the
        // view's current text. In the reverse order, this setText would replace the styled text
        // and drop the links.
        linkifyAgreements(contentView);
    }

    /**
     * Builds one SpannableString from the current text. For every match of the first title it adds
     * a click span that opens WebViewActivity page 0, and for every match of the second title one
     * that opens page 1. Each match also gets a primary-color span over the same range. Both loops
     * add spans to the same object, so the second setText keeps the first loop's links. If neither
     * title occurs, the text and movement method are left unchanged.
     */
    public void linkifyAgreements(TextView contentView){
        String text = contentView.getText().toString();
        SpannableString spannableString = new SpannableString(text);
        // 使用正则表达式匹配所有《用户协议》
        Matcher matcher = Pattern.compile("《用户协议》").matcher(text);
        while (matcher.find()) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.goWebView(context, 0);
                }
            };
            spannableString.setSpan(clickableSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置协议所有《》中字体颜色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary));
            spannableString.setSpan(foregroundColorSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置 TextView 的 text
            contentView.setText(spannableString);
            // Without LinkMovementMethod the TextView would not route taps to the ClickableSpan.
            // Calling setText and this inside the loop simply re-applies the same object on every
            // match.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // 获取《隐私政策》并添加监听器
        Matcher matcherPrivacy = Pattern.compile("《隐私政策》").matcher(text);
        while (matcherPrivacy.find()) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.goWebView(context, 1);
                }
            };
            spannableString.setSpan(clickableSpan, matcherPrivacy.start(), matcherPrivacy.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置协议所有《》中字体颜色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary));
            spannableString.setSpan(foregroundColorSpan, matcherPrivacy.start(), matcherPrivacy.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置 TextView 的 text
            contentView.setText(spannableString);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

}
