/*
 * Draws the home-screen clock widgets from the preferences SettingsScreen writes: background
 * drawable, center color, clock text color and format. onUpdate picks the 12-hour or 24-hour
 * layout, applies the colors and background to one RemoteViews, and pushes it to every instance of
 * this provider, each opening SettingsScreen when tapped. onReceive routes every broadcast it
 * gets, including SettingsScreen's plain intents, into onUpdate before the base class handles it.
 */
package com.dortanor.btsclockwidgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RemoteViews;

public class Widget extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // These defaults match those in SettingsScreen, so an unconfigured widget looks like the
        // unconfigured preview.
        int bg = PrefUtils.getPref( context, PrefUtils.PRF_BG, R.drawable.cbg_1 );
        int xColor = PrefUtils.getPref( context, PrefUtils.PRF_CENTER_COLOR, 0x44000000 );
        int clockColor = PrefUtils.getPref( context, PrefUtils.PRF_CLOCK_COLOR, Color.WHITE );

        RemoteViews remoteViews = null;
        // The AM/PM text color is applied below whichever layout is chosen.
        if( PrefUtils.getPref( context, PrefUtils.PRF_CLOCK_FORMAT, "12-Hour" ).equals( "12-Hour" ) )
            remoteViews = new RemoteViews( context.getPackageName(), R.layout.widget1_12 );
        else
            remoteViews = new RemoteViews( context.getPackageName(), R.layout.widget1 );

        remoteViews.setInt( R.id.imgWidXColor, "setBackgroundColor", xColor );
        remoteViews.setImageViewResource( R.id.imgWidBg, bg );
        remoteViews.setInt( R.id.txtClockPreviewTime, "setTextColor", clockColor );
        remoteViews.setInt( R.id.txtClockPreviewDate, "setTextColor", clockColor );
        remoteViews.setInt( R.id.txtClockPreviewAMPM, "setTextColor", clockColor );

        // All widgets of this provider are refreshed, not only the ids passed in
        ComponentName comp = new ComponentName( context, Widget.class );
        // The passed array is replaced here, so the widgetID extra read in onReceive does not
        // narrow the update.
        appWidgetIds = appWidgetManager.getAppWidgetIds( comp );

        for( int i = 0; i < appWidgetIds.length; i++ )
        {
            // Tapping the view with id Widget opens SettingsScreen, and the same RemoteViews
            // object is sent to each instance.
            remoteViews.setOnClickPendingIntent( R.id.Widget, PendingIntent.getActivity( context, 0, new Intent( context, SettingsScreen.class ), 0 ) );
            appWidgetManager.updateAppWidget( appWidgetIds[i], remoteViews );
        }


        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance( context );
        // Falls back to 0 when the intent has no widgetID extra.
        int[] myWidget = new int[]{ intent.getIntExtra( "widgetID", 0 ) };
        onUpdate( context, appWidgetManager, myWidget );
        // The base class then dispatches standard widget actions, so an update broadcast from the
        // system leads to onUpdate running twice.
        super.onReceive(context, intent);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }
}
