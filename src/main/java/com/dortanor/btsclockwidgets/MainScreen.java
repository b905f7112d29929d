/*
 * Runs the app's home screen: usage text, a banner and an interstitial ad, and controls to open
 * the background screen, choose a 12- or 24-hour format and pick a clock color. Each choice is
 * saved to preferences and followed by a broadcast to the Widget receiver. When AppUtil allows it,
 * a JSON request fills a home list and keeps the fetched array in jsonExitArray, which the exit
 * dialog later reads for its own list. Pressing back never leaves directly; it opens that exit
 * dialog, whose buttons either finish the activity or open the app's store page.
 */
package com.dortanor.btsclockwidgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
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

public class MainScreen extends Activity {
    Button btnBg, btnFormat, btnColor, btnPP;
    private Dialog m_dialog;
    ListView lstHome;
    TextView txtIntro;
    /**
     * Set only by a successful response that contains ad_list. It stays null if the request was
     * skipped, failed or has not returned yet, and in that case the exit dialog shows no list.
     */
    JSONArray jsonExitArray = null;
    String strIntro = "From the Home Screen, touch and hold a widget or an empty area until the apps jiggle. Select Widgets -> BTS Clock Widgets"+"\n\n"+"How to use:"+"\n"+"Tap on widget to open Widget Configuration and Customize your clock.";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mainscreen);

        AdAdmob adAdmob = new AdAdmob(this);
        // The banner goes into linAdHolder, and the interstitial is requested from the same
        // AdAdmob instance.
        adAdmob.BannerAd((RelativeLayout) findViewById(R.id.linAdHolder),this);
        adAdmob.FullscreenAd(this);

        lstHome = findViewById(R.id.lstHome);
        btnBg = findViewById(R.id.btnMainSetBackground);
        btnFormat = findViewById(R.id.btnMainSetFormat);
        btnColor = findViewById(R.id.btnMainSetXColor);
        btnPP = findViewById(R.id.btnMainPP);
        // The remote list is fetched only when this date check passes; otherwise lstHome and the
        // exit list stay empty.
        if(AppUtil.isCheckDateAd())
        {
            makeJsonObjectRequest();
        }
        txtIntro = findViewById(R.id.textView1);
        txtIntro.setText(strIntro);
        btnBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(MainScreen.this, BackgroundScreen.class);
                startActivity(myIntent);
            }
        });
        btnFormat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFormatDialog();
            }
        });
        btnPP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed web page in whatever app handles ACTION_VIEW for it.
                Uri uri = Uri.parse ("https://sites.google.com/view/example-app/home");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        btnColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the saved clock color and falls back to white when none is
                // stored.
                ColorPickerDialogBuilder
                        .with(MainScreen.this)
                        .setTitle("Choose color")
                        .initialColor(PrefUtils.getPref(MainScreen.this,PrefUtils.PRF_CLOCK_COLOR,Color.WHITE))
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // Only the ok button saves. The chosen color is stored as an ARGB
                                // int, and the widget is notified after the write.
                                PrefUtils.setPref(MainScreen.this,PrefUtils.PRF_CLOCK_COLOR,selectedColor);
                                Intent intent = new Intent(getApplication(), Widget.class);
                                MainScreen.this.sendBroadcast(intent);
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .build()
                        .show();
            }
        });
    }

    /**
     * Builds a borderless, untitled dialog with two choices. Each stores its label string,
     * "12-Hour" or "24-Hour", under PRF_CLOCK_FORMAT, notifies the widget and closes the dialog,
     * so any reader must match these exact strings.
     */
    public void showFormatDialog()
    {
        final Dialog dialog = new Dialog(MainScreen.this,R.style.Dialog_No_Border);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater=LayoutInflater.from(MainScreen.this);
        View v= inflater.inflate(R.layout.dialog_format, null);
        TextView txt12Hour = v.findViewById(R.id.txtSelect12Hour);
        TextView txt24Hour = v.findViewById(R.id.txtSelect24Hour);

        txt12Hour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefUtils.setPref(MainScreen.this, PrefUtils.PRF_CLOCK_FORMAT, "12-Hour");
                Intent intent = new Intent(getApplication(), Widget.class);
                MainScreen.this.sendBroadcast(intent);
                dialog.dismiss();
            }
        });

        txt24Hour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefUtils.setPref(MainScreen.this, PrefUtils.PRF_CLOCK_FORMAT, "24-Hour");
                Intent intent = new Intent(getApplication(), Widget.class);
                MainScreen.this.sendBroadcast(intent);
                dialog.dismiss();

            }
        });

        dialog.setContentView(v);
        dialog.show();
    }

    /**
     * Fetches the ad list with a GET and no body. Volley delivers the response on the main thread,
     * which lets the listener set the list adapter directly. A failed request leaves jsonExitArray
     * null.
     */
    private void makeJsonObjectRequest() {
        // Pass second argument as "null" for GET requests
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, "https://adserver.example/www/voodoo/get_twicemusiclyricsoffline.php",null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The array is stored before data_main is read, so even if the first
                            // entry lacks data_main, the exit dialog can still use data_exit from
                            // it.
                            jsonExitArray = response.getJSONArray("ad_list");
                            try {
                                String strData = jsonExitArray.getJSONObject(0).getString("data_main");

                                if (!strData.equals("")) {
                                    // Each line becomes one list row, so three newline-separated
                                    // values give three rows. An empty string sets no adapter and
                                    // leaves the list as it was.
                                    String[] arryListVal = strData.split("\n");
                                    lstHome.setAdapter(new adapterExitAd(MainScreen.this, arryListVal));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);
    }
    @Override
    public void onBackPressed() {
        showCustomDialog();
    }

    public void showCustomDialog()
    {
        // Kept in a field so the shared click listener can dismiss the dialog it belongs to; each
        // call replaces it with a new dialog.
        m_dialog = new Dialog(MainScreen.this,R.style.Dialog_No_Border);
        m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater=LayoutInflater.from(MainScreen.this);
        View v= inflater.inflate(R.layout.dialog_exit, null);
        TextView txtYes = v.findViewById(R.id.cadbtnYes);
        TextView txtNo = v.findViewById(R.id.cadbtnNo);
        ListView lstExitApp = v.findViewById(R.id.listExitApp);

        if(jsonExitArray!=null)
        {
            try {
                // Reads data_exit from the same first entry the home list used and splits it by
                // newline into rows the same way.
                String strData = jsonExitArray.getJSONObject(0).getString("data_exit");
                if(!strData.equals(""))
                {
                    String[] arryListVal = strData.split("\n");
                    lstExitApp.setAdapter(new adapterExitAd(MainScreen.this,arryListVal));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        View.OnClickListener onclickLis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both buttons and tells them apart by view id.
                switch (v.getId())
                {
                    case R.id.cadbtnYes:
                        m_dialog.dismiss();
                        finish();
                        break;

                    // The no button dismisses the dialog but keeps the activity open, then
                    // launches a view intent for the store page built from this app's package
                    // name.
                    case R.id.cadbtnNo:
                        m_dialog.dismiss();
                        final String appPackageName = getPackageName(); // package name of the app
                        String url = "https://play.google.com/store/apps/details?id=" + appPackageName;
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse(url));
                        startActivity(browserIntent);
                        break;
                }

            }
        };
        txtYes.setOnClickListener(onclickLis);
        txtNo.setOnClickListener(onclickLis);

        m_dialog.setContentView(v);
        m_dialog.show();
    }
}
