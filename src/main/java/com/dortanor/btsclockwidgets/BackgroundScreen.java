/*
 * Shows a full-screen list of 22 background images along with an interstitial and a native ad, and
 * saves the tapped image as the widget background. A tap stores the drawable's resource id in
 * preferences, sends an explicit broadcast to the Widget receiver and then leaves the screen.
 */
package com.dortanor.btsclockwidgets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;

public class BackgroundScreen extends Activity {
    ListView listBg;
    /**
     * Resource ids of the selectable backgrounds; list positions index this array directly, so the
     * order here is the order shown.
     */
    int[] arryBg = {R.drawable.cbg_1, R.drawable.cbg_2, R.drawable.cbg_3, R.drawable.cbg_4,
            R.drawable.cbg_5, R.drawable.cbg_6, R.drawable.cbg_7, R.drawable.cbg_8,
            R.drawable.cbg_9, R.drawable.cbg_10, R.drawable.cbg_11, R.drawable.cbg_12,
            R.drawable.cbg_13, R.drawable.cbg_14, R.drawable.cbg_15, R.drawable.cbg_16,
            R.drawable.cbg_17, R.drawable.cbg_18, R.drawable.cbg_19, R.drawable.cbg_20,
            R.drawable.cbg_21, R.drawable.cbg_22};
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.backgroundscreen);

        AdAdmob adAdmob = new AdAdmob(this);
        adAdmob.FullscreenAd(this);

        MobileAds.initialize(this);

        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.NATIVE_AD_PUB_ID))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().build();

                        // The template view is looked up and made visible only when an ad arrives,
                        // so the ad area keeps its layout state until a native ad loads.
                        TemplateView template = findViewById(R.id.my_template);
                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);
                        template.setVisibility(View.VISIBLE);

                    }
                }).build();
        adLoader.loadAd(new AdRequest.Builder().build());

        listBg = findViewById(R.id.listBackgrounds);
        listBg.setAdapter(new adapterBackgrounds(this, arryBg));
        listBg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The preference holds the drawable resource id itself, not the position; tapping
                // the third row, position 2, stores R.drawable.cbg_3. It is written before the
                // broadcast so a receiver that reads it sees the new value.
                PrefUtils.setPref(BackgroundScreen.this, PrefUtils.PRF_BG, arryBg[position]);
                Intent intent = new Intent(getApplication(), Widget.class);
                BackgroundScreen.this.sendBroadcast(intent);
                onBackPressed();
            }
        });
    }
}
