/*
 * Checks that every return to the foreground tries to fetch an app-open ad, by counting the
 * AppOpenManager log lines that each failed load writes.
 */
package com.dortanor.btsclockwidgets;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class AppOpenManagerTest extends HostedTest {
    @Test
    public void eachMoveToTheForegroundAsksForAnAppOpenAd() {
        ActivityController<MainScreen> screen = Robolectric.buildActivity(MainScreen.class).setup();
        assertEquals(1, ShadowLog.getLogsForTag("AppOpenManager").size());

        screen.pause().stop();
        // Idling lets the process lifecycle deliver its delayed stop event, so the restart counts
        // as a new foreground move.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        screen.restart().start().resume();
        assertEquals(2, ShadowLog.getLogsForTag("AppOpenManager").size());
    }
}
