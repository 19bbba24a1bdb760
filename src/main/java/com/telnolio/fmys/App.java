package com.telnolio.fmys;

import android.app.Application;
import android.content.Context;

import com.module.base.kit.ActivityManager;
import com.module.base.kit.db.ParamDao;

/**
 * Application class named in the manifest. It keeps the application context so presenters and
 * fragments can read SharedPref without holding a screen, opens AppUser's store and starts
 * tracking the activities for logout and exit.
 */
public class App extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ParamDao.init(this);
        ActivityManager.getInstance().init(this);
    }

    public static Context getContext() {
        return context;
    }
}
