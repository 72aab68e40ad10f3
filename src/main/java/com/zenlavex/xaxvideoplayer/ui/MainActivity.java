/*
 * Full-screen home menu of icons. The paytm, notification, group and chat icons share one rule:
 * they read startapp_video through PrefsUtils with default "0", and when it is "0" they open
 * MainjActivity with a "one" extra of 2 to 5. Otherwise they open that URL in a custom tab in a
 * pinned browser package, started for result with codes 100 to 103, and onActivityResult then
 * opens MainjActivity with the same number. The task icon goes straight to page 1; the rest rate
 * the app, share it, open the policy or log out.
 */
package com.zenlavex.xaxvideoplayer.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.BundleCompat;

import com.zenlavex.xaxvideoplayer.LoginOTPActivity;
import com.zenlavex.xaxvideoplayer.MainjActivity;
import com.zenlavex.xaxvideoplayer.R;

import unnamed.PrefsUtils;
import unnamed.TabsIntent;

public class MainActivity extends AppCompatActivity {

    /**
     * Menu icons, each wired to one action in onCreate; the four middle ones map to pages 2 to 5.
     */
    public ImageView myTaskIcon,paytmIcon,notificationIcon,groupIcon,chatIcon,rateIcon,shareIcon,policyIcon;
    public TextView logoutText;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 100 to 103 come from the custom-tab launches below. When the tab returns, this
        // opens the MainjActivity page that the same icon opens when no URL is stored, e.g. 102
        // gives page 4. The branch depends on requestCode alone, and any other code does nothing.
        if (requestCode == 100){
                Intent intent = new Intent(this, MainjActivity.class);
                intent.putExtra("one", 2);
                startActivity(intent);

        }
        else if (requestCode == 101){
            Log.e("TAG", "onClick: click done");
            Intent intent = new Intent(this, MainjActivity.class);
            intent.putExtra("one", 3);
            startActivity(intent);
        }
        else if (requestCode == 102){
            Log.e("TAG", "onClick: click done");
            Intent intent = new Intent(this, MainjActivity.class);
            intent.putExtra("one", 4);
            startActivity(intent);
        }
        else if (requestCode == 103){
            Log.e("TAG", "onClick: click done");
            Intent intent = new Intent(this, MainjActivity.class);
            intent.putExtra("one",5);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_FULLSCREEN hides the status bar; setting it before setContentView applies it from
        // the first layout pass.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_jjj2);

        myTaskIcon = (ImageView)findViewById(R.id.ivMyTask);
        paytmIcon = (ImageView)findViewById(R.id.ivPaytm);
        notificationIcon = (ImageView)findViewById(R.id.ivNotification);
        groupIcon = (ImageView)findViewById(R.id.ivGroup);
        chatIcon = (ImageView)findViewById(R.id.ivChat);
        rateIcon = (ImageView)findViewById(R.id.ivRate);
        shareIcon = (ImageView)findViewById(R.id.ivShare);
        policyIcon = (ImageView)findViewById(R.id.ivPolicy);
        logoutText = (TextView)findViewById(R.id.ivLogout);

        myTaskIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MainjActivity.class);
                // Page 1 has no URL alternative, so this icon never leaves the app and never comes
                // back through onActivityResult.
                intent.putExtra("one", 1);
                startActivity(intent);
            }
        });

        paytmIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again on every click, so a value stored after this screen opened takes
                // effect at once; the default "0" selects the in-app page.
                String url = PrefsUtils.getString(MainActivity.this,"startapp_video","0");
                Log.e("GEt_Url : ",url);
                // equalsIgnoreCase makes letter case irrelevant; any other stored text is treated
                // as a URL to open.
                if (url.equalsIgnoreCase("0")){
                    Intent intent = new Intent(MainActivity.this, MainjActivity.class);
                    intent.putExtra("one", 2);
                    startActivity(intent);
                }
                else {
                    // open the url as a custom tab in Chrome
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                    Bundle bundle = new Bundle();
                    // The custom-tabs protocol recognises the intent by the presence of the
                    // SESSION extra, so a null binder is stored rather than leaving the key out.
                    BundleCompat.putBinder(bundle, "android.support.customtabs.extra.SESSION", null);
                    viewIntent.putExtras(bundle);
                    // Lets the browser open the link as an instant app when one is available.
                    viewIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    // TabsIntent wraps the prepared intent; only its intent field is used
                    // afterwards.
                    TabsIntent tabsIntent = new TabsIntent(viewIntent, null);
                    // Pinning the package sends the launch to that browser rather than the user's
                    // default handler.
                    tabsIntent.intent.setPackage("com.android.chrome");
                    tabsIntent.intent.setData(Uri.parse(url));
                    // onActivityResult maps request code 100 back to page 2 when the tab returns.
                    startActivityForResult(tabsIntent.intent, 100);
                }
            }
        });

        notificationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = PrefsUtils.getString(MainActivity.this,"startapp_video","0");
                Log.e("GEt_Url : ",url);
                if (url.equalsIgnoreCase("0")){
                    Log.e("TAG", "onClick: click done");
                    Intent intent = new Intent(MainActivity.this, MainjActivity.class);
                    intent.putExtra("one", 3);
                    startActivity(intent);
                }
                else {
                    // Same custom-tab launch as the previous icon; only the request code differs
                    // (101 gives page 3).
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                    Bundle bundle = new Bundle();
                    BundleCompat.putBinder(bundle, "android.support.customtabs.extra.SESSION", null);
                    viewIntent.putExtras(bundle);
                    viewIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    TabsIntent tabsIntent = new TabsIntent(viewIntent, null);
                    tabsIntent.intent.setPackage("com.android.chrome");
                    tabsIntent.intent.setData(Uri.parse(url));
                    startActivityForResult(tabsIntent.intent, 101);
                }
            }
        });

        groupIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = PrefsUtils.getString(MainActivity.this,"startapp_video","0");
                Log.e("GEt_Url : ",url);
                if (url.equalsIgnoreCase("0")){
                    Log.e("TAG", "onClick: click done");
                    Intent intent = new Intent(MainActivity.this, MainjActivity.class);
                    intent.putExtra("one", 4);
                    startActivity(intent);

                }
                else{
                    // Same launch again with request code 102, which returns to page 4.
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                    Bundle bundle = new Bundle();
                    BundleCompat.putBinder(bundle, "android.support.customtabs.extra.SESSION", null);
                    viewIntent.putExtras(bundle);
                    viewIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    TabsIntent tabsIntent = new TabsIntent(viewIntent, null);
                    tabsIntent.intent.setPackage("com.android.chrome");
                    tabsIntent.intent.setData(Uri.parse(url));
                    startActivityForResult(tabsIntent.intent, 102);
                }
            }
        });

        chatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = PrefsUtils.getString(MainActivity.this,"startapp_video","0");
                Log.e("GEt_Url : ",url);
                if (url.equalsIgnoreCase("0")){
                    Log.e("TAG", "onClick: click done");
                    Intent intent = new Intent(MainActivity.this, MainjActivity.class);
                    intent.putExtra("one", 5);
                    startActivity(intent);
                }
                else{
                    // Same launch with request code 103, which returns to page 5.
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                    Bundle bundle = new Bundle();
                    BundleCompat.putBinder(bundle, "android.support.customtabs.extra.SESSION", null);
                    viewIntent.putExtras(bundle);
                    viewIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    TabsIntent tabsIntent = new TabsIntent(viewIntent, null);
                    tabsIntent.intent.setPackage("com.android.chrome");
                    tabsIntent.intent.setData(Uri.parse(url));
                    startActivityForResult(tabsIntent.intent, 103);
                }
            }
        });

        rateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                // Uses the https store page directly rather than a market: URI, so whatever
                // handles web links may open it.
                rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(rateIntent);
            }
        });

        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so the message carries the code stored when the user taps
                // share.
                String referralCode = PrefsUtils.getString(MainActivity.this,"my_referral","");
                String appName = getResources().getString(R.string.app_name);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
                // Unlike the share screen, this message names the app from app_name instead of a
                // fixed name.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey, Earn Real Money by " + appName + " app.\n\n" +"Here is my Referral Code " + referralCode + "\n\n" + "https://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName() +"\n\nTry it.");
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
        });

        policyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The policy URL comes from a string resource, so changing it needs no code
                // change.
                String url = getResources().getString(R.string.privacy_policy);
                Intent policyIntent = new Intent(Intent.ACTION_VIEW);
                policyIntent.setData(Uri.parse(url));
                startActivity(policyIntent);
            }
        });

        logoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing islogin before starting LoginOTPActivity means later checks of that
                // flag see the user as logged out. finish removes this menu so that back does not
                // return to it.
                PrefsUtils.putBoolean(MainActivity.this,"islogin",false);
                Intent intent = new Intent(MainActivity.this, LoginOTPActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
