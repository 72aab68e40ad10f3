/*
 * Activity that shows the user's referral code, read from the loancreditpoint preferences, and
 * offers ways to spread it: copying the code, sending a fixed invitation through a pinned
 * messaging package, email or a system chooser, and opening this app's store page. The code is
 * read once in onCreate and captured as a final local, so every click handler sends the value
 * present when the screen was created. Each message embeds that code and a store link built from
 * this app's package name.
 */
package com.zenlavex.xaxvideoplayer.fragment;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.zenlavex.xaxvideoplayer.AppUtils.HomeCustomTextView;
import com.zenlavex.xaxvideoplayer.AppUtils.HomeCustomTextView1;
import com.zenlavex.xaxvideoplayer.R;

public class ShareFragment extends AppCompatActivity {

    public LinearLayout referralLayout;
    public CardView whatsAppCard;
    public CardView facebookCard;
    public CardView mailCard;
    public CardView moreCard;

    /**
     * Shows the raw referral code; the copy handler reads this view's text back rather than using
     * the captured string.
     */
    public TextView referralCodeText;
    public HomeCustomTextView referralText;
    public HomeCustomTextView1 rateUsText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_share);

        referralCodeText = (TextView) findViewById(R.id.txtReferralCode);
        referralText = (HomeCustomTextView) findViewById(R.id.txtReferral);
        rateUsText = (HomeCustomTextView1) findViewById(R.id.txtRateUs);

        referralLayout = (LinearLayout) findViewById(R.id.linearReferral);
        whatsAppCard = (CardView) findViewById(R.id.linearWhatsApp);
        facebookCard = (CardView) findViewById(R.id.linearFacebook);
        mailCard = (CardView) findViewById(R.id.linearMail);
        moreCard = (CardView) findViewById(R.id.linearMore);

        SharedPreferences shared = getSharedPreferences("loancreditpoint", MODE_PRIVATE);
        // Declared final so the anonymous click listeners below can capture it.
        final String referralCode = (shared.getString("my_referral", ""));
        referralCodeText.setText("" + referralCode);

        // This on-screen text uses single newlines and no closing line, unlike the sent messages,
        // which use blank-line breaks and end with Try it.
        referralText.setText("Hey,Earn Real Money by Stock Bonus app.\nHere is my Referral Code " + referralCode + "\n" + "https://play.google.com/store/apps/details?id=" + this.getPackageName());

        rateUsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // The market: scheme targets an installed store app directly. The flags keep that
               // screen out of history and open it as a separate document task rather than on top
               // of this activity.
               Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // When nothing handles market: links, the same store page opens in its http
                    // form for a browser.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        referralLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The label code only describes the clip; the copied value is whatever the code
                // text view currently shows.
                ClipData clip = ClipData.newPlainText("code", referralCodeText.getText().toString());

                clipboard.setPrimaryClip(clip);
                Toast.makeText(ShareFragment.this, "Copied to clipboard", Toast.LENGTH_SHORT).show();

            }
        });

        whatsAppCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                // Pinning the package makes startActivity throw ActivityNotFoundException when
                // that app is absent, and the catch turns this into a toast instead of a chooser.
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Hey,Earn Real Money by Stock Bonus app.\n\n" +"Here is my Referral Code " + referralCode + "\n\n" + "https://play.google.com/store/apps/details?id=" + ShareFragment.this.getPackageName() +"\n\nTry it.");
                try {
                    startActivity(whatsappIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(ShareFragment.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mailCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto: URI that has no address limits matches to email
                // apps and leaves the recipient blank; the subject is the app_name string.
                Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "", null));
                i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                i.putExtra(Intent.EXTRA_TEXT, "Hey,Earn Real Money by Stock Bonus app.\n\n" +"Here is my Referral Code " + referralCode + "\n\n" + "https://play.google.com/store/apps/details?id=" + ShareFragment.this.getPackageName() +"\n\nTry it.");
                try {
                    // The chooser lets the user pick among the matching email apps each time.
                    startActivity(Intent.createChooser(i, "Send email..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(ShareFragment.this, "Mail have not been installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        facebookCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pinned-package send as the card above, aimed at another package; a missing
                // app produces the toast in the catch.
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                whatsappIntent.setPackage("com.facebook.orca");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Hey,Earn Real Money by Stock Bonus app.\n\n" +"Here is my Referral Code " + referralCode + "\n\n" + "https://play.google.com/store/apps/details?id=" + ShareFragment.this.getPackageName() +"\n\nTry it.");
                try {
                    startActivity(whatsappIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(ShareFragment.this, "Facebook Messenger have not been installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        moreCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No package is set, so every app accepting text/plain is offered in the chooser;
                // the subject is a fixed string, not app_name.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Stock Bonus");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey,Earn Real Money by Stock Bonus app.\n\n" +"Here is my Referral Code " + referralCode + "\n\n" + "https://play.google.com/store/apps/details?id=" + ShareFragment.this.getPackageName() +"\n\nTry it.");
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
        });
    }

    /**
     * Has the public void (View) signature that a layout onClick attribute needs; finishing
     * returns to the activity below in the back stack.
     */
    public void onclick_back(View v) {
        finish();
    }
}
