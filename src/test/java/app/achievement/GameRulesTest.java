/*
 * Checks the game engine's rules against its shipped data: the condition syntax, how effects
 * change plain values, lists and their records, the high and low extremes with the total score,
 * the talent draw odds, the summary thresholds, achievement unlocking and the yearly loop. setUp
 * loads all data into the engine singleton and gives a fresh PropertyManager a known start: CHR 5,
 * INT 3, talents 1001 and 1007, event 10001, age 15. Most checks run against that local manager.
 * The draw and year tests instead use the engine's own managers, because those calls read the
 * engine's state.
 */
package app.achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.calsalix.lib_restart.LifeViewModel;
import com.google.gson.internal.LinkedTreeMap;

import com.hh.wallpaper.AppTestBase;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The rules the game's jobs rest on, on the shipped data.
 */
public class GameRulesTest extends AppTestBase {
    /**
     * A process-wide singleton, so its loaded data and property state carry over between tests.
     */
    private final EventConfig engine = EventConfig.Companion.getInstance();
    private final PropertyManager pm = new PropertyManager();

    @Before
    public void setUp() {
        // The application context is set before syncAll loads the game data.
        LifeViewModel.Companion.setSContext(ApplicationProvider.getApplicationContext());
        engine.syncAll();
        HashMap<String, Object> start = new HashMap<>();
        start.put("CHR", 5);
        start.put("INT", 3);
        start.put("TLT", new ArrayList<>(Arrays.asList("1001", "1007")));
        // After the restart, resetMaxMin makes the high and low records track from these start
        // values; HINT is 3 and HAGE becomes 15 once AGE is set.
        pm.restart(start);
        pm.resetMaxMin();
        pm.addValue("EVT", 10001);
        pm.setValue("AGE", 15);
    }

    private boolean check(String condition) {
        return ConditionParser.Companion.checkCondition(pm, condition);
    }

