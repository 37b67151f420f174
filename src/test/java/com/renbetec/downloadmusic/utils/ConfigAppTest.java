package com.renbetec.downloadmusic.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// A plain Application: these settings need nothing from the app's own.
@Config(application = Application.class)
public class ConfigAppTest {
    private ConfigApp config;

    @Before
    public void setUp() {
        config = new ConfigApp(RuntimeEnvironment.getApplication());
    }

    private static String json(boolean offAdmob, boolean offFan, int percent) {
        return "{\"version_code\":1,\"isOffAdmob\":" + offAdmob + ",\"isOffFan\":" + offFan
                + ",\"hideRate\":false,\"disable_online\":false,\"percent_AdmobVsFan\":" + percent + "}";
    }

    @Test
    public void adTypeIsAdmobUntilAConfigIsSaved() {
        assertEquals(1, config.getTypeADs());
    }

    @Test
    public void adTypeFollowsTheConfig() {
        // AdMob off: always the other network.
        config.putConfigApp(json(true, false, 100));
        assertEquals(2, config.getTypeADs());
        // The other network off: always AdMob, whatever the draw.
        config.putConfigApp(json(false, true, -1));
        assertEquals(1, config.getTypeADs());
        // Both on: the 0..99 draw must exceed the percentage to leave AdMob.
        config.putConfigApp(json(false, false, 99));
        assertEquals(1, config.getTypeADs());
        config.putConfigApp(json(false, false, -1));
        assertEquals(2, config.getTypeADs());
    }

    @Test
    public void adTypeKeepsKeysReadBeforeAMissingOne() {
        // isOffAdmob is read before the missing keys stop the parse.
        config.putConfigApp("{\"isOffAdmob\":true}");
        assertEquals(2, config.getTypeADs());
    }

    @Test
    public void flagsAreReadFromTheConfig() {
        // Nothing saved: the built-in config has both flags off.
        assertFalse(config.isHideRate());
        assertFalse(config.isBlockOnline());

        config.putConfigApp("{\"isOffAdmob\":false,\"isOffFan\":true,\"hideRate\":true,\"disable_online\":true}");
        assertTrue(config.isHideRate());
        assertTrue(config.isBlockOnline());
        assertEquals(0, config.getDataType());
    }

    @Test
    public void missingKeyOrBadJsonReadsAsOff() {
        config.putConfigApp("{\"isOffAdmob\":false,\"isOffFan\":true}");
        assertFalse(config.isHideRate());
        assertFalse(config.isBlockOnline());

        config.putConfigApp("not json {");
        assertFalse(config.isHideRate());
        assertFalse(config.isBlockOnline());
        assertEquals("not json {", config.getConfigApp());

        config.putConfigApp("");
        assertFalse(config.isHideRate());
        assertFalse(config.isBlockOnline());
    }
}
