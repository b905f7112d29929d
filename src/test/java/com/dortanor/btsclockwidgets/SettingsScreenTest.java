/*
 * Checks that SettingsScreen's clock preview follows PrefUtils: saved values on start, and a
 * background picked in BackgroundScreen once the screen resumes. It also checks the format, clock
 * colour and centre colour changes made through the screen's own dialogs, which are saved and
 * broadcast to Widget as well.
 */
package com.dortanor.btsclockwidgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SettingsScreenTest extends HostedTest {
    @Test
    public void previewShowsTheSavedSettings() {
        // The prefs are written before the screen is set up, so the preview must read them when it
        // is created, not only after later changes.
        PrefUtils.setPref(app(), PrefUtils.PRF_BG, R.drawable.cbg_3);
        PrefUtils.setPref(app(), PrefUtils.PRF_CENTER_COLOR, Color.BLUE);
        PrefUtils.setPref(app(), PrefUtils.PRF_CLOCK_COLOR, Color.RED);
        PrefUtils.setPref(app(), PrefUtils.PRF_CLOCK_FORMAT, "24-Hour");
        SettingsScreen screen = Robolectric.setupActivity(SettingsScreen.class);

        ImageView bg = screen.findViewById(R.id.imgClockPreviewBg);
        // getCreatedFromResId reports which drawable resource the ImageView was given, here cbg_3.
        assertEquals(R.drawable.cbg_3, shadowOf(bg.getDrawable()).getCreatedFromResId());
        assertEquals(Color.BLUE, backgroundColor(screen.findViewById(R.id.imgClockPreviewXColor)));
        TextView time24 = screen.findViewById(R.id.txtClockPreviewTime24);
        assertEquals(View.VISIBLE, time24.getVisibility());
        assertEquals(Color.RED, time24.getCurrentTextColor());
        // With "24-Hour" saved, the 24-hour label is shown and the 12-hour label hidden. Only the
        // visible label is checked for the clock colour.
        assertEquals(View.GONE, screen.findViewById(R.id.txtClockPreviewTime12).getVisibility());
    }

    @Test
    public void backgroundPickedShowsOnReturn() {
        ActivityController<SettingsScreen> screen = Robolectric.buildActivity(SettingsScreen.class).setup();
        click(screen.get().findViewById(R.id.btnSetBackground));
        // Pausing first lets the later resume act as a real return from the picker, which is when
        // the preview must reload the background.
        screen.pause();
        BackgroundScreen backgrounds = Robolectric.buildActivity(BackgroundScreen.class, nextStarted()).setup().get();
        ((ListView) backgrounds.findViewById(R.id.listBackgrounds)).performItemClick(null, 6, 6);
        screen.resume();
        ImageView bg = screen.get().findViewById(R.id.imgClockPreviewBg);
        // Row 6 gives cbg_7, the same zero-based mapping that MainScreenTest checks.
        assertEquals(R.drawable.cbg_7, shadowOf(bg.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void formatChoiceSwapsThePreviewLabels() {
        SettingsScreen screen = Robolectric.setupActivity(SettingsScreen.class);
        // With no format saved, the preview starts in 12-hour mode, so the AM/PM label is visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtClockPreviewAMPM12).getVisibility());
        click(screen.findViewById(R.id.btnSetFormat));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txtSelect24Hour));
        assertEquals("24-Hour", PrefUtils.getPref(app(), PrefUtils.PRF_CLOCK_FORMAT, ""));
        assertEquals(View.GONE, screen.findViewById(R.id.txtClockPreviewAMPM12).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtClockPreviewTime24).getVisibility());
        assertTrue(widgetToldToRedraw());
    }

    @Test
    public void clockColorRecoloursTheLabels() {
        SettingsScreen screen = Robolectric.setupActivity(SettingsScreen.class);
        click(screen.findViewById(R.id.btnSetClockColor));
        int color = pickColor(5, DialogInterface.BUTTON_POSITIVE);
        assertEquals(color, PrefUtils.getPref(app(), PrefUtils.PRF_CLOCK_COLOR, 0));
        assertEquals(color, ((TextView) screen.findViewById(R.id.txtClockPreviewDate12)).getCurrentTextColor());
        assertTrue(widgetToldToRedraw());
    }

    @Test
    public void centerColorPaintsThePreview() {
        SettingsScreen screen = Robolectric.setupActivity(SettingsScreen.class);
        click(screen.findViewById(R.id.btnSetXColor));
        // Index 8 needs a picker with at least nine swatches, so this test also depends on the
        // density that SettingsScreen asks for.
        int color = pickColor(8, DialogInterface.BUTTON_POSITIVE);
        assertEquals(color, PrefUtils.getPref(app(), PrefUtils.PRF_CENTER_COLOR, 0));
        assertEquals(color, backgroundColor(screen.findViewById(R.id.imgClockPreviewXColor)));
        assertTrue(widgetToldToRedraw());
    }
}
