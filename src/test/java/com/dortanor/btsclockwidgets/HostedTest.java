package com.dortanor.btsclockwidgets;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import listserver.ListServer;

/**
 * Does the phone's part that Robolectric leaves out: installs the manifest's providers and
 * serves the promoted lists of stubs/www through the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostedTest {
    private ListServer lists;

    @Before
    public void host() throws Exception {
        // Without this provider ProcessLifecycleOwner is never attached, so AppOpenManager would
        // get no onStart.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // Picasso's default instance takes its context from this provider.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Each test gets its own server over stubs/www; stopLists closes it.
        lists = ListServer.start(Paths.get("stubs/www"));
    }

    @After
    public void stopLists() throws Exception {
        lists.close();
    }

    /** Runs the main looper until done holds, for five seconds at most. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 50 rounds of 100 ms, about five seconds; it returns quietly when done never
        // holds, so callers must assert afterwards.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            // The sleep lets network threads finish; idling then runs what they posted and moves
            // the clock on by 250 ms.
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static int backgroundColor(View view) {
        // Throws ClassCastException when the background is not a ColorDrawable.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** Whether the last broadcast went to Widget. */
    static boolean widgetToldToRedraw() {
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        // Looks only at the newest broadcast; an intent without a component throws here.
        return !sent.isEmpty() && sent.get(sent.size() - 1).getComponent().getClassName().equals(Widget.class.getName());
    }

    static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    static void click(View view) {
        view.performClick();
        // Runs what the click posted before the test checks its effects.
        ShadowLooper.idleMainLooper();
    }

    /** In the open colour picker, taps swatch index, then the button; returns the swatch's colour. */
    static int pickColor(int index, int button) {
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom view holds the ColorPickerView as its first child.
        ViewGroup swatches = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        click(swatches.getChildAt(index));
        click(picker.getButton(button));
        // Read after the clicks; a swatch's colour does not change when it is selected, only its
        // stroke.
        return ((GradientDrawable) swatches.getChildAt(index).getBackground()).getColor().getDefaultColor();
    }
}
