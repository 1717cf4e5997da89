/*
 * Plays a bundled video in a loop as a preview screen and leaves the screen when the go button is
 * tapped. In initViews, playback starts once the player is prepared and restarts from zero on
 * completion. The go button opens MainActivity and then LoginByWxActivity with isFromSplash set,
 * then finishes this screen. onPause saves the playback position and onResume seeks back to it.
 */
package com.hh.wallpaper.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;

import com.hh.wallpaper.MainActivity;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.BaseActivity;

public class PreviewSplashActivity extends BaseActivity {
    //    视频VideoView
    @BindView(R.id.myVideoView)
    public VideoView videoView;
    public int loadVideoCount = 5;
    /**
     * Milliseconds from getCurrentPosition, saved in onPause; it is still 0 on the first onResume,
     * so playback begins at the start.
     */
    private int mVideoCurrentPosition = 0;
    @BindView(R.id.img_go)
    public TextView img_go;

    @Override
    public void initViews() {
        //        不加载广告
        isLoadInnerAd = false;
//        视频文件
        String videoPath = "android.resource://" + getPackageName() + "/2131623937";
//        初始化视频资源
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoView.start();
            }
        });
        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // 重头开始播放
                videoView.seekTo(0);
                videoView.start();
            }
        });
        img_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MainActivity is started first, so LoginByWxActivity opens on top of it. finish
                // then removes this screen from the back stack.
                startActivity(new Intent(PreviewSplashActivity.this, MainActivity.class));
                startActivity(new Intent(PreviewSplashActivity.this, LoginByWxActivity.class).putExtra("isFromSplash", true));
                finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoCurrentPosition = videoView.getCurrentPosition();// 记录视频播放的位置
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on first display, before the player is prepared, where start is repeated once
        // onPrepared fires.
        videoView.seekTo(mVideoCurrentPosition);// 跳到之前的位置播放
        videoView.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_splash;
    }

}
