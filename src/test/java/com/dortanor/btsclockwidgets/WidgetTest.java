/*
 * Checks the home-screen widget through Robolectric's widget manager. A broadcast to Widget
 * redraws a created widget from PrefUtils, a tap opens SettingsScreen, and the saved clock format
 * switches the clock's pattern.
 */
package com.dortanor.btsclockwidgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

public class WidgetTest extends HostedTest {
    /**
     * Acts as the launcher: it hosts the widgets created here and keeps the view each update
     * applies, which redrawn reads back.
     */
    final ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(app()));

    View redrawn(int widgetId) {
        app().sendBroadcast(new Intent(app(), Widget.class));
        // The broadcast is delivered on the main looper, so the looper must be idled before the
        // widget's view is read.
        ShadowLooper.idleMainLooper();
        return launcher.getViewFor(widgetId);
    }

    @Test
    public void broadcastRedrawsFromThePrefsAndTapOpensSettings() {
        int id = launcher.createWidget(Widget.class, R.layout.widget1_12);
        PrefUtils.setPref(app(), PrefUtils.PRF_BG, R.drawable.cbg_9);
        PrefUtils.setPref(app(), PrefUtils.PRF_CENTER_COLOR, Color.BLUE);
        PrefUtils.setPref(app(), PrefUtils.PRF_CLOCK_COLOR, Color.YELLOW);
        View widget = redrawn(id);

        ImageView bg = widget.findViewById(R.id.imgWidBg);
        assertEquals(R.drawable.cbg_9, shadowOf(bg.getDrawable()).getCreatedFromResId());
        assertEquals(Color.BLUE, backgroundColor(widget.findViewById(R.id.imgWidXColor)));
        assertEquals(Color.YELLOW, ((TextView) widget.findViewById(R.id.txtClockPreviewTime)).getCurrentTextColor());
        click(widget);
        assertEquals(SettingsScreen.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void formatPicksTheLayout() {
        int id = launcher.createWidget(Widget.class, R.layout.widget1);
        // Both cases are read through getFormat12Hour, so the 24-hour choice shows up as "HH:mm"
        // set as the 12-hour pattern.
        assertEquals("hh:mm", ((TextClock) redrawn(id).findViewById(R.id.txtClockPreviewTime)).getFormat12Hour());
        PrefUtils.setPref(app(), PrefUtils.PRF_CLOCK_FORMAT, "24-Hour");
        assertEquals("HH:mm", ((TextClock) redrawn(id).findViewById(R.id.txtClockPreviewTime)).getFormat12Hour());
    }
}
