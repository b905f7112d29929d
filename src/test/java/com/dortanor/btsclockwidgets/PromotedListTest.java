/*
 * Checks the promoted-app lists fetched from the list server that HostedTest starts. It covers the
 * rows on the main and settings screens, the icon load, the store link on tap and the exit
 * dialog's list. It also covers how a malformed entry and empty data are handled.
 */
package com.dortanor.btsclockwidgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;

import listserver.ListServer;

public class PromotedListTest extends HostedTest {
    /**
     * Runs the looper for about five seconds at most until lstHome gets an adapter. A fetch that
     * never arrives returns null and fails the caller's asserts.
     */
    static ListAdapter fetchedList(Activity screen) throws InterruptedException {
        ListView list = screen.findViewById(R.id.lstHome);
        await(() -> list.getAdapter() != null);
        return list.getAdapter();
    }

    @Test
    public void mainScreenListsThePromotedApps() throws Exception {
        MainScreen screen = Robolectric.setupActivity(MainScreen.class);
        ListAdapter list = fetchedList(screen);
        assertEquals(3, list.getCount());
        View row = list.getView(1, null, null);
        assertEquals("Quick Notes", ((TextView) row.findViewById(R.id.txtAdText)).getText().toString());
        ImageView icon = row.findViewById(R.id.imgAdImage);
        // The icon arrives asynchronously, so the looper is run again until a drawable is set.
        await(() -> icon.getDrawable() != null);
        assertNotNull(icon.getDrawable());
        click(row.findViewById(R.id.relClickHere));
        assertEquals("https://play.google.com/store/apps/details?id=com.example.notes", nextStarted().getDataString());

        screen.onBackPressed();
        ListView exitList = ShadowDialog.getLatestDialog().findViewById(R.id.listExitApp);
        // The exit dialog shows its own list with two rows, against the main list's three.
        assertEquals(2, exitList.getAdapter().getCount());
    }

    @Test
    public void settingsScreenListsThePromotedApps() throws Exception {
        ListAdapter list = fetchedList(Robolectric.setupActivity(SettingsScreen.class));
        assertEquals("Alarm Clock", ((TextView) list.getView(0, null, null).findViewById(R.id.txtAdText)).getText().toString());
    }

    @Test
    public void malformedLinesAreBlankAndEmptyDataSetsNoList() throws Exception {
        // Row 2 of the main list is malformed. Its text stays empty and its click area gets no
        // listener, so a tap opens nothing.
        View blank = fetchedList(Robolectric.setupActivity(MainScreen.class)).getView(2, null, null);
        assertEquals("", ((TextView) blank.findViewById(R.id.txtAdText)).getText().toString());
        assertFalse(blank.findViewById(R.id.relClickHere).hasOnClickListeners());

        Path root = Files.createTempDirectory("lists");
        // A second server serves one entry whose data strings are empty. The screen must still
        // record the parsed exit array but leave lstHome without an adapter.
        Files.write(root.resolve("get_applist.php"), "{\"ad_list\":[{\"data_main\":\"\",\"data_exit\":\"\"}]}".getBytes());
        ListServer empty = ListServer.start(root);
        SettingsScreen screen = Robolectric.setupActivity(SettingsScreen.class);
        await(() -> screen.jsonExitArray != null);
        empty.close();
        assertNotNull(screen.jsonExitArray);
        assertNull(((ListView) screen.findViewById(R.id.lstHome)).getAdapter());
    }
}
