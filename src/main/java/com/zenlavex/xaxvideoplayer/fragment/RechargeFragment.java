/*
 * Activity that shows a tabbed pager backed by RechargePagerAdapter. If a network is connected or
 * connecting when onCreate runs, it also adds a banner ad to the rlads container; all setup
 * happens in onCreate.
 */
package com.zenlavex.xaxvideoplayer.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.zenlavex.xaxvideoplayer.R;

import unnamed.RechargePagerAdapter;

public class RechargeFragment extends AppCompatActivity{

    public TabLayout tabLayout;
    public ViewPager viewPager;

    public RelativeLayout clickLayout;

    public RelativeLayout adContainer;
    public AdView adView;

    /**
     * Ad listener that only forwards the leave-application callback to the base class.
     */
    public class AdLeaveListener extends AdListener {
        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recharge);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.pager);

        clickLayout = (RelativeLayout) findViewById(R.id.rl1);

        clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        RechargePagerAdapter adapter = new RechargePagerAdapter(this, getSupportFragmentManager());

        viewPager.setAdapter(adapter);
        // setupWithViewPager must follow setAdapter so the tabs are built from the adapter's pages
        // and then stay in step with swipes.
        tabLayout.setupWithViewPager(viewPager);

        adContainer = (RelativeLayout) findViewById(R.id.rlads);

        ConnectivityManager manager = (ConnectivityManager) getSystemService( Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network. The check runs once, so a
        // connection that appears later does not add the ad.
        boolean isConnected = (networkInfo != null) && (networkInfo.isConnectedOrConnecting());

        if (isConnected) {

            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            SharedPreferences preferences = getSharedPreferences("loancreditpoint", Context.MODE_PRIVATE);
            // The ad unit id is read from the loancreditpoint preferences under banner_id, so it
            // has to be stored there before this screen opens.
            adView.setAdUnitId(preferences.getString("banner_id", ""));
            adView.setAdListener(new AdLeaveListener());
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            // loadAd runs asynchronously, so the banner is placed in the container at once and
            // fills in when the ad arrives.
            adContainer.addView(adView);
        }

    }
}
