package com.garronor.extramarks.etl.schoolapp;

import android.app.Application;

import com.garronor.extramarks.ctp.utils.AppConstant;

/**
 * The application: keeps itself in mInstance so that code without a Context of its own (services,
 * helpers, the database) can reach one, and sets up the shared image loader.
 */
public class AppController extends Application {

    public static AppController mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        AppConstant.initImageLoader(this);
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }
}
