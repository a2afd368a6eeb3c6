package com.talvator.smart.application;

import android.app.Application;

import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.view.fragment.HomeFragment;

public class MyApplication extends Application {

    /**
     * The home screen; ExecutionActionActivity and AddSceneActivity read its device list from here.
     */
    public static HomeFragment mHomeFragment;

    @Override
    public void onCreate() {
        super.onCreate();
        TalvaTorSdk.init(this);
    }
}
