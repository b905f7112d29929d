package com.dortanor.btsclockwidgets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app in its host, Robolectric, as the system does on a phone: AppController is
 * created, the manifest's providers are installed, MainScreen is launched. Then prints what the
 * screen shows, its list's rows included, once the promoted list has arrived. Run: mvn -q test -Dtest=StartApp
 */
public class StartApp extends HostedTest {
    @Test
    public void start() throws Exception {
        MainScreen screen = Robolectric.setupActivity(MainScreen.class);
        ListView list = screen.findViewById(R.id.lstHome);
        await(() -> list.getAdapter() != null);
        // android.R.id.content is the root that holds the screen's layout.
        print(screen.findViewById(android.R.id.content), "");
    }

    static void print(View view, String indent) {
        // Views without an id (View.NO_ID is -1) print no name.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String hidden = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + " " + id + text + hidden);
        // Rows come from the adapter, not the list's children, so every row prints whether or not
        // it was laid out.
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Each row is built fresh, with no view to reuse.
                print(list.getAdapter().getView(i, null, list), indent + "  ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
