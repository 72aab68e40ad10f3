/*
 * Hosts one fragment in R.id.container, full screen, chosen by the integer extra "one": 1 gives
 * TodayTaskFragment, 2 SecondFragment, 3 ThirdFragment, 4 FourthFragment and 5 ChatFragment. Any
 * other value, including a missing extra (read as 0), leaves the container empty. The same network
 * gate as the login screen runs first: with no active network a non-cancelable alert appears, with
 * a VPN an alert whose OK finishes the activity appears, and in both cases no fragment is placed.
 * onResume repeats the VPN check every time the screen returns.
 */
package com.zenlavex.xaxvideoplayer;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import unnamed.AlertController;
import unnamed.AlertDialogBuilder;
import unnamed.AlertOkListener;
import unnamed.FourthFragment;
import unnamed.NetworkUtils;
import unnamed.ChatFragment;
import unnamed.SecondFragment;
import unnamed.StringUtils;
import unnamed.TodayTaskFragment;
import unnamed.ThirdFragment;

public class MainjActivity extends AppCompatActivity {
   /**
    * Holds the selector read from the starting intent; it stays 0 when either alert branch ran.
    */
   public int one = 0;
    public AlertDialog connectionAlert;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing FLAG_FULLSCREEN as both flag and mask turns on only that flag and leaves the
        // other window flags unchanged.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        setContentView(R.layout.activity_main_x);
        // The no-network alert has priority: with no network the VPN check is never made.
        if (((ConnectivityManager)
                this.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() == null) {
            AlertDialogBuilder.AlertBuilder alertBuilder = new AlertDialogBuilder.AlertBuilder(MainjActivity.this);
            AlertController.AlertParams alertParams = alertBuilder.params;
            alertParams.mTitle = "ALERT";
            alertParams.mMessage = "Net Connection not available";
            alertParams.mCancelable = false;
            AlertOkListener noNetListener = new AlertOkListener(MainjActivity.this);
            alertParams.mPositiveButtonText = "OK";
            alertParams.mPositiveButtonListener = noNetListener;
            StringUtils.showAlert(alertBuilder, "ALERT");
        } else if (NetworkUtils.isVpnConnected(this)) {
            showOtherConnectionDialog();

        } else {
               one = getIntent().getIntExtra("one", 0);
            Log.e("intent value", "onCreate: " + one);
            // Values are checked in order 1 to 5, and only one fragment is placed per onCreate.
            if (one == 1) {
                Log.e("if cond","onCreate: done");
                replaceFragment(new TodayTaskFragment());
            } else if (one == 2) {
                replaceFragment(new SecondFragment());
            } else if (one == 3) {
                replaceFragment(new ThirdFragment());
            } else if (one == 4) {
                replaceFragment(new FourthFragment());
            } else if (one == 5) {
                replaceFragment(new ChatFragment());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(NetworkUtils.isVpnConnected(this)){
            showOtherConnectionDialog();
        }
    }

    /**
     * Non-cancelable, so the OK button, which finishes this activity, is the only way out of the
     * alert.
     */
    public void showOtherConnectionDialog(){
        // onCreate and the onResume after it both find the VPN: the alert already up is enough
        if (connectionAlert != null && connectionAlert.isShowing()) {
            return;
        }
        AlertDialogBuilder.AlertBuilder alertBuilder = new AlertDialogBuilder.AlertBuilder(MainjActivity.this);
        AlertController.AlertParams alertParams = alertBuilder.params;
        alertParams.mTitle = "ALERT";
        alertParams.mMessage = "Close the application because you use other connection";
        alertParams.mCancelable = false;
        DialogInterface.OnClickListener closeListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
                finish();
            }
        };
        alertParams.mPositiveButtonText = "OK";
        alertParams.mPositiveButtonListener = closeListener;
        connectionAlert = StringUtils.showAlert(alertBuilder, "ALERT");
    }

    public final void replaceFragment(Fragment fragment){
        // The empty tag means the fragment cannot be found later by a meaningful tag. commit()
        // runs asynchronously after onCreate returns, and like any commit it throws
        // IllegalStateException if called after the state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, "").commit();
    }
}
