/*
 * Drives MainScreen under Robolectric through HostedTest and checks each button. It covers the
 * instructions text and banner on start, and the background, format and clock colour choices saved
 * to PrefUtils with a redraw broadcast to Widget. It also covers the privacy policy link and the
 * exit dialog.
 */
package com.dortanor.btsclockwidgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MainScreenTest extends HostedTest {
    @Test
    public void startShowsHowToAndBanner() {
        MainScreen screen = Robolectric.setupActivity(MainScreen.class);
        assertTrue(((TextView) screen.findViewById(R.id.textView1)).getText().toString().contains("How to use:"));
        assertTrue(((RelativeLayout) screen.findViewById(R.id.linAdHolder)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void pickedBackgroundIsSavedAndTheScreenCloses() {
        MainScreen screen = Robolectric.setupActivity(MainScreen.class);
        click(screen.findViewById(R.id.btnMainSetBackground));
        BackgroundScreen backgrounds = Robolectric.buildActivity(BackgroundScreen.class, nextStarted()).setup().get();
        assertEquals(View.GONE, backgrounds.findViewById(R.id.my_template).getVisibility());
        ListView list = backgrounds.findViewById(R.id.listBackgrounds);
        // Positions count from zero, so index 21 holds cbg_22 and, below, index 4 holds cbg_5.
        assertEquals(22, list.getAdapter().getCount());
        assertEquals(R.drawable.cbg_22, list.getAdapter().getItem(21));

        // No row view is passed, so the screen's click handler must work from the position alone.
        // Tapping row 4 must save cbg_5, tell the widget to redraw and finish the picker.
        list.performItemClick(null, 4, 4);
        assertEquals(R.drawable.cbg_5, PrefUtils.getPref(app(), PrefUtils.PRF_BG, 0));
        assertTrue(widgetToldToRedraw());
        assertTrue(backgrounds.isFinishing());
    }

    @Test
    public void formatDialogSavesTheChoice() {
        MainScreen screen = Robolectric.setupActivity(MainScreen.class);
        click(screen.findViewById(R.id.btnMainSetFormat));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.txtSelect24Hour));
        // The saved value is the literal string "24-Hour"; WidgetTest and SettingsScreenTest rely
        // on the same string to pick the 24-hour display.
        assertEquals("24-Hour", PrefUtils.getPref(app(), PrefUtils.PRF_CLOCK_FORMAT, ""));
        assertTrue(widgetToldToRedraw());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void clockColorIsSavedOnOkOnly() {
        MainScreen screen = Robolectric.setupActivity(MainScreen.class);
        click(screen.findViewById(R.id.btnMainSetXColor));
        // Cancelling after tapping swatch 3 must leave the pref unset, so the default passed here,
        // white, is what comes back.
        pickColor(3, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Color.WHITE, PrefUtils.getPref(app(), PrefUtils.PRF_CLOCK_COLOR, Color.WHITE));

        click(screen.findViewById(R.id.btnMainSetXColor));
        // pickColor returns the swatch's own colour, so the check does not depend on which hues
        // the picker offers.
        int color = pickColor(3, DialogInterface.BUTTON_POSITIVE);
        assertEquals(color, PrefUtils.getPref(app(), PrefUtils.PRF_CLOCK_COLOR, Color.WHITE));
        assertTrue(widgetToldToRedraw());
    }

    @Test
    public void privacyPolicyOpensInTheBrowser() {
        MainScreen screen = Robolectric.setupActivity(MainScreen.class);
        click(screen.findViewById(R.id.btnMainPP));
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://sites.google.com/view/example-app/home", intent.getDataString());
    }

    @Test
    public void backAsksBeforeExitEvenWithoutAList() {
        // The screen is only created, so no promoted list has arrived yet, and the exit dialog
        // must still open without one.
        MainScreen screen = Robolectric.buildActivity(MainScreen.class).create().get();
        screen.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNull(((ListView) dialog.findViewById(R.id.listExitApp)).getAdapter());
        // No keeps the app open and sends the user to this app's own store page.
        click(dialog.findViewById(R.id.cadbtnNo));
        assertEquals("https://play.google.com/store/apps/details?id=com.dortanor.btsclockwidgets", nextStarted().getDataString());
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cadbtnYes));
        assertTrue(screen.isFinishing());
    }
}
