package com.calsalix.lib_restart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.hh.wallpaper.AppRunner;
import com.hh.wallpaper.AppTestBase;
import com.hh.wallpaper.MainActivity;

import org.junit.Test;

import app.achievement.EventConfig;
import app.login.AppPrefs;

/**
 * The game as MainActivity's fourth tab joins it: MainActivity takes the game's restart over and
 * ends it, closing the game's screens, after the reward ad.
 */
public class GameTabTest extends AppTestBase {

    @Test
    public void mainActivityEndsTheGamesRestartAfterTheRewardAd() throws Exception {
        AppRunner runner = new AppRunner();
        AppPrefs.saveAgreed(AppRunner.app(), true);
        MainActivity main = runner.start(new Intent(AppRunner.app(), MainActivity.class));
        runner.run(1000);
        main.findViewById(com.hh.wallpaper.b.R.id.ll_ring).performClick();
        runner.run(500);
        main.findViewById(R.id.cl_restart_now).performClick();
        Activity drawCard = runner.run(500);
        assertEquals(RestartPublicActivity.class, drawCard.getClass());

        assertTrue(EventConfig.Companion.getInstance().isFinished());
        assertEquals(main, runner.run(1000));
        assertTrue(drawCard.isDestroyed());
        runner.stop();
    }
}
