package com.hh.wallpaper;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.hh.wallpaper.b.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.login.AppPrefs;

public class StartTest extends AppTestBase {
    private final AppRunner runner = new AppRunner();

    public StartTest() throws Exception {
    }

    @After
    public void stopRunner() {
        runner.stop();
    }

    @Test
    public void agreeingOpensTheHomeTabAsAGuest() {
        runner.launch();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertNotNull(agreement.findViewById(R.id.bt_sure));
        agreement.findViewById(R.id.bt_sure).performClick();
        assertTrue(runner.until(() -> runner.top() instanceof MainActivity));
        Activity top = runner.top();
        assertTrue(top.findViewById(R.id.img_home).isSelected());
        assertNotNull(MyApplication.getUserInfo());
        assertTrue(MyApplication.getUserInfo().isVisitor());
        assertTrue(AppPrefs.isAgreed(top));
    }

    @Test
    public void aSecondLaunchGoesStraightToTheHomeTab() {
        AppPrefs.saveAgreed(AppRunner.app(), true);
        runner.launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(runner.until(() -> runner.top() instanceof MainActivity));
    }
}