    /**
     * Turns alternating key, value arguments into an ordered map. Numbers are passed as doubles,
     * matching what Gson yields when it parses JSON into a LinkedTreeMap. An odd count of
     * arguments overruns the array.
     */
    private static LinkedTreeMap<Object, Object> effect(Object... pairs) {
        LinkedTreeMap<Object, Object> map = new LinkedTreeMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void conditionOperatorsOnValuesAndLists() {
        assertTrue(check("CHR>4") && check("CHR>=5") && check("CHR<6") && check("CHR<=5") && check("CHR=5") && check("CHR!=4"));
        assertFalse(check("CHR>5") || check("CHR<5") || check("CHR=4") || check("CHR!=5"));
        // "?[...]" holds when the value is in the list and "![...]" when it is not: AGE 15 is in
        // [10,15] and not in [10,20].
        assertTrue(check("AGE?[10,15]") && check("AGE![10,20]"));
        assertFalse(check("AGE?[10,20]") || check("AGE![15]"));
        // On a list value such as TLT [1001,1007], "?" holds when any listed id is held and "!"
        // when none is; "=" and "!=" test whether the list contains the id.
        assertTrue(check("EVT?[10001,10002]") && check("EVT=10001") && check("TLT?[1007]") && check("TLT![1002]"));
        assertFalse(check("EVT![10001]") || check("EVT!=10001") || check("TLT?[1002,1003]"));
    }

    @Test
    public void conditionGroupsEvaluateLeftToRight() {
        // Empty conditions and empty groups count as true.
        assertTrue(check("") && check("()"));
        assertFalse(check("CHR>4&INT>5"));
        assertTrue(check("CHR>4|INT>5") && check("INT>5|CHR>4"));
        // CHR>9 is false, but the group (INT<4 true & EVT?[10001] true) is true, so the "|" is
        // true.
        assertTrue(check("CHR>9|(INT<4&EVT?[10001])"));
        assertFalse(check("(CHR>9|INT>9)&AGE=15"));
        // (false | (true & true)) & TLT?[1001] true gives true, so nested groups resolve before
        // the outer "&".
        assertTrue(check("(CHR>9|(INT=3&AGE?[15]))&TLT?[1001]"));
    }

    @Test
    public void effectsChangeValuesListsAndRecords() {
        // SPR was never set and counts as 0, so adding -1 gives -1; CHR goes 5 + 2 = 7.
        pm.applyEffect(effect("CHR", 2.0, "SPR", -1.0));
        assertEquals(7, pm.getValue("CHR"));
        assertEquals(-1, pm.getValue("SPR"));
        // RDM adds its point to one of the five properties at random, so only their sum is fixed:
        // 7 + 3 + 0 + 0 - 1, plus 1 = 10.
        pm.applyEffect(effect("RDM", 1.0));
        int sum = 0;
        for (String key : new String[]{"CHR", "INT", "STR", "MNY", "SPR"}) {
            sum += (int) pm.getValue(key);
        }
        assertEquals(5 + 2 + 3 - 1 + 1, sum);
        // A positive TLT amount adds that talent and a negative one removes it. Adding EVT 10001
        // again leaves a single entry.
        pm.applyEffect(effect("TLT", 1002.0, "EVT", 10001.0));
        pm.applyEffect(effect("TLT", -1001.0));
        assertEquals(Arrays.asList("1007", "1002"), pm.getValue("TLT"));
        assertEquals(Arrays.asList("10001"), pm.getValue("EVT"));
        // RTLT counts every talent ever held, here 1001, 1007 and 1002 with the removed 1001 still
        // counted; REVT likewise counts 10001 once.
        assertEquals(3, pm.getValue("RTLT"));
        assertEquals(1, pm.getValue("REVT"));
        pm.addValue("TMS", 2);
        assertEquals(2, pm.getValue("TMS"));
        pm.setValue("EXT", "1007");
        assertEquals("1007", pm.getValue("EXT"));
        assertFalse(pm.isDead());
        // A LIF of -1 is what marks the life as dead.
        pm.applyEffect(effect("LIF", -1.0));
        assertTrue(pm.isDead());
    }

    @Test
    public void extremesAndTheSumFollowTheLife() {
        // CHR goes 5 → 8 → 2, so the high record is 8 and the low record is 2.
        pm.addValue("CHR", 3);
        pm.addValue("CHR", -6);
        assertEquals(8, pm.getValue("HCHR"));
        assertEquals(2, pm.getValue("LCHR"));
        assertEquals(15, pm.getValue("HAGE"));
        // (HCHR 8 + HAGE 15 + HINT 3 + HSTR 0 + HMNY 0 + HSPR 0) * 2 + 15 / 2
        assertEquals(59, pm.getValue("SUM"));
    }

    @Test
    public void drawGivesTenWithTheKeptTalentFirstAndRetriesRaiseTheGrades() {
        TalentManager talents = engine.getTalentManager();
        // makeRandomTalentList reads EXT from the engine's property manager, not from pm. The kept
        // talent 1008 comes first among the ten drawn.
        engine.getPropertyManager().setValue("EXT", "1008");
        List<Talent> kept = talents.makeRandomTalentList(0, 0);
        assertEquals(10, kept.size());
        assertEquals(1008, kept.get(0).getId());
        // Clearing EXT keeps the kept talent from skewing the grade counts below.
        engine.getPropertyManager().setValue("EXT", "");
        int[] base = new int[4];
        int[] raised = new int[4];
        // 4000 rounds of ten draws give 40000 talents for each setting, counted by grade index 0
        // to 3.
        for (int i = 0; i < 4000; i++) {
            for (Talent talent : talents.makeRandomTalentList(0, 0)) {
                base[talent.getGrade()]++;
            }
            for (Talent talent : talents.makeRandomTalentList(100, 100)) {
                raised[talent.getGrade()]++;
            }
        }
        // With no retries or achievements the grades grow rarer as they rise, yet grade 3 still
        // occurs.
        assertTrue(base[0] > base[1] && base[1] > base[2] && base[2] > base[3] && base[3] > 0);
        // Arguments of 100 and 100 lift the odds: grade 2 appears more often and grade 3 more than
        // twice as often.
        assertTrue(raised[2] > base[2] && raised[3] > base[3] * 2);
    }

    @Test
    public void drawFallsBackToALowerGradeWhenTheTableHasNoneOfTheRolledOne() {
        // A one-talent table in Gson's parsed shape, with id and grade as strings.
        LinkedTreeMap<String, Object> talent = new LinkedTreeMap<>();
        talent.put("id", "1");
        talent.put("grade", "0");
        talent.put("effect", new LinkedTreeMap<>());
        LinkedTreeMap<String, Object> table = new LinkedTreeMap<>();
        table.put("1", talent);
        TalentManager talents = new TalentManager();
        talents.loadTalents(table);
        // With raised odds most rolls land above grade 0, where the table has nothing, so every
        // draw must fall back to talent 1; twenty rounds make such rolls all but certain.
        for (int i = 0; i < 20; i++) {
            for (Talent drawn : talents.makeRandomTalentList(100, 100)) {
                assertEquals(1, drawn.getId());
            }
        }
    }

    @Test
    public void summaryJudgesByTheHighestThresholdReached() {
        // The lookup takes the row with the highest threshold at or below the value. CHR 8 lands
        // on "优秀", grade 1.
        SummaryBean chr = SummaryManager.SummaryLookup.findSummary("CHR", 8);
        assertEquals("优秀", chr.getJudge());
        assertEquals(1, chr.getGrade());
        // A negative value still finds the lowest row.
        assertEquals("地狱", SummaryManager.SummaryLookup.findSummary("CHR", -3).getJudge());
        assertEquals("逆天", SummaryManager.SummaryLookup.findSummary("MNY", 30).getJudge());
        assertEquals("识海", SummaryManager.SummaryLookup.findSummary("INT", 25).getJudge());
        assertEquals("盛年", SummaryManager.SummaryLookup.findSummary("AGE", 20).getJudge());
        assertEquals(3, SummaryManager.SummaryLookup.findSummary("SUM", 115).getGrade());
    }

    @Test
    public void achievementsUnlockOnceOnTheirOpportunityAndCondition() {
        AchievementManager achievements = engine.getAchievementManager();
        // No achievement is tied to the START opportunity here, so none unlock.
        achievements.unlockAchievements("START", pm);
        assertEquals(0, pm.getValue("CACHV"));
        achievements.unlockAchievements("END", pm);
        // 101 (AGE>=0) and 104 (TLT?[1007,1008]); not 102 (AGE>=20) nor 103 (TMS>=10)
        assertEquals(2, pm.getValue("CACHV"));
        assertTrue(ShadowToast.showedToast("解锁成就「天选之人」!"));
        assertTrue(achievements.isAchieved("101", pm) && achievements.isAchieved("104", pm));
        assertFalse(achievements.isAchieved("102", pm));
        // With AGE now 20, a second END unlocks 102 as well; 101 and 104 are not counted again, so
        // the total goes from 2 to 3.
        pm.setValue("AGE", 20);
        achievements.unlockAchievements("END", pm);
        assertEquals(3, pm.getValue("CACHV"));
        assertTrue(achievements.getAchievementList(pm).get(1).isAchieved());
    }

    @Test
    public void aYearFiresTalentsWithinTheirLimitAndTheLastAgeEndsTheLife() {
        // Sets up the engine's own life: STR 10 keeps it going to the last age, with talents 1001
        // and 1006.
        HashMap<String, Object> start = new HashMap<>();
        start.put("STR", 10);
        start.put("TLT", new ArrayList<>(Arrays.asList("1001", "1006")));
        engine.setupProperties(start);
        List<String> fired = new ArrayList<>();
        AgeContent year;
        int age = 0;
        // A do-while, so the final year, the one that reports isEnd, is still checked.
        do {
            year = engine.nextAge();
            assertEquals(age++, year.getAge());
            for (Object line : year.getContent()) {
                // Only GradedContent lines are talent firings, recorded as age followed by name.
                if (line instanceof GradedContent) {
                    fired.add(year.getAge() + ((GradedContent) line).getName());
                }
            }
        } while (!year.isEnd());
        // 1001 fires once at birth; 1006 fires at 10 and again at 20.
        assertEquals(Arrays.asList("0天生丽质", "10神童", "20神童"), fired);
        assertEquals(20, year.getAge());
        assertTrue(year.getContent().contains(new EventContent("EVT", "你寿终正寝。", "")));
    }
}
