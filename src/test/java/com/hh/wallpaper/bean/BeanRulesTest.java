/*
 * Builds UserInfo and MyAppServerConfigInfo from JSON with Gson and checks the values their
 * getters derive: membership status, visitor status and the server-switch defaults. Gson's
 * fromJson(String) reads leniently, which is why the unquoted keys and single-quoted strings
 * parse.
 */
package com.hh.wallpaper.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import com.hh.wallpaper.AppTestBase;
import org.junit.Test;

/**
 * The rules in the server beans that membership, ads and the Mine tab rest on.
 */
public class BeanRulesTest extends AppTestBase {

    private static UserInfo user(String json) {
        return new Gson().fromJson(json, UserInfo.class);
    }

    @Test
    public void memberStatusHoldsOnlyWhileTheMembershipLasts() {
        long now = System.currentTimeMillis();
        assertEquals("1", user("{memberStatus:'1',memberEnd:" + (now + 60_000) + "}").getMemberStatus());
        // A status of "1" reads as "0" once memberEnd has passed or when memberEnd is absent. A
        // status of "0" stays "0" even with a future end.
        assertEquals("0", user("{memberStatus:'1',memberEnd:" + (now - 60_000) + "}").getMemberStatus());
        assertEquals("0", user("{memberStatus:'1'}").getMemberStatus());
        assertEquals("0", user("{memberStatus:'0',memberEnd:" + (now + 60_000) + "}").getMemberStatus());
    }

    @Test
    public void aVisitorHasNeitherNicknameNorPhone() {
        assertTrue(user("{uuid:'7'}").isVisitor());
        assertFalse(user("{nikeName:'小明'}").isVisitor());
        assertFalse(user("{phoNum:'13800000000'}").isVisitor());
    }

    @Test
    public void serverSwitchesParseWithTheirDefaults() {
        MyAppServerConfigInfo unset = new MyAppServerConfigInfo();
        assertEquals(5, unset.getAdCountDown());
        assertEquals(1, unset.getForceAdICount());
        assertEquals(1, unset.getShowGame());
        assertEquals(1, unset.getOpenBidding());
        assertEquals(0, unset.getProvinceStatus());
        assertEquals(0, unset.getDelayTime());

        // An explicit "0" is not kept for adCountDown or forceAdICount, both of which read as 5.
        // showGame keeps its 0.
        MyAppServerConfigInfo zeros = new Gson().fromJson("{adCountDown:'0',forceAdICount:'0',showGame:'0'}", MyAppServerConfigInfo.class);
        assertEquals(5, zeros.getAdCountDown());
        assertEquals(5, zeros.getForceAdICount());
        assertEquals(0, zeros.getShowGame());

        // Numbers arrive as JSON strings and come back from the getters as ints.
        MyAppServerConfigInfo given = new Gson().fromJson("{adCountDown:'3',forceAdICount:'2',provinceStatus:'1',delayTime:'800'}", MyAppServerConfigInfo.class);
        assertEquals(3, given.getAdCountDown());
        assertEquals(2, given.getForceAdICount());
        assertEquals(1, given.getProvinceStatus());
        assertEquals(800, given.getDelayTime());
    }
}
