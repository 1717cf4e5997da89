/*
 * Shows a non-cancellable progress dialog and turns a URL into a local file path for its listener.
 * A value not starting with "http" is handed back unchanged. A file of the same name already in
 * the app's external files directory is returned without downloading. Otherwise DownloadManager
 * fetches it there while progress updates reach the bar and label. Each of these paths calls its
 * listener method and then dismiss().
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hh.wallpaper.b.R;

import app.login.DownloadManager;

import java.io.File;

/**
 * description: 下载文件进度对话框
 */
public class DownloadDialog {

    public Context context;

    public DownloadListener listener;

    public String url;

    public Dialog dialog;
    public View view;
    public TextView progressText;
    public ProgressBar progressBar;

    public DownloadDialog(Context context, String url, DownloadListener listener){
        this.context = context;
        this.url = url;
        this.listener = listener;
        startDownload();
    }

    public void dismiss(){
        dialog.dismiss();
    }

    public final void startDownload(){
        dialog = new Dialog(context, R.style.dialog);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_download_progress, null);
        //设置dialog的宽度为屏幕宽度
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        //进度条
        progressText = view.findViewById(R.id.tv_progress);
        progressBar = view.findViewById(R.id.progressBar);

        dialog.show();
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Non-http input is treated as already local, so the listener gets the original string.
        if(!url.startsWith("http")) {
            listener.onSuccess(url);
            dismiss();
            return;
        }

        // The file name is everything after the last slash. For example, a URL whose last segment
        // is b.png yields "b.png".
        String fileName = "";
        if (url.lastIndexOf("/") > 0) {
            fileName = url.substring(url.lastIndexOf("/") + 1);
        }

        String path = context.getExternalFilesDir(null).getPath();
        if (!new File(path).exists()) {
            // mkdir creates only the last directory level.
            new File(path).mkdir();
        }

        path = context.getExternalFilesDir(null).getPath() + "/"  + fileName;
        // A file that already exists under the same name counts as downloaded; its size or content
        // is not checked.
        if(new File(path).exists()){
            listener.onSuccess(path);
            dismiss();
            return;
        }

        String finalFileName = fileName;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DownloadManager.getInstance().download(url, context.getExternalFilesDir(null).getPath(), finalFileName, new DownloadManager.DownloadProgressCallback() {
                    @Override
                    public void onProgress(int progress) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressText.setText(progress + "%");
                                progressBar.setProgress(progress);
                            }
                        });
                    }

                    @Override
                    public void onError(Exception e) {
                        // The listener receives only the exception message, which may be null.
                        listener.error(e.getMessage());
                        dismiss();
                    }

                    @Override
                    public void onComplete(File file) {
                        listener.onSuccess(file.getPath());
                        dismiss();
                    }
                });
            }
        });
    }

    public interface DownloadListener {
        void onSuccess(String path);
        void error(String msg);
    }
}
