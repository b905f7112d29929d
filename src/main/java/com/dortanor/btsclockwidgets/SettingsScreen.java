/*
 * Runs the settings screen that previews the clock widget and lets the user change its background,
 * center color, clock text color and 12- or 24-hour format. Each choice is written to preferences
 * through PrefUtils, applied to the preview views at once, and followed by a broadcast to Widget
 * so placed widgets redraw from the same preference keys. onCreate binds views and listeners, and
 * onResume reloads the background image and center color so changes made in BackgroundScreen show
 * on return. A network request may also fill lstHome with rows drawn by adapterExitAd.
 */
package com.dortanor.btsclockwidgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsScreen extends Activity
{
    Button btnBg;
    Button btnCenterColor;
    Button btnCC;
    Button btnFormat;

    ImageView imgBg;
    ImageView imgColor;

    TextView txtTime24;
    TextView txtDate24;
    TextView txtTime12;
    TextView txtDate12;
    TextView txtAMPM12;

    ListView lstHome;
    /**
     * Holds the ad_list array from the last successful response; it stays null until then and is
     * only read inside the response callback.
     */
    JSONArray jsonExitArray = null;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Hides the status bar for this window.
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );

        setContentView( R.layout.settingscreen );

        AdAdmob adAdmob = new AdAdmob( this );
        adAdmob.BannerAd(
                (RelativeLayout)findViewById( R.id.linAdHolder ),
                this
        );
        adAdmob.FullscreenAd( this );

        lstHome = findViewById( R.id.lstHome );

        // The app list request is made only when AppUtil.isCheckDateAd() returns true; otherwise
        // lstHome stays empty.
        if( AppUtil.isCheckDateAd() )
        {
            makeJsonObjectRequest();
        }


        imgBg = findViewById( R.id.imgClockPreviewBg );
        imgColor = findViewById( R.id.imgClockPreviewXColor );

        txtTime24 = findViewById( R.id.txtClockPreviewTime24 );
        txtDate24 = findViewById( R.id.txtClockPreviewDate24 );
        txtTime12 = findViewById( R.id.txtClockPreviewTime12 );
        txtDate12 = findViewById( R.id.txtClockPreviewDate12 );
        txtAMPM12 = findViewById( R.id.txtClockPreviewAMPM12 );

        // The stored format defaults to "12-Hour" when unset, so a fresh install previews the
        // 12-hour views, and any other stored string, such as "24-Hour", shows the 24-hour views.
        // Only the chosen set is made visible here and nothing is hidden, so the other set keeps
        // whatever visibility the layout gives it.
        if( PrefUtils.getPref( this, PrefUtils.PRF_CLOCK_FORMAT, "12-Hour" ).equals( "12-Hour" ) )
        {
            txtTime12.setVisibility( View.VISIBLE );
            txtDate12.setVisibility( View.VISIBLE );
            txtAMPM12.setVisibility( View.VISIBLE );
        }
        else
        {
            txtTime24.setVisibility( View.VISIBLE );
            txtDate24.setVisibility( View.VISIBLE );
        }
        // All five text views get the stored clock color, white when unset, including the set not
        // shown, so switching format later needs no recoloring.
        txtTime12.setTextColor( PrefUtils.getPref( this, PrefUtils.PRF_CLOCK_COLOR, Color.WHITE ) );
        txtDate12.setTextColor( PrefUtils.getPref( this, PrefUtils.PRF_CLOCK_COLOR, Color.WHITE ) );
        txtAMPM12.setTextColor( PrefUtils.getPref( this, PrefUtils.PRF_CLOCK_COLOR, Color.WHITE ) );
        txtTime24.setTextColor( PrefUtils.getPref( this, PrefUtils.PRF_CLOCK_COLOR, Color.WHITE ) );
        txtDate24.setTextColor( PrefUtils.getPref( this, PrefUtils.PRF_CLOCK_COLOR, Color.WHITE ) );

        btnBg = findViewById( R.id.btnSetBackground );
        btnCenterColor = findViewById( R.id.btnSetXColor );
        btnCC = findViewById( R.id.btnSetClockColor );
        btnFormat = findViewById( R.id.btnSetFormat );

        // The background is chosen in BackgroundScreen, and the new choice reaches the preview
        // through onResume when this activity comes back to the front.
        btnBg.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                Intent intent = new Intent( SettingsScreen.this, BackgroundScreen.class );
                startActivity( intent );
            }
        } );

        btnFormat.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                showFormatDialog();
            }
        } );

        btnCC.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // The picker opens on the saved clock color, and the preference is written only
                // when ok is pressed, not while the user moves around the wheel.
                ColorPickerDialogBuilder
                        .with( SettingsScreen.this )
                        .setTitle( "Choose color" )
                        .initialColor( PrefUtils.getPref( SettingsScreen.this, PrefUtils.PRF_CLOCK_COLOR, Color.WHITE ) )
                        .wheelType( ColorPickerView.WHEEL_TYPE.FLOWER )
                        .density( 12 )
                        .setOnColorSelectedListener( new OnColorSelectedListener()
                        {
                            @Override
                            public void onColorSelected( int selectedColor )
                            {
                            }
                        } )
                        .setPositiveButton(
                                "ok",
                                new ColorPickerClickListener()
                                {
                                    @Override
                                    public void onClick( DialogInterface dialog, int selectedColor, Integer[] allColors )
                                    {
                                        // Saves first, then recolors both format sets so the
                                        // preview matches whichever is visible, then broadcasts an
                                        // explicit intent to Widget, whose onReceive calls
                                        // onUpdate to redraw every placed widget with the new
                                        // color.
                                        PrefUtils.setPref( SettingsScreen.this, PrefUtils.PRF_CLOCK_COLOR, selectedColor );
                                        txtTime24.setTextColor( selectedColor );
                                        txtDate24.setTextColor( selectedColor );

                                        txtTime12.setTextColor( selectedColor );
                                        txtDate12.setTextColor( selectedColor );
                                        txtAMPM12.setTextColor( selectedColor );

                                        Intent intent = new Intent( getApplication(), Widget.class );
                                        sendBroadcast( intent );
                                    }
                                } )
                        .setNegativeButton(
                                "cancel",
                                new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick( DialogInterface dialog, int which )
                                    {

                                    }
                                } )
                        .build()
                        .show();
            }
        } );

        btnCenterColor.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // Same picker flow as the clock color, but for the center color, which defaults to
                // 0x44000000, an ARGB black with alpha 0x44 (about 27% opaque).
                ColorPickerDialogBuilder
                        .with( SettingsScreen.this )
                        .setTitle( "Choose color" )
                        .initialColor( PrefUtils.getPref( SettingsScreen.this, PrefUtils.PRF_CENTER_COLOR, 0x44000000 ) )
                        .wheelType( ColorPickerView.WHEEL_TYPE.FLOWER )
                        .density( 12 )
                        .setOnColorSelectedListener( new OnColorSelectedListener()
                        {
                            @Override
                            public void onColorSelected( int selectedColor )
                            {
                            }
                        } )
                        .setPositiveButton(
                                "ok",
                                new ColorPickerClickListener()
                                {
                                    @Override
                                    public void onClick( DialogInterface dialog, int selectedColor, Integer[] allColors )
                                    {
                                        PrefUtils.setPref( SettingsScreen.this, PrefUtils.PRF_CENTER_COLOR, selectedColor );
                                        // Only the center image is updated here; onResume sets the
                                        // same view from the preference again on later resumes.
                                        imgColor.setBackgroundColor( selectedColor );

                                        Intent intent = new Intent( getApplication(), Widget.class );
                                        sendBroadcast( intent );
                                    }
                                } )
                        .setNegativeButton(
                                "cancel",
                                new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick( DialogInterface dialog, int which )
                                    {

                                    }
                                } )
                        .build()
                        .show();
            }
        } );
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Reloaded on every resume rather than once in onCreate, so a background picked in
        // BackgroundScreen is shown when the user returns; R.drawable.cbg_1 is the fallback when
        // nothing is stored.
        imgBg.setImageResource( PrefUtils.getPref( this, PrefUtils.PRF_BG, R.drawable.cbg_1 ) );
        imgColor.setBackgroundColor( PrefUtils.getPref( this, PrefUtils.PRF_CENTER_COLOR, 0x44000000 ) );
    }

    // Loads the promoted app list and shows it in lstHome
    private void makeJsonObjectRequest()
    {
        // Volley GET with no request body; Volley delivers the response and error callbacks on the
        // main thread, so lstHome can be set directly inside them.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(com.android.volley.Request.Method.GET,
                "https://applist.example/get_applist.php", null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getJSONArray throws JSONException when ad_list is missing or is not an
                    // array, and the outer catch only logs it, leaving the list empty.
                    jsonExitArray = response.getJSONArray("ad_list");
                    try {
                        // Only the first array element is read, and its data_main string holds one
                        // entry per line; for example "a@@@b@@@c\nd@@@e@@@f" splits into two rows.
                        // An empty string leaves the list unset, and a missing first element or
                        // key throws into the inner catch.
                        if (!jsonExitArray.getJSONObject(0).getString("data_main").equals("")) {
                            String stringDataMain = jsonExitArray.getJSONObject(0).getString("data_main");
                            String[] array_data_main = stringDataMain.split("\n");

                            lstHome.setAdapter( new adapterExitAd( SettingsScreen.this , array_data_main ) );
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            // Network and parse errors reported by Volley are ignored, so the list simply stays
            // empty.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        // Queued on the shared request queue from AppController; the request runs asynchronously
        // and onCreate does not wait for it.
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }



    /**
     * Shows a borderless, titleless dialog with two choices; each choice writes the format
     * preference, swaps preview visibility, notifies Widget and closes the dialog. Dismissing it
     * without a choice leaves everything as it was.
     */
    public void showFormatDialog()
    {
        final Dialog dialog = new Dialog( this, R.style.Dialog_No_Border );
        // requestWindowFeature has to run before content is set on the dialog, which happens at
        // the end of this method.
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );

        LayoutInflater inflater = LayoutInflater.from( this );
        View view = inflater.inflate( R.layout.dialog_format, null );

        TextView txt12Hour = view.findViewById( R.id.txtSelect12Hour );
        TextView txt24Hour = view.findViewById( R.id.txtSelect24Hour );

        txt12Hour.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // The literal "12-Hour" must match the default and comparison in onCreate and
                // Widget.onUpdate, which choose the 12-hour layout by this exact string.
                PrefUtils.setPref( SettingsScreen.this, PrefUtils.PRF_CLOCK_FORMAT, "12-Hour" );

                txtTime12.setVisibility( View.VISIBLE );
                txtDate12.setVisibility( View.VISIBLE );
                txtAMPM12.setVisibility( View.VISIBLE );

                // GONE rather than INVISIBLE takes the 24-hour views out of the layout so they
                // take no space.
                txtTime24.setVisibility( View.GONE );
                txtDate24.setVisibility( View.GONE );

                // The broadcast reaches Widget.onReceive, which rebuilds every placed widget with
                // the layout for the new format.
                Intent intent = new Intent( getApplication(), Widget.class );
                sendBroadcast( intent );

                dialog.dismiss();
            }
        } );

        txt24Hour.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // onCreate and Widget.onUpdate treat any value other than "12-Hour" as 24-hour.
                PrefUtils.setPref( SettingsScreen.this, PrefUtils.PRF_CLOCK_FORMAT, "24-Hour" );

                txtTime12.setVisibility( View.GONE );
                txtDate12.setVisibility( View.GONE );
                txtAMPM12.setVisibility( View.GONE );

                txtTime24.setVisibility( View.VISIBLE );
                txtDate24.setVisibility( View.VISIBLE );

                Intent intent = new Intent( getApplication(), Widget.class );
                sendBroadcast( intent );

                dialog.dismiss();
            }
        } );

        dialog.setContentView( view );
        dialog.show();
    }
}
