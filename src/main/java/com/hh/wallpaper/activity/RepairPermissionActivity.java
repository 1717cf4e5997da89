/*
 * Shows whether four settings are granted and sends the user to the matching system screens:
 * storage, overlay, writing system settings and the battery-optimization exemption. onResume calls
 * autoRequestPermission, which reads those states and writes each into a status label as text plus
 * selected flag. clickPermission uses the flags of three rows to skip ones already granted.
 * Because the states are read again on every resume, returning from a settings screen refreshes
 * the labels.
 */
package com.hh.wallpaper.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.BaseActivity;
import com.hh.wallpaper.service.MyAccessibilityService;

import app.dialog.LogoutDialog;
import app.login.AutoStartUtil;
import app.login.AccessibilityUtil;

public class RepairPermissionActivity extends BaseActivity {
    @BindView(R.id.tv_readPermission)
    public TextView tv_readPermission;

    @BindView(R.id.tv_floatPermission)
    public TextView tv_floatPermission;

    @BindView(R.id.tv_updateSystem)
    public TextView tv_updateSystem;

    @BindView(R.id.tv_whiteList)
    public TextView tv_whiteList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair;
    }

    @Override
    public void initViews() {
        setTitle("修复工具");
    }

    /**
     * The storage and overlay rows both open this app's details page, and the system row opens the
     * write-settings screen for this package. The battery row asks for the exemption even when
     * already granted, and the auto-start row hands off to AutoStartUtil.
     */
    @OnClick({R.id.rl_updateSystem, R.id.rl_readPermission, R.id.rl_floatPermission, R.id.rl_whiteList, R.id.rl_autoStart})
    public void clickPermission(View v) {
        switch (v.getId()) {
            case R.id.rl_updateSystem:
                // The selected flag comes from autoRequestPermission, so tapping a granted row
                // does nothing.
                if (tv_updateSystem.isSelected()) {
                    return;
                }
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.rl_readPermission:
                if (tv_readPermission.isSelected()) {
                    return;
                }
                openSetting();
                break;
            case R.id.rl_floatPermission:
                if (tv_floatPermission.isSelected()) {
                    return;
                }
                openSetting();
                break;
            case R.id.rl_whiteList:
                requestIgnoreBatteryOptimizations();
                break;
            case R.id.rl_autoStart:
                AutoStartUtil.openAutoStartSetting(this);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from a settings screen, so the labels reflect
        // changes made there.
        autoRequestPermission();
    }

    private void autoRequestPermission() {

        boolean isIgnoreBattery = isIgnoringBatteryOptimizations();
        boolean isChangeSystemSetting = true;
        // Below API 23 the write-settings and storage checks stay true, since those runtime checks
        // do not exist there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            isChangeSystemSetting = false;
        }
        boolean isOpenAccess = AccessibilityUtil.isAccessibilityServiceEnabled(this, MyAccessibilityService.class);
        boolean isCanFloat = AccessibilityUtil.canDrawOverlays(this);
        boolean isStorageGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            isStorageGranted = false;
        }


        // Text and selected flag are set together; the flag is what clickPermission reads to skip
        // a row.
        tv_floatPermission.setText(isCanFloat ? "已开启" : "未开启");
        tv_floatPermission.setSelected(isCanFloat);
        tv_readPermission.setText(isStorageGranted ? "已开启" : "未开启");
        tv_readPermission.setSelected(isStorageGranted);
        tv_updateSystem.setText(isChangeSystemSetting ? "已开启" : "未开启");
        tv_updateSystem.setSelected(isChangeSystemSetting);
        tv_whiteList.setText(isIgnoreBattery ? "已开启" : "未开启");
        tv_whiteList.setSelected(isIgnoreBattery);
    }

    /**
     * Refreshes the storage and overlay labels. If the accessibility service is off and either
     * permission is missing, it builds a dialog whose confirm opens accessibility settings.
     * Otherwise, while isFirst is true and one is missing, it builds a dialog whose confirm
     * re-runs autoRequestPermission. Confirm clears isFirst and cancel sets it again, so after a
     * confirm the second dialog is skipped until a cancel.
     */
    private void checkPermissionAndRequest() {
        boolean isOpenAccess = AccessibilityUtil.isAccessibilityServiceEnabled(this, MyAccessibilityService.class);
        boolean isCanFloat = AccessibilityUtil.canDrawOverlays(this);
        boolean isStorageGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            isStorageGranted = false;
        }
        tv_floatPermission.setText(isCanFloat ? "已开启" : "未开启");
        tv_floatPermission.setSelected(isCanFloat);
        tv_readPermission.setText(isStorageGranted ? "已开启" : "未开启");
        tv_readPermission.setSelected(isStorageGranted);
        if (!isOpenAccess && (!isCanFloat || !isStorageGranted)) {
            new LogoutDialog(this, getResources().getString(R.string.open_accessibility_tip), new LogoutDialog.LogoutListener() {
                @Override
                public void onConfirm() {
                    isFirst = false;
                    AccessibilityUtil.openAccessibilitySettings(RepairPermissionActivity.this);
                }

                @Override
                public void onCancel() {
                    isFirst = true;
                }
            });
        } else if (isFirst && (!isCanFloat || !isStorageGranted)) {
            new LogoutDialog(this, getResources().getString(R.string.open_other_tip), new LogoutDialog.LogoutListener() {
                @Override
                public void onConfirm() {
                    isFirst = false;
                    autoRequestPermission();
                }

                @Override
                public void onCancel() {
                    isFirst = true;
                }
            });
        }
    }

    /**
     * Gates the second dialog in checkPermissionAndRequest; it starts true and only that method's
     * dialog callbacks change it.
     */
    public boolean isFirst = true;

    /**
     * Opens the app details page, then broadcasts an intent that carries only the given action.
     */
    private void goRequestPermission(String action) {
        openSetting();
        Intent intent = new Intent();
        intent.setAction(action);
        sendBroadcast(intent);
    }


    // 当前应用是否被加入电池优化的白名单，即“无限制”
    private boolean isIgnoringBatteryOptimizations() {
        // Defaults to true, so devices below API 23 or without a PowerManager count as exempt and
        // the row shows as granted.
        boolean isIgnoring = true;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }

        return isIgnoring;
    }

    /**
     * Any exception from starting the request screen is printed and ignored, so the tap simply has
     * no effect.
     */
    public void requestIgnoreBatteryOptimizations() {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens this app's system details page, where the user grants permissions by hand; NEW_TASK is
     * added as for the write-settings intent.
     */
    private void openSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
