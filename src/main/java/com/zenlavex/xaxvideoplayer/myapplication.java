/*
 * Configures ei0 when the application starts, calling a(3), c(true) and then b() on the options
 * object returned by ei0.D.
 */
package com.zenlavex.xaxvideoplayer;

import android.app.Application;

import unnamed.ei0;

public class myapplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ei0.d options = ei0.D(this);
        options.a(3);
        options.c(true);
        options.b();
    }
}
