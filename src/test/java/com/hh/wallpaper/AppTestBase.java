package com.hh.wallpaper;

import android.provider.MediaStore;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.lang.reflect.Field;

import app.network.BizhiApi;
import app.network.BizhiUserApi;
import app.network.PlatformApi;

/**
 * Robolectric runs many tests in one class loader, where a device would start a new process for
 * each launch: after each test, the process-wide state that MyApplication, EventBus and the
 * network layer keep goes, as it would with the process. Each run starts on a device with no
 * wallpaper set yet and an empty media store (DeviceWallpapers, DeviceMediaStore).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startDevice() {
        DeviceWallpapers.set.clear();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new DeviceMediaStore());
    }

    @After
    public void endProcess() throws Exception {
        for (String name : new String[]{"mInstance", "userId", "userInfo"}) {
            clear(MyApplication.class, name);
        }
        MyApplication.innerADMap.clear();
        MyApplication.isBackground = false;
        MyApplication.isHotLaunch = false;
        clear(EventBus.class, "defaultInstance");
        BizhiApi.getInstance().reset();
        BizhiUserApi.getInstance().reset();
        PlatformApi.getInstance().reset();
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
