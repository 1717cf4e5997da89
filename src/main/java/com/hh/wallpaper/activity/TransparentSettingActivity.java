/*
 * Settings screen with two seek bars that broadcast their values as they change. Moving the
 * transparency bar sends an intent with action VIDEO_CONTROL_TRANSPARENT and the new value. The
 * volume bar does the same with VIDEO_CONTROL_VOLUME, so any receiver registered for those actions
 * follows the drag as it happens. initViews reads mediaType from the launching intent to decide
 * whether the volume row is shown. The setting button only shows a toast and closes, while the
 * back key also stops FloatWindowService.
 */
package com.hh.wallpaper.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.BaseActivity;
import com.hh.wallpaper.service.FloatWindowService;

import app.login.ToastUtils;

public class TransparentSettingActivity extends BaseActivity {

    @BindView(R.id.sb_transparent)
    public SeekBar sb_transparent;

    @BindView(R.id.sb_volume)
    public SeekBar sb_volume;

    @BindView(R.id.rl_volume)
    public RelativeLayout rl_volume;

    /**
     * Starting positions for the two bars; each progress callback overwrites its value before
     * broadcasting it.
     */
    public int transparentValue = 50;
    public int volumeValue = 0;
    /**
     * Stays 0 when the intent carries no extras, and 0 is also the value that shows the volume
     * row.
     */
    public int mediaType = 0;

    @OnClick({R.id.tv_setting})
    public void clickSetting(View view) {
        // Values were already broadcast while the user dragged, so confirming sends nothing more
        // and only shows a toast before finishing.
        ToastUtils.showToast(this, "设置成功！");
        finish();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void initViews() {
        setTitleTransparent(false);
        setTitle("透明全局壁纸设置");

        if (getIntent().getExtras() != null) {
            mediaType = getIntent().getExtras().getInt("mediaType", 0);
        }

        // The volume control is only shown for media type 0
        rl_volume.setVisibility(mediaType == 0 ? View.VISIBLE : View.GONE);

        // A max of 90 keeps the transparency value in 0..90, so its broadcast never carries more
        // than 90; volume spans 0..100.
        sb_transparent.setMax(90);
        sb_volume.setMax(100);

        // setProgress runs before the listeners are attached, so these starting values are not
        // broadcast.
        sb_transparent.setProgress(transparentValue);
        sb_volume.setProgress(volumeValue);

        sb_transparent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so any progress change is sent: dragging to 30 broadcasts
                // an intent whose "transparent" extra is 30.
                transparentValue = progress;

                Intent intent = new Intent();
                intent.setAction("VIDEO_CONTROL_TRANSPARENT");
                intent.putExtra("transparent", transparentValue);
                sendBroadcast(intent);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sb_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same pattern as transparency: dragging to 70 broadcasts an intent whose "volume"
                // extra is 70.
                volumeValue = progress;

                Intent intent = new Intent();
                intent.setAction("VIDEO_CONTROL_VOLUME");
                intent.putExtra("volume", volumeValue);
                sendBroadcast(intent);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs only on the back path, after super.onBackPressed() has started finishing; leaving
        // through the setting button skips this call.
        stopService(new Intent(getApplicationContext(), FloatWindowService.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transparent_setting;
    }
}
