package com.renbetec.downloadmusic.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AppUtilsTest {

    @Test
    public void convertDurationToLong_readsMinutesAndHours() {
        assertEquals(225_000L, AppUtils.convertDurationToLong("3:45"));
        assertEquals(5_000L, AppUtils.convertDurationToLong("0:05"));
        assertEquals(754_000L, AppUtils.convertDurationToLong("12:34"));
        assertEquals(3_723_000L, AppUtils.convertDurationToLong("1:02:03"));
        assertEquals(36_000_000L, AppUtils.convertDurationToLong("10:00:00"));
    }

    @Test
    public void convertDurationToLong_badInputGivesZero() {
        String[] bad = {null, "", "abc", "3", "3:4", "3:75", "1:60:00", "-1:30", "1:2:3:4", "3:45 min", "LIVE"};
        for (String s : bad) {
            assertEquals("input " + s, 0L, AppUtils.convertDurationToLong(s));
        }
    }

    @Test
    public void convertDuration_writesMinutesUnderAnHourElseHours() {
        assertEquals("0:00", AppUtils.convertDuration(0));
        assertEquals("0:05", AppUtils.convertDuration(5_999));
        assertEquals("3:45", AppUtils.convertDuration(225_000));
        assertEquals("59:59", AppUtils.convertDuration(3_599_000));
        assertEquals("1:00:00", AppUtils.convertDuration(3_600_000));
        assertEquals("1:02:03", AppUtils.convertDuration(3_723_000));
    }

    @Test
    public void convertDuration_roundTripsParsedText() {
        for (String s : new String[]{"0:07", "3:45", "59:00", "1:02:03", "12:00:59"}) {
            assertEquals(s, AppUtils.convertDuration(AppUtils.convertDurationToLong(s)));
        }
    }
}
