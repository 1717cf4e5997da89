/*
 * Drives the game's screens as a player would, under Robolectric. openMain hosts the game's main
 * fragment in a bare FragmentActivity and waits for the game data to load. Each later step clicks
 * a button, idles the main looper, and hands the intent that the click started to next, which
 * builds the RestartPublicActivity it names. The helpers chain talentDraw → setProperty → end →
 * summary, so each later test replays the full path from the start. Every controller is kept for
 * tearDown to close, the engine singleton is released after each test, and the tests compare what
 * the screens show with the engine's managers.
 */
package com.calsalix.lib_restart;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calsalix.lib_restart.fragment.RestartMainFragmentRestart;
import com.hh.wallpaper.AppTestBase;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.achievement.RestartEvent;
import app.achievement.EventConfig;
import app.achievement.SummaryManager;
import app.achievement.Talent;
import app.achievement.TalentBean;
import app.restart.achievement.FragmentListener;

/**
 * The game's jobs, each reached as a player reaches it: the main game screen (MainActivity's fourth
 * tab) in an activity, then the game's own buttons and the host activities that its launcher starts.
 */
public class GameJobsTest extends AppTestBase {
    /**
     * The same singleton the screens use, so tests can read its managers to check what the UI
     * shows.
     */
    private final EventConfig engine = EventConfig.Companion.getInstance();
    /**
     * Every activity built in a test, in build order; index 0 is the main host, which later tests
     * click again.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void tearDown() {
        // The engine outlives each test instance, so it is released after every test along with
        // the activities.
        engine.release();
        for (ActivityController<?> controller : controllers) {
            controller.close();
        }
    }

    private FragmentActivity openMain() throws InterruptedException {
        // setup takes the activity through create, start and resume.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controllers.add(controller);
        // commitNow attaches the fragment at once rather than on a later looper pass.
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new RestartMainFragmentRestart()).commitNow();
        // Polls in real time, up to 250 × 20 ms = 5 s, until achievements appear. It returns even
        // if they never do, leaving the later asserts to fail.
        for (int i = 0; i < 250 && engine.getAchievementManager().achievements.isEmpty(); i++) {
            Thread.sleep(20);
        }
        return controller.get();
    }

    private Activity click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posted before the caller asserts.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    // The host activity that the game's launcher started last
    private Activity next(Activity from) {
        // Taking the intent removes it from the shadow's queue. If the click started nothing it is
        // null, and the test fails here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(RestartPublicActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the started intent itself, so the host gets whatever extras the launcher put
        // in.
        ActivityController<RestartPublicActivity> controller = Robolectric.buildActivity(RestartPublicActivity.class, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private Activity talentDraw() throws InterruptedException {
        // Read inside out: open main, tap restart, open the draw-card host, tap draw ten, open the
        // talent list host.
        return next(click(next(click(openMain(), R.id.cl_restart_now)), R.id.tv_bleed_ten));
    }

    private void pickTalent(RecyclerView list, int position) {
        // The holder must already be laid out; the ten drawn talents fit on the first screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private Activity setProperty() throws InterruptedException {
        Activity draw = talentDraw();
        RecyclerView list = draw.findViewById(R.id.recycler_view);
        // Picks exactly three, the number the choose button needs before it moves on.
        for (int i = 0; i < 3; i++) {
            pickTalent(list, i);
        }
        return next(click(draw, R.id.tv_choose_talent));
    }

    // Strong (STR 10 first), so that the life lasts to its last age
    private Activity end() throws InterruptedException {
        Activity screen = setProperty();
        // Ten taps fill a row to its cap of 10 while the pool lasts. The rows after it take what
        // remains, and start needs the pool fully spent.
        for (int id : new int[]{R.id.layout_property3, R.id.layout_property1, R.id.layout_property2, R.id.layout_property4}) {
            for (int i = 0; i < 10; i++) {
                screen.findViewById(id).findViewById(R.id.iv_property_add).performClick();
            }
        }
        return next(click(screen, R.id.tv_start));
    }

    private void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same spot, 50 ms apart, form a tap the life list reacts to.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(getMainLooper()).idle();
    }

    private Activity summary() throws InterruptedException {
        Activity end = end();
        // Each tap moves the life on; at most 30 taps are made while the summary button is still
        // hidden.
        for (int i = 0; i < 30 && end.findViewById(R.id.tv_summary).getVisibility() != View.VISIBLE; i++) {
            tap(end.findViewById(R.id.recycler_view));
        }
        return next(click(end, R.id.tv_summary));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String row(RecyclerView list, int position) {
        // Scrolling first makes sure the row has a laid-out holder; idling lets the layout run.
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void mainScreenShowsItsButtonsAndLoadsTheGameData() throws InterruptedException {
        // Emptying the tables makes openMain wait for a fresh load, so the counts below prove the
        // data was loaded again.
        engine.getAchievementManager().achievements.clear();
        engine.getEventManager().getEventMap().clear();
        FragmentActivity main = openMain();
        assertNotNull(main.findViewById(R.id.cl_restart_now));
        assertNotNull(main.findViewById(R.id.iv_achievement));
        assertNotNull(((View) main.findViewById(R.id.iv_achievement).getParent()).getBackground());
        assertEquals(4, engine.getAchievementManager().achievements.size());
        assertEquals(10, engine.getEventManager().getEventCount());
        assertEquals(8, engine.getTalentManager().getTalentCount());
        // The property manager has an entry for age 20, the shipped last age.
        assertEquals(20, engine.getPropertyManager().getAge("20").getAge());
    }

    @Test
    public void drawTenOpensTheTalentDraw() throws InterruptedException {
        Activity draw = next(click(openMain(), R.id.cl_restart_now));
        Activity talents = next(click(draw, R.id.tv_bleed_ten));
        // The draw-card host finishes once it has started the talent list.
        assertTrue(draw.isFinishing());
        assertEquals(10, ((RecyclerView) talents.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void talentDrawPicksThreeOfTenAndGoesOnToTheProperties() throws InterruptedException {
        Activity draw = talentDraw();
        RecyclerView list = draw.findViewById(R.id.recycler_view);
        ChooseTalentAdapter adapter = (ChooseTalentAdapter) list.getAdapter();
        pickTalent(list, 0);
        pickTalent(list, 1);
        // Picking position 1 a second time deselects it, leaving one of three.
        pickTalent(list, 1);
        assertEquals("已选1/3，选好了", text(draw, R.id.tv_choose_talent));
        click(draw, R.id.tv_choose_talent);
        // With fewer than three picks the button starts nothing.
        assertEquals(null, shadowOf(draw).getNextStartedActivity());
        pickTalent(list, 2);
        pickTalent(list, 3);
        assertEquals("已选3/3，选好了", text(draw, R.id.tv_choose_talent));
        // getSelectData is in pick order, so position 0 comes first.
        assertTrue(adapter.getSelectData().get(0).isSelected());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_talent_selected).getVisibility());
        Activity properties = next(click(draw, R.id.tv_choose_talent));
        assertTrue(draw.isFinishing());
        // The chosen talents become the engine's talent slots, and the property screen shows their
        // names.
        assertEquals(adapter.getSelectData(), engine.getTalentManager().getTalentSlots());
        assertEquals(engine.getTalentManager().getTalentSlots().get(2).getTalent().getName(), text(properties, R.id.tv_talent3));
    }

    @Test
    public void setPropertySpendsThePoolWithinZeroToTen() throws InterruptedException {
        Activity screen = setProperty();
        // The pool is 20 plus the status of each chosen talent.
        int pool = 20;
        for (TalentBean bean : engine.getTalentManager().getTalentSlots()) {
            pool += bean.getTalent().getStatus();
        }
        assertEquals(String.valueOf(pool), text(screen, R.id.tv_available_value));
        click(screen, R.id.tv_start);
        // Start refuses with this toast while any points are unspent.
        assertEquals("您还有" + pool + "点属性没有分配！", ShadowToast.getTextOfLatestToast());
        View row = screen.findViewById(R.id.layout_property1);
        assertEquals("颜值", text(row, R.id.tv_property_desc));
        // Minus is disabled at 0, and after eleven taps add stops at 10 and is disabled.
        assertFalse(row.findViewById(R.id.iv_property_minus).isEnabled());
        for (int i = 0; i < 11; i++) {
            row.findViewById(R.id.iv_property_add).performClick();
        }
        assertEquals("10", text(row, R.id.tv_property_value));
        assertFalse(row.findViewById(R.id.iv_property_add).isEnabled());
        assertEquals(String.valueOf(pool - 10), text(screen, R.id.tv_available_value));
        row.findViewById(R.id.iv_property_minus).performClick();
        assertEquals("9", text(row, R.id.tv_property_value));
        // Each of 30 random spreads must keep every row within 0 to 10 and use up the whole pool.
        for (int n = 0; n < 30; n++) {
            click(screen, R.id.tv_random);
            int total = 0;
            for (int id : new int[]{R.id.layout_property1, R.id.layout_property2, R.id.layout_property3, R.id.layout_property4}) {
                int value = Integer.parseInt(text(screen.findViewById(id), R.id.tv_property_value));
                assertTrue(value >= 0 && value <= 10);
                total += value;
            }
            assertEquals(pool, total);
        }
        assertEquals("0", text(screen, R.id.tv_available_value));
        Activity life = next(click(screen, R.id.tv_start));
        assertTrue(screen.isFinishing());
        // One restart value per property, four in all.
        assertEquals(4, engine.restartValues().size());
        assertNotNull(life.findViewById(R.id.tv_auto));
    }

    @Test
    public void lifeRunsYearByYearUntilDeath() throws InterruptedException {
        Activity life = end();
        RecyclerView list = life.findViewById(R.id.recycler_view);
        // The first tap shows year 0.
        tap(list);
        String first = row(list, 0);
        assertTrue(first, first.startsWith("0岁: ") && first.contains("你出生了。"));
        for (TalentBean bean : engine.getTalentManager().getTalentSlots()) {
            Talent talent = bean.getTalent();
            // Talents with no condition fire at birth, in this text form.
            if (talent.getCondition().isEmpty()) {
                assertTrue(first, first.contains("天赋「" + talent.getName() + "」发动：" + talent.getDesc()));
            }
        }
        // The header row for CHR shows the manager's current value.
        View chr = life.findViewById(R.id.layout_end1);
        assertEquals("颜值", text(chr, R.id.tv_title));
        assertEquals(String.valueOf(engine.getPropertyManager().getValue("CHR")), text(chr, R.id.tv_value));
        // Double speed adds a row within 400 ms; a second click on it stops play, so no row
        // arrives in the next 800 ms.
        click(life, R.id.tv_auto2x);
        assertEquals(2, list.getAdapter().getItemCount());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(3, list.getAdapter().getItemCount());
        click(life, R.id.tv_auto2x);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(3, list.getAdapter().getItemCount());
        // Normal auto play runs on; up to 25 × 800 ms is allowed for the life to reach its end.
        click(life, R.id.tv_auto);
        for (int i = 0; i < 25 && life.findViewById(R.id.tv_summary).getVisibility() != View.VISIBLE; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(800));
        }
        assertEquals(View.VISIBLE, life.findViewById(R.id.tv_summary).getVisibility());
        assertEquals(View.GONE, life.findViewById(R.id.tv_auto).getVisibility());
        assertTrue(engine.getPropertyManager().isDead());
        assertEquals(20, engine.getPropertyManager().getValue("AGE"));
        // One row per year for ages 0 through 20.
        assertEquals(21, list.getAdapter().getItemCount());
        // Once the life ends nothing stays scheduled. Robolectric reports Duration.ZERO when the
        // main looper has no pending task, so auto play has stopped.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void summaryJudgesSevenValuesAndKeepsAtMostOneTalent() throws InterruptedException {
        Activity screen = summary();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        String[] names = {"颜值", "智力", "体质", "家境", "快乐", "享年", "总评"};
        assertEquals(names.length, list.getAdapter().getItemCount());
        for (int i = names.length - 1; i >= 0; i--) {
            assertTrue(row(list, i), row(list, i).startsWith(names[i] + ": "));
        }
        // The CHR row's background colour is the colour of the grade that CHR's value judges to.
        int chr = (int) engine.getPropertyManager().getValue("CHR");
        int grade = SummaryManager.SummaryLookup.findSummary("CHR", chr).getGrade();
        int[] colors = {R.color.summary_grade0_color, R.color.summary_grade1_color, R.color.summary_grade2_color, R.color.summary_grade3_color};
        assertEquals(screen.getColor(colors[grade]), ((ColorDrawable) list.findViewHolderForAdapterPosition(0).itemView.getBackground()).getColor());
        assertEquals(engine.getTalentManager().getTalentSlots().get(0).getTalent().getName(), text(screen, R.id.tv_talent1));
        click(screen, R.id.cl_talent1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_talent1).getVisibility());
        // Choosing talent 2 clears talent 1, and choosing it again clears it too, so at most one
        // talent is kept.
        click(screen, R.id.cl_talent2);
        assertEquals(View.GONE, screen.findViewById(R.id.iv_talent1).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_talent2).getVisibility());
        click(screen, R.id.cl_talent2);
        assertEquals(View.GONE, screen.findViewById(R.id.iv_talent2).getVisibility());
    }

    @Test
    public void restartClosesTheGameUnlocksAchievementsAndKeepsTheTalent() throws InterruptedException {
        Activity screen = summary();
        FragmentActivity main = (FragmentActivity) controllers.get(0).get();
        int kept = engine.getTalentManager().getTalentSlots().get(1).getTalent().getId();
        click(screen, R.id.cl_talent2);
        click(screen, R.id.cl_restart_now);
        assertTrue(screen.isFinishing());
        // The restart count and the unlocked achievements are stored in MMKV; ACHV begins with
        // 101.
        assertEquals(1, MMKV.defaultMMKV().decodeInt("RETRY_COUNT", 0));
        assertTrue(ShadowToast.showedToast("解锁成就「初入人世」!"));
        // The kept talent's id is stored in EXT, which the next draw reads.
        assertEquals(String.valueOf(kept), engine.getPropertyManager().getValue("EXT"));
        assertTrue(MMKV.defaultMMKV().decodeString("ACHV", "").startsWith("[\"101, "));
        // In the next draw the kept talent is the first card.
        Activity draw = next(click(next(click(main, R.id.cl_restart_now)), R.id.tv_bleed_ten));
        View first = ((RecyclerView) draw.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(engine.getTalentManager().getTalentById(String.valueOf(kept)).getDesc(), text(first, R.id.tv_choose_talent_content));
    }

    @Test
    public void achievementsScreenShowsTheRecords() throws InterruptedException {
        FragmentActivity main = openMain();
        Activity screen = next(click(main, R.id.iv_achievement));
        // Before any restart, every count and rate is at zero.
        assertEquals("已重开0次", text(screen, R.id.tv_title1));
        assertEquals("抽到紫色概率不变", text(screen, R.id.tv_content1));
        assertEquals("成就达成0个", text(screen, R.id.tv_title2));
        assertEquals("抽到橙色概率不变", text(screen, R.id.tv_content2));
        assertEquals("0%", text(screen, R.id.tv_content3));
        assertEquals("0%", text(screen, R.id.tv_content4));
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("初入人世", text(grid.findViewHolderForAdapterPosition(0).itemView, R.id.tv_title));
        // Locked achievements hide their titles.
        assertEquals("???", text(grid.findViewHolderForAdapterPosition(1).itemView, R.id.tv_title));
        click(screen, R.id.tv_rank_title);
        assertEquals("别卷了，没有排行榜！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hostListenerHearsScreensAndTakesTheRestartOver() throws InterruptedException {
        List<String> shown = new ArrayList<>();
        int[] asked = {0};
        // The listener hears each fragment shown and is asked before a restart; answering true
        // takes the restart over.
        engine.setListener(new FragmentListener() {
            @Override
            public void onFragmentShown(@NonNull Fragment fragment) {
                shown.add(fragment.getClass().getSimpleName());
            }

            @Override
            public boolean onShowAdRequested() {
                asked[0]++;
                return true;
            }
        });
        Activity screen = summary();
        assertEquals("DrawCardFragmentRestart", shown.get(0));
        assertEquals("SummaryFragmentRestart", shown.get(shown.size() - 1));
        click(screen, R.id.cl_restart_now);
        assertEquals(1, asked[0]);
        // The summary stays open until a RestartEvent is posted on EventBus.
        assertFalse(screen.isFinishing());
        EventBus.getDefault().post(new RestartEvent());
        assertTrue(screen.isFinishing());
        // After release the listener no longer hears screens: opening the achievements screen
        // leaves the summary as the last one recorded.
        engine.release();
        next(click((FragmentActivity) controllers.get(0).get(), R.id.iv_achievement));
        assertEquals("SummaryFragmentRestart", shown.get(shown.size() - 1));
    }
}
